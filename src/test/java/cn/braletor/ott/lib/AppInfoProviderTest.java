/*
 * Checks AppInfoProvider against packages registered through Robolectric's shadow package manager.
 * install registers a PackageInfo with the given ApplicationInfo flags, first-install time and a
 * fixed non-localized label. getAllApps lists every package, including the app under test, with
 * systemapp 1 for user and updated system apps and 0 for plain system apps. getAllAppInfo leaves
 * plain system apps out, and checkAPP tells whether a package name is installed.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.bean.AppInfoBean;

@RunWith(RobolectricTestRunner.class)
public class AppInfoProviderTest {

    private static void install(Context context, String name, int flags, long installed) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        // A fixed label makes the expected name known: install(ctx, "com.example.user", …) yields
        // "label com.example.user".
        info.applicationInfo.nonLocalizedLabel = "label " + name;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppsAreListedAndUserAppsFiltered() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.user", 0, 1000L);
        install(context, "com.example.system", ApplicationInfo.FLAG_SYSTEM, 2000L);
        // A system app flagged as updated counts as a user app, with systemapp 1, and keeps its
        // install time 3000 in the filtered list.
        install(context, "com.example.updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 3000L);
        AppInfoProvider provider = new AppInfoProvider(context);

        Map<String, AppInfoBean> all = new HashMap<>();
        // Results are keyed by package name because the listing order is not asserted.
        for (AppInfoBean app : provider.getAllApps()) {
            all.put(app.getPackagename(), app);
        }
        assertEquals("label com.example.user", all.get("com.example.user").getAppname());
        assertEquals(1, all.get("com.example.user").getSystemapp());
        assertNotNull(all.get("com.example.user").getIcon());
        assertEquals(0, all.get("com.example.system").getSystemapp());
        assertEquals(1, all.get("com.example.updated").getSystemapp());
        assertTrue(all.containsKey(context.getPackageName()));

        Map<String, AppInfoBean> user = new HashMap<>();
        for (AppInfoBean app : provider.getAllAppInfo()) {
            user.put(app.getPackagename(), app);
        }
        assertTrue(user.containsKey("com.example.user") && user.containsKey("com.example.updated"));
        assertFalse(user.containsKey("com.example.system"));
        assertEquals(3000L, user.get("com.example.updated").getFirstinstalltime());

        assertTrue(provider.checkAPP("com.example.system"));
        assertFalse(provider.checkAPP("com.example.absent"));
        // An empty name is treated as not installed.
        assertFalse(provider.checkAPP(""));
    }
}

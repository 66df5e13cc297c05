/*
 * Checks BaseApplication's one-time setup and the login state it keeps in static fields. Each test
 * reruns onCreate after clearing the private baseAppcationInited flag through reflection, so the
 * once-per-process setup runs again against whatever the test prepared. The user is stored as JSON
 * under the current_user preference key. A serialized UserBean in an ACache file is also read at
 * startup, and logout must clear both stores.
 */
package cn.braletor.ott.lib.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.braletor.ott.bean.UserBean;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.SharePrefUtils;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** The setup runs once per process; a test that needs it again clears the flag and reruns it. */
    private BaseApplication rerunOnCreate() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(BaseApplication.class, "baseAppcationInited", false);
        app.onCreate();
        return app;
    }

    @Test
    public void startsFromManifestAndRunsMainProcessSetup() {
        BaseApplication app = rerunOnCreate();
        assertSame(app, BaseApplication.getInstance());
        assertEquals(1920, BaseApplication.ScreenWidth);
        assertEquals(1080, BaseApplication.ScreenHeight);
        assertEquals(1.5f, BaseApplication.ScreenScale, 0.0001f);
        // focus.png is 162 px high: 162 * 30 / 162 = 30, scaled by 1.5
        assertEquals(30, BaseApplication.focus_delta);
        // 45 is the focus_delta of 30 scaled by ScreenScale 1.5.
        assertEquals(45, BaseApplication.focus_width);
        assertEquals(63, BaseApplication.circle_width);
        assertEquals(75, BaseApplication.circle_width2);
        assertArrayEquals(new int[]{R.drawable.lord, R.drawable.blue, R.drawable.sea, R.drawable.jingshui,
                R.drawable.siyu, R.drawable.lamp}, BaseApplication.bgResources);
        // Every listed id must resolve to a drawable, so a resource missing from the build fails
        // here.
        for (int id : BaseApplication.bgResources) {
            assertTrue(app.getResources().getDrawable(id, null) != null);
        }
        // onCreate creates the download and recommend directories and the download manager.
        assertTrue(new File(Constant.DOWNLOADPATH).isDirectory());
        assertTrue(new File(Constant.RECOMMENDPATH).isDirectory());
        assertTrue(BaseApplication.downloadManager != null);
    }

    @Test
    public void restoresUserSavedInPreferences() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SharePrefUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("current_user",
                        "{\"sessid\":\"s-1\",\"uid\":77,\"nickname\":\"tv\",\"portraiturl\":\"p.png\",\"mobile\":\"138\"}")
                .commit();
        // The stored JSON fills the static session, id, name, picture and mobile fields, and sets
        // isLogin.
        rerunOnCreate();
        assertTrue(BaseApplication.isLogin);
        assertEquals("s-1", BaseApplication.sessionId);
        assertEquals(77L, BaseApplication.userId);
        assertEquals("tv", BaseApplication.userName);
        assertEquals("p.png", BaseApplication.userPic);
        assertEquals("138", BaseApplication.mobile);
    }

    @Test
    public void saveUserInfoThenLogout() {
        rerunOnCreate();
        UserBean user = new UserBean();
        user.setSessid("s-9");
        user.setUid(9);
        user.setNickname("n");
        BaseApplication.isVip = true;
        BaseApplication.cibnvip = "VIP";
        BaseApplication.saveUserInfo(user);
        assertTrue(BaseApplication.isLogin);
        assertEquals(9L, BaseApplication.userId);
        // saveUserInfo writes the user to preferences as JSON, including its sessid.
        assertTrue(SharePrefUtils.getString("current_user", "").contains("\"sessid\":\"s-9\""));

        // logoutUser clears login, both VIP fields and userId, and removes current_user so that
        // getString returns its null default.
        BaseApplication.logoutUser();
        assertFalse(BaseApplication.isLogin);
        assertFalse(BaseApplication.isVip);
        assertEquals("", BaseApplication.cibnvip);
        assertEquals(0L, BaseApplication.userId);
        assertNull(SharePrefUtils.getString("current_user", null));
    }

    @Test
    public void logoutHoldsAcrossARestartWithALegacyCachedUser() throws Exception {
        UserBean legacy = new UserBean();
        legacy.setUid(5);
        legacy.setSessid("s-5");
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ACache");
        dir.mkdirs();
        // The legacy cache is a file in the ACache folder, named by the key's hashCode and holding
        // a serialized UserBean.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, String.valueOf("current_user".hashCode()))))) {
            out.writeObject(legacy);
        }
        rerunOnCreate();
        assertEquals(5L, BaseApplication.userId);
        BaseApplication.logoutUser();
        // After this restart the legacy user must not be loaded again, so logout has to clear that
        // cache as well as the preference.
        rerunOnCreate();
        assertFalse(BaseApplication.isLogin);
        assertEquals(0L, BaseApplication.userId);
    }
}

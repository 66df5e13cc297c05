/*
 * Stand-in for the Small plug-in framework (net.wequick.small), the host program that loads this
 * library in the app. Only the three calls the project makes: the running Application, the URI a
 * page was opened with, and opening a page by URI.
 */
package net.wequick.small;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Small {

    /** The running Application. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /** The URI the activity was opened with (its intent's data), or null. */
    public static Uri getUri(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getData();
    }

    /** Starts an activity of this app with the URI as its data; true when it was started. */
    public static boolean openUri(String uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

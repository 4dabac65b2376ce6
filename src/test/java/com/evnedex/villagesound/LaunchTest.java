/*
 * Builds the launcher intent for the app's own package and resolves it through the package manager
 * to its first matching activity. It writes a loopback address and port into the "share"
 * preferences, then starts that activity under Robolectric. It checks that six login-form views
 * exist and prints every shown text view in every window that TestSupport reports.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app the way Android does, from the manifest's launcher activity, and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsLoginScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first resolved activity; an empty result would throw here instead of
        // failing an assertion.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // Pointed at the stand-in dispatch server on this machine (README: the start command).
        RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit()
                .putString("ip", "127.0.0.1").putInt("port", Integer.getInteger("dispatch.port", 30003)).commit();
        // The preferences above are written with commit(), which returns only after writing, so
        // they are in place before this activity is created. The port comes from the dispatch.port
        // system property and falls back to 30003 when that is unset. The resolved class name is
        // loaded by reflection, and asSubclass throws if it is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        for (int id : new int[]{R.id.et_username, R.id.et_pw, R.id.tv_address, R.id.ck_save, R.id.bt_login, R.id.bt_register}) {
            assertNotNull(activity.findViewById(id));
        }
        StringBuilder screen = new StringBuilder();
        // Each window's text lines are printed under their own separator line, in the order the
        // windows are listed.
        for (View window : TestSupport.windows()) texts(window, screen.append("--- window\n"));
        System.out.println(screen);
    }

    /**
     * Depth-first walk over the view tree. A shown TextView adds one line, and that includes
     * buttons and edit texts. A group recurses into its children in index order, so output follows
     * layout order.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint in brackets; a TextView with neither prints
            // "[null]".
            out.append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

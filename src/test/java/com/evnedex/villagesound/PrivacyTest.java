/*
 * Robolectric tests of the dialog LoginActivity shows on first start, found as the newest window
 * in TestSupport's list. The first test checks that each bracketed page title in the dialog text
 * has exactly one ClickableSpan covering exactly that title, and that clicking it starts
 * WebViewActivity with a url ending in that page's file name. It then checks that agreeing stores
 * "first" as true, closes the dialog, keeps the activity running and stops the dialog on the next
 * start. The second test checks that refusing finishes the activity without storing that flag as
 * true.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.ui.webView.WebViewActivity;
import com.evnedex.villagesound.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog of the first start. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the paused main looper runs the work the activity posted during setup, so the
        // dialog window is attached before any test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartShowsDialogWhoseLinksOpenPagesAndAgreeKeepsItAway() {
        LoginActivity activity = start();
        // The dialog is taken as the last root view, which is the newest window.
        TextView text = TestSupport.windows().get(TestSupport.windows().size() - 1).findViewById(R.id.textView105);
        Spanned spanned = (Spanned) text.getText();
        String[][] links = {{"《用户协议》", "user-agreement.html"}, {"《隐私声明》", "privacy-statement.html"}};
        for (String[] link : links) {
            int at = spanned.toString().indexOf(link[0]);
            // Spans are looked up only over the title's own characters, and start and end are then
            // checked too, so a span covering more or less than the title fails the test.
            ClickableSpan[] spans = spanned.getSpans(at, at + link[0].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(at, spanned.getSpanStart(spans[0]));
            assertEquals(at + link[0].length(), spanned.getSpanEnd(spans[0]));
            // Calling onClick with the TextView stands for a tap on the link and should start the
            // page at once.
            spans[0].onClick(text);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            // Only the tail after the last slash is checked, so the url's host and path prefix may
            // be anything.
            assertTrue(started.getStringExtra("url").endsWith("/" + link[1]));
        }

        TestSupport.findText("同意").performClick();
        assertTrue(SPUtils.getInstance().getBoolean("first"));
        assertNull(TestSupport.findText("同意"));
        assertFalse(activity.isFinishing());
        // The second start shares this test's stored preferences, so the flag set by agreeing must
        // keep the dialog away.
        start();
        assertNull(TestSupport.findText("同意"));
    }

    @Test
    public void disagreeClosesTheApp() {
        LoginActivity activity = start();
        TestSupport.findText("不同意").performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("first"));
    }
}

/*
 * Tests TextActivity's text broadcast against a local DispatchServer. setUp clears the device
 * table so each test starts with no picked speakers. The main test picks two speakers, types text,
 * chooses the male voice, drags the speed, intonation and volume bars, and sets the play count
 * with the wheel dialog. It then expects broadcast_tts_net and volume_set carrying those settings
 * on the server, and six controls locked from the push until the broadcast ends. The helpers feed
 * synthetic touches: drag moves a SeekBar to a fraction of its width, and pickCount drags the
 * wheel by whole items and confirms it.
 */
package com.evnedex.villagesound;

import static com.evnedex.villagesound.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;
import com.evnedex.villagesound.ui.text.PickerScrollView;
import com.evnedex.villagesound.ui.text.TextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.DispatchServer;

/** TextActivity's settings, the play-count wheel, broadcast_tts_net to the picked speakers, and the lock until push_stream_stop. */
@RunWith(RobolectricTestRunner.class)
public class TextBroadcastTest {
    /** One server per class: the app's signal channel keeps the address it read when it first bound. */
    private static DispatchServer server;
    /**
     * The DAO comes from the app's shared database instance, the same one pickSpeakers writes to.
     */
    private final DeviceInfoDao dao = AppDatabase.getInstance(App.getContext()).deviceInfoDao();

    @Before
    public void setUp() throws Exception {
        if (server == null) server = TestSupport.startServer();
        // Clearing the table stops picks from an earlier test from leaking; the refused-push test
        // depends on having none.
        dao.deleteAll();
    }

    @Test
    public void broadcastTypedTextToPickedSpeakers() {
        TestSupport.pickSpeakers(1020101, 1020102);
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        // One row per picked speaker, here two.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
        EditText text = activity.findViewById(R.id.voice_text);
        text.setText("今晚村里开会");
        // The male choice is what the voice_name of 2 checked below must come from.
        activity.findViewById(R.id.image_male).performClick();
        // Only fractions of the width are given; the exact progress values are read back from the
        // bars rather than predicted.
        SeekBar speed = drag(activity, R.id.progress_bar_speed, 0.7f);
        SeekBar pitch = drag(activity, R.id.progress_bar_intonation, 0.3f);
        SeekBar volume = drag(activity, R.id.progress_bar_volume, 0.9f);
        assertEquals(String.valueOf(speed.getProgress()), ((TextView) activity.findViewById(R.id.t_speed)).getText().toString());
        // The count starts at 1, and dragging two items up makes it 3, the times value expected in
        // the message.
        assertEquals(3, pickCount(activity, 2));

        activity.findViewById(R.id.iv_push).performClick();
        assertEquals("正在广播", ShadowToast.getTextOfLatestToast());
        // All six controls lock at once on the click, before the server has even received the
        // message.
        assertEquals("[false, false, false, false, false, false]", locks(activity));
        until("broadcast_tts_net", () -> server.lastMessage("broadcast_tts_net") != null);
        JSONObject tts = server.lastMessage("broadcast_tts_net");
        assertEquals("今晚村里开会", tts.getString("content"));
        assertEquals(Arrays.asList(2, speed.getProgress(), pitch.getProgress(), 3),
                Arrays.asList(tts.getInteger("voice_name"), tts.getInteger("speed"), tts.getInteger("pitch"), tts.getInteger("times")));
        // Dests keep the order the speakers were picked in.
        assertEquals(Arrays.asList(1020101L, 1020102L), tts.getJSONArray("dests").toJavaList(Long.class));
        JSONObject volumeSet = server.lastMessage("volume_set");
        assertEquals(volume.getProgress(), volumeSet.getIntValue("volume"));
        // Volume goes out as a separate volume_set to the same two speakers.
        assertEquals(2, volumeSet.getJSONArray("dests").size());

        // Waiting on the text field alone is enough, since all six controls unlock together as the
        // next check shows.
        until("push_stream_stop unlocks", () -> text.isEnabled());
        assertEquals("广播结束", ShadowToast.getTextOfLatestToast());
        assertEquals("[true, true, true, true, true, true]", locks(activity));
    }

    @Test
    public void wheelKeepsTheCountAndWrapsPast99() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        // The count carries over between openings of the wheel: 1 with no drag, 1+4 = 5, 5+1 = 6,
        // and 6+94 = 100, which wraps to 1.
        assertEquals(1, pickCount(activity, 0));
        assertEquals(5, pickCount(activity, 4));
        assertEquals(6, pickCount(activity, 1));
        assertEquals(1, pickCount(activity, 94));
    }

    @Test
    public void pushWithoutPickedSpeakerIsRefused() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        activity.findViewById(R.id.iv_push).performClick();
        assertEquals("未选中设备", ShadowToast.getTextOfLatestToast());
        assertEquals("[true, true, true, true, true, true]", locks(activity));
    }

    /** Text, speed and intonation enabled; count, male and female clickable. */
    private static String locks(TextActivity a) {
        // The six flags are joined in a fixed order into one string so one assertion shows which
        // control is wrong.
        return Arrays.asList(a.findViewById(R.id.voice_text).isEnabled(), a.findViewById(R.id.progress_bar_speed).isEnabled(),
                a.findViewById(R.id.progress_bar_intonation).isEnabled(), a.findViewById(R.id.voice_times).isClickable(),
                a.findViewById(R.id.image_male).isClickable(), a.findViewById(R.id.image_female).isClickable()).toString();
    }

    /** Opens the wheel, drags it up by the given number of items (0: no touch), presses 完成; returns the shown count. */
    private static int pickCount(TextActivity activity, int items) {
        activity.findViewById(R.id.voice_times).performClick();
        until("the wheel", () -> TestSupport.findText("完成") != null);
        // The wheel is looked up in the dialog window that holds the confirm button, not in the
        // activity.
        PickerScrollView wheel = TestSupport.findText("完成").getRootView().findViewById(R.id.wheel);
        // One wheel item is taken as 40 dp, converted to pixels with the screen density.
        float item = 40 * activity.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() / 2f;
        if (items != 0) {
            touch(wheel, MotionEvent.ACTION_DOWN, 10, y);
            // A MOVE halfway between DOWN and UP gives the wheel real motion to track, not a jump
            // straight to the end; moving up, toward smaller y, raises the count.
            touch(wheel, MotionEvent.ACTION_MOVE, 10, y - item * items / 2);
            touch(wheel, MotionEvent.ACTION_UP, 10, y - item * items);
        }
        TestSupport.findText("完成").performClick();
        // Waiting for the dialog to close keeps a later call from finding this dialog's old
        // button.
        until("the wheel closed", () -> TestSupport.findText("完成") == null);
        return Integer.parseInt(((TextView) activity.findViewById(R.id.voice_times)).getText().toString());
    }

    private static SeekBar drag(TextActivity activity, int id, float to) {
        SeekBar bar = activity.findViewById(id);
        float y = bar.getHeight() / 2f;
        // The drag starts at the bar's middle and ends at the given fraction of its width, for
        // example 0.7 × width for the speed.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * to, y);
        return bar;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the event is recycled after dispatch so
        // it can be returned to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Generates three tones in a temporary folder and serves them through a media-store provider
 * subclass that keeps its cursors. MusicActivity plays them while a PushService is created. A
 * ShadowAudioTrack listener measures each written buffer's pitch from its zero crossings, adds up
 * the bytes, and sleeps for their playing time. The test covers volume, track choice, pause and
 * resume, and pushing to LiveBroadcastTest's two speakers across next and last. It ends with the
 * five play modes and a lost network, which must stop the push and free the speakers.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnedex.villagesound.music.MusicPlayManager;
import com.evnedex.villagesound.music.PlayMode;
import com.evnedex.villagesound.ui.music.MusicActivity;
import com.evnedex.villagesound.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import standin.DispatchServer;
import standin.MediaStoreProvider;

/** Local music listed from the media store, decoded by ffmpeg, played, and pushed to picked speakers. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The audio listener writes these and the test thread reads them, so they are atomics.
     */
    private final AtomicLong bytes = new AtomicLong();
    private final AtomicInteger hz = new AtomicInteger();

    @Test
    public void playsAndPushesLocalMusic() throws Exception {
        DispatchServer server = TestSupport.startServer();
        TestSupport.tone(tmp.getRoot(), "Alpha", 440, 31);
        TestSupport.tone(tmp.getRoot(), "Beta", 1000, 31);
        // Clip is made with 5 where the others use 31, and the list check below expects it to be
        // absent.
        TestSupport.tone(tmp.getRoot(), "Clip", 660, 5);
        MediaStoreProvider.setMediaDir(tmp.getRoot());
        Robolectric.setupContentProvider(KeptCursors.class, "media");
        // Plays in real time: 32 kHz mono 16-bit is 64 bytes a millisecond.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            int crossings = 0;
            // Samples are taken as 16-bit little-endian: data[i + 1] is the high byte of the
            // sample at i, and data[i - 1] is the high byte of the one before. A change of sign
            // between them counts as one crossing.
            for (int i = 2; i + 1 < data.length; i += 2) {
                if ((data[i + 1] < 0) != (data[i - 1] < 0)) crossings++;
            }
            // A sine crosses zero twice per cycle. For example, a 4096-byte buffer holds 2048
            // samples, or 64 ms; at 1000 Hz it has 128 crossings, and 128 * 32000 / 4096 = 1000.
            hz.set(crossings * 32000 / data.length);
            bytes.addAndGet(data.length);
            try {
                Thread.sleep(data.length / 64);
            } catch (InterruptedException ignored) {
            }
        });
        PushService service = Robolectric.buildService(PushService.class).create().get();
        TestSupport.pickSpeakers(LiveBroadcastTest.SPEAKERS);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_music_name);
        // The screen queried the media store once and closed that cursor.
        assertEquals(1, KeptCursors.cursors.size());
        assertTrue(KeptCursors.cursors.get(0).isClosed());

        // Touched and let go without a move: the saved volume goes out.
        SeekBar volume = activity.findViewById(R.id.progressBar);
        // The listener is called directly, with no progress change between start and stop.
        shadowOf(volume).getOnSeekBarChangeListener().onStartTrackingTouch(volume);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        TestSupport.until("volume_set", () -> server.lastMessage("volume_set") != null);
        assertEquals(50, server.lastMessage("volume_set").getIntValue("volume"));

        activity.findViewById(R.id.iv_menu).performClick();
        TestSupport.until("music list", () -> TestSupport.findText("Beta") != null);
        assertNotNull(TestSupport.findText("Alpha"));
        // The short Clip must not be listed.
        assertNull(TestSupport.findText("Clip"));
        ((View) TestSupport.findText("Beta").getParent()).performClick();
        // Clicking the title's parent row picks the track.
        playing(name, "Beta", 1000);
        assertEquals("- Singer Beta -", ((TextView) activity.findViewById(R.id.tv_singer_name)).getText().toString());

        View player = activity.findViewById(R.id.iv_player);
        player.performClick();
        // Pausing clears the player's selected state.
        TestSupport.until("pause", () -> !player.isSelected());
        // A chunk read before the pause may still be written.
        long paused = TestSupport.settled("paused playback", bytes::get);
        Thread.sleep(300);
        assertEquals(paused, bytes.get());
        player.performClick();
        // Playback resumes once bytes are written again after the pause.
        TestSupport.until("resume", () -> bytes.get() > paused);

        TextView push = activity.findViewById(R.id.iv_push);
        push.performClick();
        TestSupport.until("20 packets", () -> server.streamSequences().size() >= 20);
        assertEquals(List.of(2, 2), TestSupport.statuses(server, LiveBroadcastTest.SPEAKERS));
        // The push button's label switches while streaming.
        assertEquals("停止广播", push.getText().toString());

        // One push numbers on across track changes.
        activity.findViewById(R.id.iv_next).performClick();
        playing(name, "Alpha", 440);
        activity.findViewById(R.id.iv_last).performClick();
        playing(name, "Beta", 1000);
        TestSupport.until("60 packets", () -> server.streamSequences().size() >= 60);
        List<Integer> seqs = server.streamSequences();
        // One push keeps its sequence contiguous from 0 across both track changes.
        for (int i = 0; i < seqs.size(); i++) assertEquals(i, (int) seqs.get(i));

        TextView mode = activity.findViewById(R.id.tv_play_mode);
        String[] labels = {"列表播放", "随机播放", "单曲循环", "单曲播放", "列表循环"};
        PlayMode[] modes = {PlayMode.SEQ, PlayMode.RANDOM, PlayMode.SINGLE_LOOP, PlayMode.SINGLE, PlayMode.LOOP};
        for (int i = 0; i < 5; i++) {
            // Each click moves to the next mode. The saved MusicType is i + 1 modulo 5, so after
            // the fifth click (i = 4, LOOP) it wraps to 0.
            activity.findViewById(R.id.iv_play_type).performClick();
            assertEquals(labels[i], mode.getText().toString());
            assertEquals(modes[i], MusicPlayManager.getInstance().getPlayMode());
            assertEquals((i + 1) % 5, SPUtils.getInstance().getInt("MusicType", -1));
        }


        for (ConnectivityManager.NetworkCallback callback
                : shadowOf(service.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            // Every registered network callback is told that network 1 was lost.
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        TestSupport.until("push stopped", () -> "开始广播".contentEquals(push.getText()));
        // Statuses return to 1, as they do after a manual stop.
        TestSupport.until("speakers free", () -> List.of(1, 1).equals(TestSupport.statuses(server, LiveBroadcastTest.SPEAKERS)));
        // Once the packet count is steady, 300 ms more must add no packets.
        long sent = TestSupport.settled("stopped push", () -> server.streamSequences().size());
        Thread.sleep(300);
        assertEquals(sent, server.streamSequences().size());
        server.close();
    }

    /**
     * Waits for the title, then for more than 4096 bytes written after that, so the pitch comes
     * from the new track. It then allows a tenth either way: for 1000 Hz, anything from 900 to
     * 1100 passes.
     */
    private void playing(TextView name, String title, int frequency) {
        TestSupport.until(title + " shown", () -> title.contentEquals(name.getText()));
        long before = bytes.get();
        TestSupport.until(title + " written", () -> bytes.get() > before + 4096);
        assertEquals(frequency, hz.get(), frequency / 10);
    }

    /** The media store stand-in, keeping each cursor that it hands out. */
    public static class KeptCursors extends MediaStoreProvider {
        /**
         * Static because Robolectric creates the provider instance. It is never cleared, so it
         * counts every query since the class was loaded.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }
}

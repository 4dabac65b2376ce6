/*
 * Drives ActivityDetail's push button against a DispatchServer. A first click with no speakers
 * picked must only raise a toast. After two speakers are picked, a second click must stream
 * packets numbered from zero, set volume 50 on both speakers and give both status 2. A resend of
 * packet 5 is then requested, and a third click must stop the stream, return both statuses to 1
 * and end the microphone reads.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evnedex.villagesound.ui.detail.ActivityDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.DispatchServer;

/** The microphone, recorded and packed, streamed to two picked speakers through the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {
    /**
     * Device ids that MusicTest also pushes to.
     */
    static final long[] SPEAKERS = {1010102, 1010103};

    @Test
    public void pushesMicrophoneToPickedSpeakers() throws Exception {
        DispatchServer server = TestSupport.startServer();
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try {
                    // For example, a 2048-byte read sleeps 32 ms, which keeps recording at roughly
                    // live pace.
                    Thread.sleep(size / 64); // 32 kHz mono 16-bit: 64 bytes a millisecond
                } catch (InterruptedException e) {
                    // An interrupted read reports zero bytes instead of a full buffer.
                    return 0;
                }
                return size;
            }
        });
        ActivityDetail activity = Robolectric.buildActivity(ActivityDetail.class).setup().get();
        View push = activity.findViewById(R.id.push_stream_btn);
        push.performClick();
        // No speakers are picked yet, so this click must only raise the toast.
        assertEquals("未选中设备", ShadowToast.getTextOfLatestToast());

        TestSupport.pickSpeakers(SPEAKERS);
        push.performClick();
        TestSupport.until("20 packets", () -> server.streamSequences().size() >= 20);
        assertEquals(50, server.lastMessage("volume_set").getIntValue("volume"));
        assertEquals(List.of(SPEAKERS[0], SPEAKERS[1]), server.lastMessage("volume_set").getJSONArray("dests").toJavaList(Long.class));
        assertEquals(List.of(2, 2), TestSupport.statuses(server, SPEAKERS));
        List<Integer> seqs = server.streamSequences();
        // Sequence numbers must be contiguous from 0, so the i-th packet carries i with no gap or
        // repeat.
        for (int i = 0; i < seqs.size(); i++) assertEquals(i, (int) seqs.get(i));

        // This passes only if the pusher can still send packet 5 after at least 20 packets have
        // gone out.
        server.requestResend(5);
        TestSupport.until("resent packet 5", () -> server.resentSequences().contains(5));

        push.performClick();
        TestSupport.until("push_stream_stop", () -> !push.isSelected());
        assertEquals(List.of(1, 1), TestSupport.statuses(server, SPEAKERS));
        // The read count is taken once it is steady, and 300 ms later it must be unchanged. This
        // shows that the recording loop ended rather than briefly stalled.
        long stopped = TestSupport.settled("stopped recording", reads::get);
        Thread.sleep(300);
        assertEquals("still recording", stopped, reads.get());
        server.close();
    }
}

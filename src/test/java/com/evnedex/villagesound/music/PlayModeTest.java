/*
 * Robolectric tests of MusicPlayManager's play modes using three real 0.2 s WAV tracks titled A, B
 * and C. setUp builds the list and a listener that queues each title that starts and releases a
 * permit for each track that ends. start sets a mode and plays a position. step waits for the
 * current track to finish, runs one action such as next(true) for a natural end or next and
 * previous for a skip, and returns the title that starts or null. The manager is a shared
 * singleton, so every test sets its mode through start.
 */
package com.evnedex.villagesound.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnedex.villagesound.TestSupport;
import com.evnedex.villagesound.bean.MusicBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** MusicPlayManager's play modes, with short real files: which track plays after one ends (next(true)) or on a skip. */
@RunWith(RobolectricTestRunner.class)
public class PlayModeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final MusicPlayManager manager = MusicPlayManager.getInstance();
    private final BlockingQueue<String> played = new LinkedBlockingQueue<>();
    private final Semaphore completed = new Semaphore(0);
    private final List<MusicBean> list = new ArrayList<>();
    /**
     * Records whether the last start or step started a track, so step knows whether to wait for a
     * completion.
     */
    private boolean playing;

    @Before
    public void setUp() throws Exception {
        // Ids 0, 1 and 2 follow list order, matching the positions passed to playByPosition.
        for (String title : new String[]{"A", "B", "C"}) {
            MusicBean bean = new MusicBean();
            bean.setId(list.size());
            bean.setTitle(title);
            bean.setUrl(TestSupport.tone(tmp.getRoot(), title, 440, 0.2).getPath());
            list.add(bean);
        }
        manager.setMusicBeanList(list);
        manager.setPlayMusicInfoListener(new MusicPlayer.OnPlayMusicInfoListener() {
            @Override
            public void onPlayMusicInfoChanged(MusicBean musicInfo) {
                played.add(musicInfo.getTitle());
            }

            @Override
            public void onPlayComplete() {
                completed.release();
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
            }
        });
    }

    /** Waits for the playing track to end (if one plays), runs the step and returns the title it starts, or null. */
    private String step(Runnable action) throws InterruptedException {
        // The wait allows 10 s for a 0.2 s track; if no completion arrives the step goes ahead
        // anyway.
        if (playing) completed.tryAcquire(10, TimeUnit.SECONDS);
        action.run();
        // Two seconds with no started title is taken as nothing played, as after the last track in
        // SEQ.
        String title = played.poll(2, TimeUnit.SECONDS);
        playing = title != null;
        return title;
    }

    private String start(PlayMode mode, int position) throws InterruptedException {
        manager.setPlayMode(mode);
        // Completions left from earlier playback are dropped so the next step waits for this
        // track's own end.
        completed.drainPermits();
        manager.playByPosition(position);
        // The track is assumed to be playing from here, so the following step waits for it to end.
        playing = true;
        return played.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void loopWrapsAndSeqStopsAtTheEnd() throws Exception {
        assertEquals("C", start(PlayMode.LOOP, 2));
        // LOOP wraps from the last track to the first, and previous from A wraps back to C.
        assertEquals("A", step(() -> manager.next(true)));
        assertEquals("C", step(manager::previous));
        manager.setPlayMode(PlayMode.SEQ);
        // In SEQ a skip from C still goes to A, while next(true) after C ends starts nothing.
        assertEquals("A", step(manager::next));
        assertEquals("B", step(() -> manager.next(true)));
        assertEquals("C", step(() -> manager.next(true)));
        assertNull(step(() -> manager.next(true)));
    }

    @Test
    public void singleLoopRepeatsAndSingleStops() throws Exception {
        assertEquals("B", start(PlayMode.SINGLE_LOOP, 1));
        // SINGLE_LOOP replays B on each natural end; SINGLE starts nothing then, but a skip still
        // moves on to C.
        assertEquals("B", step(() -> manager.next(true)));
        assertEquals("B", step(() -> manager.next(true)));
        manager.setPlayMode(PlayMode.SINGLE);
        assertNull(step(() -> manager.next(true)));
        assertEquals("C", step(manager::next));
    }

    @Test
    public void randomGoesThroughTheShuffleThenResumesInOrder() throws Exception {
        assertEquals("A", start(PlayMode.RANDOM, 0));
        List<String> round = new ArrayList<>();
        for (int i = 0; i < 3; i++) round.add(step(() -> manager.next(true)));
        // Three natural ends in RANDOM play each track once, in some order, so only the set is
        // compared.
        assertEquals(Set.of("A", "B", "C"), new HashSet<>(round));
        String last = step(() -> manager.next(true));
        // The fourth step starts the round's first title again, so the shuffled order repeats.
        assertEquals(round.get(0), last);
        manager.setPlayMode(PlayMode.LOOP);
        // After switching to LOOP the next track follows the last one in list order; if last is C,
        // (2 + 1) % 3 = 0 gives A.
        String after = List.of("A", "B", "C").get(("ABC".indexOf(last) + 1) % 3);
        assertEquals(after, step(() -> manager.next(true)));
    }

    @Test
    public void aTrackChosenAfterTheShuffleIsTheOneToStepFrom() throws Exception {
        assertEquals("A", start(PlayMode.RANDOM, 0));
        String shuffled = step(() -> manager.next(true));
        // chosen is the list index after the shuffled track; if B was shuffled, chosen is 2 (C),
        // and the skip must then give A.
        int chosen = ("ABC".indexOf(shuffled) + 1) % 3;
        assertEquals(list.get(chosen).getTitle(), start(PlayMode.LOOP, chosen));
        assertEquals(list.get((chosen + 1) % 3).getTitle(), step(manager::next));
    }
}

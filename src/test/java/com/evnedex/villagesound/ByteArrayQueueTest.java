/*
 * JUnit check that drives ByteArrayQueue only through offer, poll and size: an empty queue polls
 * null, and a poll larger than what is held returns just the remainder.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnedex.villagesound.music.ByteArrayQueue;

import org.junit.Test;

/** ByteArrayQueue hands back the offered bytes in order, across offers and polls. */
public class ByteArrayQueueTest {
    @Test
    public void pollsGiveBackWhatWasOfferedInOrder() {
        ByteArrayQueue queue = new ByteArrayQueue();
        assertNull(queue.poll(4));
        queue.offer(new byte[]{1, 2, 3});
        queue.offer(new byte[]{4, 5});
        assertArrayEquals(new byte[]{1, 2}, queue.poll(2));
        queue.offer(new byte[]{6});
        // This poll takes the 3 left of the first array plus all of the second, crossing their
        // boundary.
        assertArrayEquals(new byte[]{3, 4, 5}, queue.poll(3));
        assertEquals(1, queue.size());
        assertArrayEquals(new byte[]{6}, queue.poll(10));
        assertNull(queue.poll(1));
    }
}

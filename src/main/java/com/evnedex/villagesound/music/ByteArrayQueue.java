/*
 * Byte buffer shaped as a queue: offer appends a whole array and poll(int) takes bytes off the
 * front. Only offer, size and poll(int) work; iterator, poll() and peek() throw
 * UnsupportedOperationException, so AbstractQueue methods built on them, such as remove() and
 * clear(), throw too. size() counts bytes, not offered arrays.
 */
package com.evnedex.villagesound.music;

import com.evnedex.villagesound.utils.ByteUtil;

import java.util.AbstractQueue;
import java.util.Iterator;

public class ByteArrayQueue extends AbstractQueue<byte[]> {

    private byte[] data;

    private int nowLength = 0;

    {
        data = new byte[0];
    }

    @Override
    public Iterator<byte[]> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public synchronized boolean offer(byte[] bytes) {
        data = ByteUtil.byteMerger(data, bytes);
        nowLength = data.length;
        return true;
    }

    @Override
    public byte[] poll() {
        throw new UnsupportedOperationException();
    }

    public synchronized byte[] poll(int length) {
        if (this.data == null || this.data.length <= 0) {
            return null;
        }
        // Asking for more than is held returns everything: with 10 bytes held, poll(20) returns 10
        // and leaves 0.
        if (length > nowLength) {
            length = nowLength;
        }

        byte[] leftBytes = ByteUtil.subBytes(this.data, 0, 0, length);
        // With 10 bytes held, poll(4) returns the first 4 and keeps the remaining 6.
        nowLength = data.length - length;
        this.data = ByteUtil.subBytes(data, leftBytes.length, 0, nowLength);
        return leftBytes;
    }

    @Override
    public byte[] peek() {
        throw new UnsupportedOperationException();
    }

}

/*
 * Round-trip tests of the wire helpers: Protocol frames must read back from a zero-padded buffer,
 * handleStreamMsg must return null for anything but a whole stream packet, byte2HexStrLowBit must
 * put the low byte first, and MediaBuild must number packets from 0 after each prepare. The
 * listener's lists are read right after the loop, so the test relies on buildDspAacMediaData
 * calling the listener before it returns.
 */
package com.evnedex.villagesound.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnedex.villagesound.Audio.MediaBuild;
import com.evnedex.villagesound.service.bean.MediaResponse;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wire rules: frames read out of a longer datagram buffer, stream packets told from other bytes, resend sequence numbers. */
public class PacketTest {

    @Test
    public void framesAreReadByTheirOwnLength() {
        // The name is non-ASCII, so its UTF-8 byte count is larger than its character count, and
        // any mix-up between the two breaks the round trip.
        byte[] json = "{\"operate\":\"link\",\"name\":\"喇叭\"}".getBytes(StandardCharsets.UTF_8);
        // The full 2048 is passed as the length, so the frame's own length must end the read
        // before the padding zeros.
        byte[] buffer = Arrays.copyOf(Protocol.linkData(json), 2048);
        assertEquals(new String(json, StandardCharsets.UTF_8), Protocol.handleMsg(buffer, buffer.length));

        byte[] payload = {1, 2, 3, (byte) 0x7E};
        MediaResponse r = Protocol.handleStreamMsg(Arrays.copyOf(Protocol.pushStreamDataBuild(4, payload), 2048), 2048);
        assertEquals(4, r.getStreamType());
        assertArrayEquals(payload, r.getData());
    }

    @Test
    public void bytesThatAreNoStreamPacketGiveNull() {
        byte[] signal = Protocol.linkData("{}".getBytes(StandardCharsets.UTF_8));
        assertNull(Protocol.handleStreamMsg(signal, signal.length));
        byte[] cut = Protocol.pushStreamDataBuild(1, new byte[10]);
        assertNull(Protocol.handleStreamMsg(cut, cut.length - 1));
        assertNull(Protocol.handleStreamMsg(new byte[]{0x7E, 5}, 2));
    }

    @Test
    public void resendSequenceIsLittleEndian() {
        // Bytes 0x34, 0x12 read low byte first give hex 1234, which is 4660.
        assertEquals(0x1234, Integer.parseInt(Hex.byte2HexStrLowBit(new byte[]{0x34, 0x12}), 16));
        assertEquals(65535, Integer.parseInt(Hex.byte2HexStrLowBit(new byte[]{(byte) 0xFF, (byte) 0xFF}), 16));
    }

    @Test
    public void mediaBuildNumbersPacketsFromPrepareAndWraps() {
        List<Integer> seqs = new ArrayList<>();
        List<byte[]> packets = new ArrayList<>();
        MediaBuild build = new MediaBuild();
        build.setListener((seq, packet) -> {
            seqs.add(seq);
            packets.add(packet);
        });
        build.prepare();
        byte[] aac = {9, 8, 7};
        for (int i = 0; i < 65537; i++) build.buildDspAacMediaData(aac);
        assertEquals(List.of(0, 1), seqs.subList(0, 2));
        // Across 65537 packets, indexes 65535 and 65536 carry 65535 and then 0, so the count wraps
        // at 16 bits.
        assertEquals(List.of(65535, 0), seqs.subList(65535, 65537));
        // The reads show the layout: a little-endian 2-byte sequence, a 4-byte int, then the AAC
        // bytes from offset 6.
        ByteBuffer last = ByteBuffer.wrap(packets.get(65535)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(65535, last.getShort() & 0xFFFF);
        int ms = last.getInt();
        assertTrue(ms >= 0 && ms < 60000);
        assertArrayEquals(aac, Arrays.copyOfRange(packets.get(65535), 6, 9));

        // The count stood at 0 after the wrap, so a further 0 rather than 1 shows that prepare
        // restarts it.
        build.prepare();
        build.buildDspAacMediaData(aac);
        assertEquals(0, (int) seqs.get(seqs.size() - 1));
    }
}

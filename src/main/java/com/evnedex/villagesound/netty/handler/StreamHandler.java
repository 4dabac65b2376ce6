/*
 * Handles the audio-stream side of the shared channel. It decodes the datagrams that SignalHandler
 * passes on with Protocol.handleStreamMsg and pushes stream packets to an address given by the
 * caller. Indexed outgoing data is cached by index in a SparseArray so the peer can request a lost
 * packet again, and a connect message clears that cache. Each decoded response is posted on RxBus
 * after its stream type is handled, and undecodable packets are dropped.
 */
package com.evnedex.villagesound.netty.handler;

import android.util.SparseArray;

import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.utils.Hex;
import com.evnedex.villagesound.utils.Protocol;
import com.socks.library.KLog;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;

public class StreamHandler extends SimpleChannelInboundHandler<DatagramPacket> {
    private static final String TAG = StreamHandler.class.getName();
    /**
     * Captured in channelActive and never cleared, so pushStream sends nothing until the channel
     * is active.
     */
    private ChannelHandlerContext context;

    private SparseArray<byte[]> cacheDataSparse = new SparseArray<>(20);


    public StreamHandler() {

    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        context = ctx;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        context.close();
    }


    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {
        ByteBuf buf = msg.content();
        byte[] data = ByteBufUtil.getBytes(buf);
        int length = data.length;
        MediaResponse mediaResponse = Protocol.handleStreamMsg(data, length);
        // An undecodable packet is logged and not posted on RxBus.
        if (mediaResponse == null) {
            KLog.e(TAG, "handleMsg 为空:");
            return;
        }
        switch (mediaResponse.getStreamType()) {
            // Types 7 and 8 are only logged, then posted like any other response.
            case 7:
                KLog.e(TAG, "收到推流异常消息:");

                break;
            case 5:
                // Resetting the cache on a new connection keeps indices from an earlier stream
                // from being resent.
                cacheDataSparse.clear();
                KLog.e(TAG, "收到推流连接消息:");
                break;
            case 3:
                byte[] msgData = mediaResponse.getData();
                String hex = Hex.byte2HexStrLowBit(msgData);
                // The payload is turned into hex text and parsed in base 16; for example, the text
                // "01f4" gives sequence 500. More than eight hex digits, or values above the int
                // range, throw NumberFormatException.
                int sequence = Integer.parseInt(hex, 16);
                KLog.d(TAG, "收到丢包重传消息:需要重传的包序:" + sequence);

                // A sequence that is no longer cached is silently ignored. The cached raw data is
                // rebuilt with type 4 instead of the type 1 used for a first send, and is sent
                // back to the sender of the request.
                byte[] cacheData = cacheDataSparse.get(sequence);
                if (cacheData != null) {
                    KLog.d(TAG, sequence + ",可传");
                    ByteBuf byteBuf = Unpooled.copiedBuffer(Protocol.pushStreamDataBuild(4, cacheData));
                    ctx.channel().writeAndFlush(new DatagramPacket(byteBuf, msg.sender()));

                }
                break;
            case 8:
                KLog.e(TAG, "收到广播异常消息:");

                break;
        }

        RxBus.getDefault().post(mediaResponse);


    }

    public void pushStream(byte[] data, InetSocketAddress address) {
        if (context != null) {
            ByteBuf buf = Unpooled.copiedBuffer(data);
            context.writeAndFlush(new DatagramPacket(buf, address));

        }
    }

    /**
     * When the cache already holds 499 entries, removeAtRange(0, 300) drops the 300 smallest
     * indices, because SparseArray keeps its keys sorted. That leaves 199 entries, so it holds 200
     * after the put. Putting an index that is already cached replaces that entry without growing
     * the cache.
     */
    public void pushStream(int index, byte[] data, InetSocketAddress address) {
        if (context != null) {
            // 把已经发送的音频数据 缓存起来
            if (cacheDataSparse.size() + 1 >= 500) {
                cacheDataSparse.removeAtRange(0, 300);
            }
            cacheDataSparse.put(index, data);

            ByteBuf buf = Unpooled.copiedBuffer(Protocol.pushStreamDataBuild(1, data));
            context.writeAndFlush(new DatagramPacket(buf, address));


        }
    }


}

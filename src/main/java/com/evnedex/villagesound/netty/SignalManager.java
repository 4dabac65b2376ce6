/*
 * Owns one UDP channel bound on local port 8743 that carries both signalling and audio-stream
 * traffic, and sends outgoing data through the two handlers in its pipeline. init builds the
 * bootstrap, event loop group and handlers once and starts the bind; it must run before
 * setRemoteAddress, send or stopHeat, because these use the handler and group it creates.
 * Signalling goes through SignalHandler to the remote address that handler holds. Stream packets
 * go through StreamHandler to the stream address kept here, which SignalHandler also reads to tell
 * inbound stream packets apart from signalling ones.
 */
package com.evnedex.villagesound.netty;

import com.evnedex.villagesound.netty.handler.SignalHandler;
import com.evnedex.villagesound.netty.handler.StreamHandler;
import com.evnedex.villagesound.netty.handler.UDPReadStateHandler;
import com.socks.library.KLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramChannel;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.net.InetSocketAddress;

public class SignalManager {
    /**
     * Volatile so the double-checked locking in getInstance only ever publishes a fully
     * constructed instance.
     */
    private static volatile SignalManager instance;
    private final static String TAG = SignalManager.class.getName();
    private EventLoopGroup work;
    private Bootstrap bootstrap;
    private SignalHandler mSignalHandler;
    /**
     * Created at field initialisation rather than in init, so streamServerSend never dereferences
     * null; it still sends nothing until the channel is active.
     */
    private StreamHandler mStreamHandler = new StreamHandler();
    private InetSocketAddress address;
    private ChannelFuture channelFuture;
    private UDPReadStateHandler udpReadStateHandler;
    private InetSocketAddress streamAddress = new InetSocketAddress("192.168.31.63", 8080);


    private SignalManager() {
    }

    public InetSocketAddress getStreamAddress() {
        return streamAddress;
    }

    public static SignalManager getInstance() {
        if (instance == null) {
            synchronized (SignalManager.class) {
                if (instance == null) {
                    instance = new SignalManager();
                }
            }
        }
        return instance;
    }


    /**
     * Guarded by the bootstrap check, so repeated calls do nothing. The bind is asynchronous and
     * its future is stored but not awaited, so the first sends can happen before the channel is
     * active and are then dropped by the handlers.
     */
    public void init() {
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            work = new NioEventLoopGroup();
            mSignalHandler = new SignalHandler();
            // A 30-second read timeout: if no datagram arrives for that long, a
            // ReadTimeoutException is fired, and SignalHandler turns it into a link_error event.
            udpReadStateHandler = new UDPReadStateHandler(30);
            bootstrap.group(work)
                    .option(ChannelOption.SO_SNDBUF, 2048)
                    .option(ChannelOption.SO_REUSEADDR, true)
                    .localAddress(8743)
                    .channel(NioDatagramChannel.class)
                    .handler(new ChannelInitializer<DatagramChannel>() {

                        @Override
                        protected void initChannel(DatagramChannel datagramChannel) throws Exception {
                            // Order matters: the timeout handler sees every datagram first.
                            // SignalHandler then consumes packets not sent from the stream address
                            // and passes the others on to StreamHandler.
                            datagramChannel.pipeline().addLast(udpReadStateHandler);
                            datagramChannel.pipeline().addLast(mSignalHandler);
                            datagramChannel.pipeline().addLast(mStreamHandler);
                        }
                    });
            channelFuture = bootstrap.bind();
        }
    }


    public void setRemoteAddress(String ip, int port) {
        address = new InetSocketAddress(ip, port);
        // SignalHandler.channelActive overwrites this address with the stored preferences, so a
        // value set before the channel becomes active is replaced.
        mSignalHandler.setRemoteAddress(address);
        KLog.e("设置IP和端口", ip, port);
    }

    public void send(byte[] data) {
        // The write runs on the event loop group instead of the caller's thread.
        work.execute(new Runnable() {
            @Override
            public void run() {
                mSignalHandler.write(data);
            }
        });

    }

    public void setStreamAddress(String ip, int port) {
        streamAddress = new InetSocketAddress(ip, port);
    }

    public void streamServerSend(byte[] data) {
        if (streamAddress != null)
            mStreamHandler.pushStream(data, streamAddress);
    }

    /**
     * Unlike the overload above, the data is cached under index so it can be resent when the peer
     * reports it lost.
     */
    public void streamServerSend(int index, byte[] data) {
        if (streamAddress != null)
            mStreamHandler.pushStream(index, data, streamAddress);
    }


    public void stopHeat() {
        mSignalHandler.stopHeat();
    }


}

/*
 * Reports a read timeout only by firing ReadTimeoutException down the pipeline; the channel is
 * left open instead of being closed as Netty's default would do.
 */
package com.evnedex.villagesound.netty.handler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.ReadTimeoutException;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.util.concurrent.TimeUnit;

/**
 * 超出指定时间没有收到远程返回的数据,则触发 ReadTimeoutException
 */
public class UDPReadStateHandler extends ReadTimeoutHandler {

    public UDPReadStateHandler(int timeoutSeconds) {
        super(timeoutSeconds, TimeUnit.SECONDS);
    }


    /**
     * SignalHandler turns the fired exception into a link_error event.
     */
    @Override
    protected void readTimedOut(ChannelHandlerContext ctx) throws Exception {
        ctx.fireExceptionCaught(ReadTimeoutException.INSTANCE);
    }
}

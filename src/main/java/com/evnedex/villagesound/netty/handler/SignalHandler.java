/*
 * Handles the JSON signalling side of the shared UDP channel. Each inbound datagram that was not
 * sent from the stream address is unwrapped by Protocol.handleMsg and parsed. If it carries
 * server_ensure_num it is acknowledged, and then it is dispatched on its operate value. Device
 * lists are merged with the locally stored checked state and saved, a link request is answered
 * with a link_ok record and starts the heartbeat thread, and a re-login request is broadcast.
 * Operates that reach the end of the switch are also posted on RxBus as a SignalMessageEvent.
 * Writes use the context captured in channelActive, and a read timeout is reported as link_error.
 */
package com.evnedex.villagesound.netty.handler;

import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.App;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;
import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.ControllerTerminal;
import com.evnedex.villagesound.service.bean.DeviceInfo;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.service.thread.HeartThread;
import com.evnedex.villagesound.utils.CompatUtil;
import com.evnedex.villagesound.utils.Protocol;
import com.evnedex.villagesound.utils.ShareUtil;
import com.socks.library.KLog;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;
import io.netty.handler.timeout.ReadTimeoutException;

import java.net.InetSocketAddress;

public class SignalHandler extends SimpleChannelInboundHandler<DatagramPacket> {
    private static final String TAG = "SignalHandler";
    /**
     * Set in channelActive and cleared in channelInactive; while it is null, both write methods
     * silently drop their data.
     */
    private ChannelHandlerContext context;

    private SignalMessageEvent message;

    private InetSocketAddress mRemoteAddress;
    private InetSocketAddress mRemoteAddress1;

    private final DeviceInfoDao mCheckDeviceInfoDao;
    private PowerManager pm;
    private ShareUtil mShare;
    /**
     * A single HeartThread reused across links; it is restarted only after isQuit reports that it
     * has stopped.
     */
    private HeartThread heartThread;

    public SignalHandler() {
        message = new SignalMessageEvent();
        AppDatabase.getInstance(App.getContext()).deviceInfoDao();
        mCheckDeviceInfoDao = AppDatabase.getInstance(App.getInstance()).deviceInfoDao();
        mShare = ShareUtil.getInstance(App.getInstance());
        heartThread = new HeartThread();
    }

    public void setRemoteAddress(InetSocketAddress address) {
        mRemoteAddress = address;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        context = ctx;
        // Replaces any address set earlier through setRemoteAddress with the values stored under
        // "ip" and "port", falling back to built-in defaults.
        mRemoteAddress = new InetSocketAddress(mShare.getString("ip", "203.0.113.10"), mShare.getInt("port", 30003));
        KLog.e("channelActive");

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        context.close();
        context = null;
        KLog.e("channelInactive");
    }


    /**
     * Sends to the given address instead of the stored remote address.
     */
    public void write(byte[] data, InetSocketAddress address) {
        if (context != null) {
            ByteBuf buf = Unpooled.copiedBuffer(data);
            context.writeAndFlush(new DatagramPacket(buf, address));
        }
    }

    /**
     * The bytes are copied into a fresh buffer, so the caller may reuse the array after this
     * returns.
     */
    public void write(byte[] data) {
        if (context != null) {
            KLog.e("write:2"+mRemoteAddress.toString());
            ByteBuf buf = Unpooled.copiedBuffer(data);
            context.writeAndFlush(new DatagramPacket(buf, mRemoteAddress));
            Log.i(TAG, "write: " + buf);
        }
    }

    /**
     * Packets from the stream address return false. SimpleChannelInboundHandler then passes them
     * unchanged to the next handler, StreamHandler, instead of handling them here. The comparison
     * uses InetSocketAddress.equals, so both host and port must match.
     */
    @Override
    public boolean acceptInboundMessage(Object msg) throws Exception {
        DatagramPacket packet = (DatagramPacket) msg;
        return !packet.sender().equals(SignalManager.getInstance().getStreamAddress());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {
        ByteBuf buf = msg.content();

        byte[] data = ByteBufUtil.getBytes(buf);
        int length = data.length;
        String handleMsg = Protocol.handleMsg(data, length);

        JSONObject jsonObject = JSON.parseObject(handleMsg);
        String operate = jsonObject.getString("operate");

        // The acknowledgement echoes the received number and goes to the packet's sender rather
        // than the stored remote address. It is scheduled on the executor, and only the sender
        // address is read after channelRead0 returns.
        if (jsonObject.containsKey("server_ensure_num")) {
            JSONObject receiveJSON = new JSONObject();
            receiveJSON.put("id", App.getId());
            receiveJSON.put("operate", "ensure_receive");
            receiveJSON.put("server_ensure_num", jsonObject.get("server_ensure_num"));
            ctx.executor().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] receiveData = Protocol.linkData(receiveJSON.toJSONString().getBytes());
                    ctx.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(receiveData), msg.sender()));
                }
            });
        }

        // A missing or unknown operate makes valueOf throw. The exception goes to exceptionCaught,
        // which only prints it, after the acknowledgement above has already been scheduled.
        switch (Operate.valueOf(operate)) {
            // These three cases return early, so no SignalMessageEvent is posted for them.
            case terminal_status_change:
                return;
            case get_region_status_info:
                ControllerTerminal controllerTerminal = JSON.parseObject(handleMsg, ControllerTerminal.class);
                KLog.e("获取设备:" + controllerTerminal.getInfo().size());


                // The check flag is only ever copied as true from the stored record, never
                // cleared. For example, a stored checked device that arrives unchecked is saved as
                // checked.
                for (RemoteDevice remoteDevice : controllerTerminal.getInfo()) {
                    RemoteDevice device = mCheckDeviceInfoDao.findById(remoteDevice.getId());
                    if (device != null) {
                        if (device.isCheck()) {
                            remoteDevice.setCheck(true);
                        }
                    }
                }
                mCheckDeviceInfoDao.insertRemoteDevice(controllerTerminal.getInfo());

                // The device list is posted as a ControllerTerminal instead of a
                // SignalMessageEvent.
                RxBus.getDefault().post(controllerTerminal);

                return;
            case link:
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setId(App.getId());
                deviceInfo.setOperate(Operate.link_ok);
                deviceInfo.setType(5);
                deviceInfo.setVolume(1);
                deviceInfo.setChip_id(App.getAndroidId());
                // The reply goes to the stored remote address, while the heartbeat is initialised
                // with the sender of the link message.
                write(Protocol.linkData(JSON.toJSONString(deviceInfo).getBytes()));
                // Repeated link messages do not start a second heartbeat thread while one is
                // running.
                if (heartThread.isQuit()) {
                    heartThread.init(App.getId(), this, msg.sender());
                    new Thread(heartThread).start();
                }
                break;
            case heartbeat:
                return;
            case afresh_login:
                Intent intent = new Intent("com.evnedex.villagesound.relogin");
                CompatUtil.createBroadcastIntentCompat(intent, "com.evnedex.villagesound.broadcast.ReLoginBroadcastReceiver");
                App.getInstance().getApplicationContext().sendBroadcast(intent);
                break;

        }


        // Reached by link, afresh_login and any operate the switch does not list; the payload is
        // posted as raw JSON text.
        SignalMessageEvent messageEvent = new SignalMessageEvent();
        messageEvent.setOperate(Operate.valueOf(operate));
        messageEvent.setData(handleMsg);
        RxBus.getDefault().post(messageEvent);

    }

    /**
     * Only read timeouts become a link_error event with null data; any other exception is printed,
     * and the channel is left open.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        if (cause instanceof ReadTimeoutException) {
            SignalMessageEvent messageEvent = new SignalMessageEvent();
            messageEvent.setOperate(Operate.link_error);
            messageEvent.setData(null);
            RxBus.getDefault().post(messageEvent);

        }
    }

    public void stopHeat() {
        heartThread.exit();
    }
}

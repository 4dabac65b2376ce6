/*
 * Tests of how the app's signal path handles server messages and silence. The first test runs the
 * whole app against a local DispatchServer with id 7: it waits for link, link_ok and a heartbeat.
 * It then has the server send a heartbeat carrying an ensure number, expecting it echoed in
 * ensure_receive, and afresh_login, expecting LoginActivity started in a new task. The other two
 * tests use Netty's EmbeddedChannel with no network. One feeds nothing and expects one link_error
 * event on RxBus with the channel still open. The other feeds a signal and a stream frame in
 * direct buffers and expects one event from each handler.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.netty.handler.SignalHandler;
import com.evnedex.villagesound.netty.handler.StreamHandler;
import com.evnedex.villagesound.netty.handler.UDPReadStateHandler;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.utils.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.socket.DatagramPacket;
import io.reactivex.disposables.Disposable;
import standin.DispatchServer;

/** What SignalHandler does with the server's messages and with silence. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
    @Test
    public void serverMessagesAreAnswered() throws Exception {
        DispatchServer server = TestSupport.startServer();
        // The app's id set here is what the server must see in link, link_ok and ensure_receive.
        App.setId(7);
        // Setting up MainActivity starts the app's exchange with the server whose port startServer
        // stored.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both conditions are needed: link_ok alone does not show that heartbeats have begun.
        TestSupport.until("link_ok and a heartbeat", () -> server.lastMessage("link_ok") != null && server.heartbeatCount(7) > 0);
        assertEquals(7, server.lastMessage("link").getIntValue("id"));
        assertEquals(7, server.lastMessage("link_ok").getIntValue("id"));

        // The number 42 must come back unchanged in ensure_receive, with the app's id beside it.
        server.sendToApp("{\"operate\":\"heartbeat\",\"server_ensure_num\":42}");
        TestSupport.until("ensure_receive", () -> server.lastMessage("ensure_receive") != null);
        assertEquals(42, server.lastMessage("ensure_receive").getIntValue("server_ensure_num"));
        assertEquals(7, server.lastMessage("ensure_receive").getIntValue("id"));

        server.sendToApp("{\"operate\":\"afresh_login\"}");
        ComponentName login = new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Intent[] started = new Intent[1];
        // Each round takes the next intent the application started, so intents started before the
        // login one are skipped until one names LoginActivity.
        TestSupport.until("login screen", () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && login.equals(started[0].getComponent());
        });
        // The login screen is started from the application context, not from an activity, and
        // Android requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void silenceGivesLinkErrorAndKeepsTheChannel() throws Exception {
        List<Operate> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(SignalMessageEvent.class).subscribe(e -> events.add(e.getOperate()));
        // The 1100 ms sleep below is meant to pass the idle time given to UDPReadStateHandler as
        // 1.
        EmbeddedChannel channel = new EmbeddedChannel(new UDPReadStateHandler(1), new SignalHandler());
        // EmbeddedChannel runs scheduled tasks only when asked; this first run shows nothing fires
        // before the wait.
        channel.runScheduledPendingTasks();
        assertEquals(List.of(), events);
        Thread.sleep(1100);
        // After the wait the idle check is due, and exactly one link_error must result.
        channel.runScheduledPendingTasks();
        // Disposing before asserting keeps later posts on the shared RxBus out of the list.
        subscription.dispose();
        assertEquals(List.of(Operate.link_error), events);
        // The handler reports the silence but leaves the channel open.
        assertTrue(channel.isOpen());
    }

    /** Netty on a desktop JVM hands datagrams over in direct buffers, which have no array. */
    @Test
    public void datagramsInDirectBuffersAreRead() {
        List<Object> events = new ArrayList<>();
        // Subscribing to Object catches both the SignalMessageEvent and the MediaResponse, in the
        // order they were posted.
        Disposable subscription = RxBus.getDefault().toObservable(Object.class).subscribe(events::add);
        InetSocketAddress sender = new InetSocketAddress(InetAddress.getLoopbackAddress(), 30003);
        // Protocol.linkData wraps the JSON bytes as a signal frame the handler can parse.
        byte[] signal = Protocol.linkData("{\"operate\":\"push_stream_stop\"}".getBytes(StandardCharsets.UTF_8));
        new EmbeddedChannel(new SignalHandler()).writeInbound(new DatagramPacket(Unpooled.directBuffer().writeBytes(signal), null, sender));
        // A stream frame of type 5 with a two-byte payload; only the type is checked below.
        byte[] stream = Protocol.pushStreamDataBuild(5, new byte[]{1, 2});
        new EmbeddedChannel(new StreamHandler()).writeInbound(new DatagramPacket(Unpooled.directBuffer().writeBytes(stream), null, sender));
        subscription.dispose();
        assertEquals(2, events.size());
        assertEquals(Operate.push_stream_stop, ((SignalMessageEvent) events.get(0)).getOperate());
        assertEquals(5, ((MediaResponse) events.get(1)).getStreamType());
    }
}

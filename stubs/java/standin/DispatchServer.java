// Stand-in for the dispatch server and its stream server, on loopback: users, devices and pushes kept in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.service.bean.FalseStatus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.utils.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BiConsumer;

public class DispatchServer {
    private static final int MS_PER_CHAR = 20;

    private record Session(int id, String chipId, SocketAddress address) {}

    private final DatagramSocket signal;
    private final DatagramSocket stream;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, Session> logins = new HashMap<>();
    private final Map<Long, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, JSONObject> last = new HashMap<>();
    private final Map<Integer, Integer> heartbeats = new HashMap<>();
    private final List<Integer> sequences = new ArrayList<>();
    private final List<Integer> resent = new ArrayList<>();
    private final Timer timer = new Timer(true);
    private TimerTask tts;
    private SocketAddress app;
    private SocketAddress streamApp;
    private int expected = -1;
    private int nextId = 1;

    public DispatchServer(int signalPort, int streamPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        signal = new DatagramSocket(new InetSocketAddress(loopback, signalPort));
        stream = new DatagramSocket(new InetSocketAddress(loopback, streamPort));
        try (InputStream in = DispatchServer.class.getResourceAsStream("devices.json")) {
            for (Object o : JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
                devices.put(((JSONObject) o).getLongValue("id"), (JSONObject) o);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int signalPort = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("dispatch.port", 30003);
        int streamPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stream.port", 30004);
        DispatchServer server = new DispatchServer(signalPort, streamPort);
        server.start();
        System.out.println("dispatch stand-in: signal " + server.getSignalPort() + ", stream " + server.getStreamPort());
        Thread.currentThread().join();
    }

    public void start() {
        receive(signal, (d, from) -> onSignal(Protocol.handleMsg(d, d.length), from));
        receive(stream, (d, from) -> {
            MediaResponse r = Protocol.handleStreamMsg(d, d.length);
            if (r != null) onStream(r, from);
        });
    }

    public void close() {
        timer.cancel();
        signal.close();
        stream.close();
    }

    public int getSignalPort() {
        return signal.getLocalPort();
    }

    public int getStreamPort() {
        return stream.getLocalPort();
    }

    private void receive(DatagramSocket socket, BiConsumer<byte[], SocketAddress> handler) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[65536];
            while (!socket.isClosed()) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(p);
                    handler.accept(Arrays.copyOf(p.getData(), p.getLength()), p.getSocketAddress());
                } catch (IOException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "standin-" + socket.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    private synchronized void onSignal(String text, SocketAddress from) {
        System.out.println("<- " + text);
        JSONObject m = JSON.parseObject(text);
        String op = m.getString("operate");
        JSONArray dests = m.getJSONArray("dests");
        last.put(op, m);
        app = from;
        JSONObject r = message(op);
        switch (op) {
            case "user_registration": r = register(m); break;
            case "user_login": r = login(m, from); break;
            case "link": break;
            case "heartbeat": heartbeats.merge(m.getIntValue("id"), 1, Integer::sum); return;
            case "get_region_status_info":
                // The app's Netty channel reads datagrams of at most 2048 bytes: 10 devices a message.
                List<JSONObject> all = new ArrayList<>(devices.values());
                for (int i = 0; i < all.size(); i += 10) {
                    send(from, message(op).fluentPut("info", all.subList(i, Math.min(i + 10, all.size()))));
                }
                return;
            case "volume_set":
                for (int i = 0; i < dests.size(); i++) {
                    JSONObject d = devices.get(dests.getLong(i));
                    if (d != null) d.put("volume", m.getIntValue("volume"));
                }
                return;
            case "push_stream":
                setStatus(dests, 1, 2);
                r.put("server_ip", InetAddress.getLoopbackAddress().getHostAddress());
                r.put("server_port", getStreamPort());
                break;
            case "push_stream_stop":
                tts = null;
                setStatus(dests, 2, 1);
                break;
            case "broadcast_tts_net":
                setStatus(dests, 1, 2);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (DispatchServer.this) {
                            if (tts != this) return;
                            tts = null;
                            setStatus(dests, 2, 1);
                            send(from, message("push_stream_stop"));
                        }
                    }
                };
                tts = task;
                timer.schedule(task, (long) m.getIntValue("times") * m.getString("content").length() * MS_PER_CHAR);
                return;
            default: return;
        }
        send(from, r);
    }

    private JSONObject register(JSONObject m) {
        String name = m.getString("user_name");
        String phone = m.getString("user_phone");
        int code = name == null || name.isEmpty() ? FalseStatus.user_name_noNull
                : phone == null || phone.isEmpty() ? FalseStatus.user_phone_noNull
                : users.containsKey(name) ? FalseStatus.user_name_exist
                : users.values().stream().anyMatch(u -> phone.equals(u.getString("user_phone"))) ? FalseStatus.user_phone_exist
                : -1;
        if (code < 0) users.put(name, m);
        return result("user_registration", code);
    }

    private JSONObject login(JSONObject m, SocketAddress from) {
        String name = m.getString("user_name");
        JSONObject user = users.get(name);
        int code = user == null ? FalseStatus.user_no_exist
                : !Objects.equals(user.getString("user_pwd"), m.getString("user_pwd")) ? FalseStatus.user_wrong_pwd : -1;
        if (code >= 0) return result("user_login", code);
        Session old = logins.get(name);
        if (old != null && !Objects.equals(old.chipId(), m.getString("chip_id"))) send(old.address(), message("afresh_login"));
        Session s = new Session(nextId++, m.getString("chip_id"), from);
        logins.put(name, s);
        return result("user_login", code).fluentPut("id", s.id());
    }

    private void setStatus(JSONArray dests, int from, int to) {
        for (int i = 0; i < dests.size(); i++) {
            JSONObject d = devices.get(dests.getLong(i));
            if (d != null && d.getIntValue("status") == from) d.put("status", to);
        }
    }

    private synchronized void onStream(MediaResponse r, SocketAddress from) {
        byte[] d = r.getData();
        switch (r.getStreamType()) {
            case 5:
                streamApp = from;
                expected = -1;
                sequences.clear();
                resent.clear();
                sendStream(5, new byte[0]);
                break;
            case 1:
                int seq = (d[0] & 0xFF) | (d[1] & 0xFF) << 8;
                sequences.add(seq);
                int ahead = (seq - expected) & 0xFFFF;
                if (expected >= 0 && ahead > 0 && ahead < 0x8000) requestResend(expected);
                if (expected < 0 || ahead < 0x8000) expected = (seq + 1) & 0xFFFF;
                break;
            case 4:
                resent.add((d[0] & 0xFF) | (d[1] & 0xFF) << 8);
                break;
        }
    }

    private static JSONObject message(String operate) {
        return new JSONObject().fluentPut("operate", operate);
    }

    private static JSONObject result(String operate, int code) {
        JSONObject r = message(operate).fluentPut("result", code < 0);
        return code < 0 ? r : r.fluentPut("code", code);
    }

    private void send(SocketAddress to, JSONObject json) {
        byte[] data = Protocol.linkData(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            signal.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendStream(int type, byte[] payload) {
        byte[] data = Protocol.pushStreamDataBuild(type, payload);
        try {
            stream.send(new DatagramPacket(data, data.length, streamApp));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Sends afresh_login to the session that logged in with this id. */
    public synchronized void sendAfreshLogin(int id) {
        for (Session s : logins.values()) {
            if (s.id() == id) send(s.address(), message("afresh_login"));
        }
    }

    /** Sends a JSON message to the address the last signal message came from. */
    public synchronized void sendToApp(String json) {
        send(app, JSON.parseObject(json));
    }

    /** Asks the linked app to resend a stream packet (type 3). */
    public synchronized void requestResend(int seq) {
        sendStream(3, new byte[]{(byte) seq, (byte) (seq >> 8)});
    }

    public synchronized JSONObject lastMessage(String operate) {
        return last.get(operate);
    }

    public synchronized int heartbeatCount(int id) {
        return heartbeats.getOrDefault(id, 0);
    }

    /** Copies of the devices with their current status and volume. */
    public synchronized List<JSONObject> devices() {
        return JSON.parseArray(JSON.toJSONString(devices.values()), JSONObject.class);
    }

    /** Sequences of the data packets (type 1) received since the last stream link, in arrival order. */
    public synchronized List<Integer> streamSequences() {
        return new ArrayList<>(sequences);
    }

    public synchronized List<Integer> resentSequences() {
        return new ArrayList<>(resent);
    }

    public synchronized boolean isStreamLinked() {
        return streamApp != null;
    }
}

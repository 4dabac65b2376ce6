package com.evnedex.villagesound;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.rxjava.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import standin.DispatchServer;

/** What the Robolectric tests share: the stand-in server, waiting on the paused main looper, finding views. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server on free loopback ports and points the app's "ip"/"port" settings at it. */
    public static DispatchServer startServer() throws Exception {
        DispatchServer server = new DispatchServer(0, 0);
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit()
                .putString("ip", "127.0.0.1").putInt("port", server.getSignalPort()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the count stays the same for 200 ms, so a unit already under way is counted; returns it. */
    public static long settled(String what, LongSupplier count) {
        long[] last = {count.getAsLong(), System.currentTimeMillis()};
        until(what + " settled", () -> {
            long now = count.getAsLong();
            if (now != last[0]) {
                last[0] = now;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] >= 200;
        });
        return last[0];
    }

    /** Every window's root view, activities' and popups' alike, newest last. */
    public static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            views.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        return views;
    }

    /** The shown TextView (or Button) with this text in any window, or null. */
    public static TextView findText(String text) {
        for (View root : windows()) {
            TextView found = findText(root, text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Stores these online speakers as picked (what HomeActivity does) and tells the screens. */
    public static void pickSpeakers(long... ids) {
        List<RemoteDevice> picked = new ArrayList<>();
        for (long id : ids) {
            RemoteDevice d = new RemoteDevice();
            d.setId(id);
            d.setType(3);
            d.setStatus(1);
            d.setCheck(true);
            picked.add(d);
        }
        AppDatabase.getInstance(App.getContext()).deviceInfoDao().insertRemoteDevice(picked);
        RxBus.getDefault().post(new SelectDeviceEvent());
    }

    /** Makes an 8 kHz mono sine WAV file with Debian's ffmpeg. */
    public static File tone(File dir, String title, int hz, double seconds) throws Exception {
        File f = new File(dir, title + ".wav");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds,
                "-ar", "8000", "-ac", "1", "-metadata", "title=" + title, "-metadata", "artist=Singer " + title, f.getPath())
                .inheritIO().start();
        if (p.waitFor() != 0) throw new AssertionError("ffmpeg failed");
        return f;
    }

    /** The stand-in server's status of these devices, in this order. */
    public static List<Integer> statuses(DispatchServer server, long... ids) {
        List<Integer> out = new ArrayList<>();
        for (long id : ids) {
            for (JSONObject d : server.devices()) if (d.getLongValue("id") == id) out.add(d.getIntValue("status"));
        }
        return out;
    }
}

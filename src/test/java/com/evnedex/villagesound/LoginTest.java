/*
 * Tests LoginActivity against one DispatchServer shared by every test in the class. setUp starts
 * that server on first use and registers a user over UDP. Helpers type into fields, set the server
 * address through the address dialog, and click login, waiting for the toast that any reply
 * produces. The tests cover a remembered login read back on the next start and cleared once
 * unticked, empty-field snackbars in their checking order, and a wrong password. They also check
 * that the view model ignores an event with no operate and receives nothing after the screen is
 * destroyed.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.Operate;
import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.utils.Protocol;
import com.evnedex.villagesound.utils.SPUtils;
import com.evnedex.villagesound.viewmodel.SignalViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import standin.DispatchServer;

/** The server address, the remembered login and the log in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static because JUnit builds a new instance for each test; instance fields would start a
     * server per test.
     */
    private static DispatchServer server;
    private static String port;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = TestSupport.startServer();
            port = String.valueOf(server.getSignalPort());
            // The registration JSON is framed by Protocol.linkData and sent as one datagram. The
            // blocking receive below waits for the reply, so the user exists before any test logs
            // in.
            byte[] reg = Protocol.linkData(("{\"operate\":\"user_registration\",\"user_name\":\"zhang\",\"user_pwd\":\"secret1\","
                    + "\"user_phone\":\"13800000001\"}").getBytes(StandardCharsets.UTF_8));
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.send(new DatagramPacket(reg, reg.length, InetAddress.getLoopbackAddress(), server.getSignalPort()));
                socket.receive(new DatagramPacket(new byte[512], 512));
            }
        }
        // Puts "first" back to true before each test, whatever an earlier test left there.
        SPUtils.getInstance().put("first", true);
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void setAddress(LoginActivity activity, String ip, String port) throws InterruptedException {
        Thread.sleep(600); // tv_address ignores a second tap within 500 ms
        activity.findViewById(R.id.tv_address).performClick();
        // Running the posted main-thread work adds the dialog's window before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken to be the newest window, the last one in the list.
        View dialog = TestSupport.windows().get(TestSupport.windows().size() - 1);
        type(dialog, R.id.et_adress, ip);
        type(dialog, R.id.et_port, port);
        dialog.findViewById(R.id.bt_sure).performClick();
    }

    private static Intent loginAndWait(LoginActivity activity) {
        activity.findViewById(R.id.bt_login).performClick();
        // Success and failure both raise a toast, so any toast marks the reply.
        // getNextStartedActivity then returns null if nothing was started.
        TestSupport.until("login reply", () -> ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginWithRememberOpensMainAndIsReadBackNextStart() throws Exception {
        LoginActivity activity = start();
        type(activity.getWindow().getDecorView(), R.id.et_username, "zhang");
        type(activity.getWindow().getDecorView(), R.id.et_pw, "secret1");
        setAddress(activity, "127.0.0.1", port);
        Intent main = loginAndWait(activity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(App.getId() > 0);
        assertEquals("127.0.0.1", SPUtils.getInstance().getString("address"));
        assertEquals(port, SPUtils.getInstance().getString("port"));

        // Clearing the toast makes the next loginAndWait wait for a new reply. Zeroing the id lets
        // the later id check prove that the second login set it again.
        ShadowToast.reset();
        App.setId(0);
        LoginActivity next = start();
        assertEquals("zhang", ((EditText) next.findViewById(R.id.et_username)).getText().toString());
        assertEquals("secret1", ((EditText) next.findViewById(R.id.et_pw)).getText().toString());
        // The box starts ticked from the saved login, so this click unticks it.
        next.findViewById(R.id.ck_save).performClick();
        assertFalse(next.findViewById(R.id.ck_save).isSelected());
        assertEquals(MainActivity.class.getName(), loginAndWait(next).getComponent().getClassName());
        assertTrue(App.getId() > 0);
        for (String key : new String[]{"address", "port", "userName", "passWord"}) {
            // Unticked, the four keys are stored as empty strings rather than removed; a removed
            // key would return the null default.
            assertEquals("", SPUtils.getInstance().getString(key, null));
        }
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirMessages() throws Exception {
        LoginActivity activity = start();
        View login = activity.findViewById(R.id.bt_login);
        login.performClick();
        // Each click reports the first check that fails. Filling one more field moves the message
        // on to the next check.
        snackbar("所填项不可为空！");
        type(activity.getWindow().getDecorView(), R.id.et_username, "zhang");
        login.performClick();
        snackbar("地址不可为空！");
        // The address is set but the port is left empty, which reaches the last check.
        setAddress(activity, "127.0.0.1", "");
        login.performClick();
        snackbar("端口不可为空！");
    }

    /** Waits for this snackbar, then lets it time out and go, so that the next one shows at once instead of waiting behind it. */
    private static void snackbar(String text) {
        TestSupport.until("snackbar " + text, () -> TestSupport.findText(text) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.until("snackbar gone", () -> TestSupport.findText(text) == null);
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity activity = start();
        type(activity.getWindow().getDecorView(), R.id.et_username, "zhang");
        type(activity.getWindow().getDecorView(), R.id.et_pw, "wrong12");
        setAddress(activity, "127.0.0.1", port);
        // Null means that no activity was started.
        assertEquals(null, loginAndWait(activity));
        // The reason toast may come after the first toast, so this waits for the exact text.
        TestSupport.until("reason", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eventWithoutOperateIsIgnoredAndAClosedScreenGetsNoMore() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        SignalViewModel model = ViewModelProviders.of(screen.get()).get(SignalViewModel.class);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava routes to its global handler are collected here. The handler is reset
        // in finally so that later tests see the default behaviour.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            RxBus.getDefault().post(new SignalMessageEvent());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list means an event with a null operate was handled without throwing.
        assertEquals(List.of(), crashes);

        screen.destroy();
        SignalMessageEvent late = new SignalMessageEvent();
        late.setOperate(Operate.heartbeat);
        RxBus.getDefault().post(late);
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the late heartbeat event must not reach the model's live data.
        assertNotSame(late, model.getSignalMessageEventLiveData().getValue());
    }
}

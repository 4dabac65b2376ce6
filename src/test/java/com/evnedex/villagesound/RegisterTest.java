/*
 * Robolectric tests of RegisterActivity against a local DispatchServer. setUp starts the server on
 * the first test only and marks the first-start dialog as agreed, so it never covers the login
 * screen. The first test walks from the login screen to registration and back by driving each
 * ActivityController through its lifecycle by hand. It also checks the fields the server got in
 * user_registration. The second test feeds three inputs that each break one rule and expects the
 * matching toast for each.
 */
package com.evnedex.villagesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.ui.login.RegisterActivity;
import com.evnedex.villagesound.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.DispatchServer;

/** Registering from the login screen and going back to it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static DispatchServer server;

    @Before
    public void setUp() throws Exception {
        // The field is static, so one server serves every test in the class.
        if (server == null) server = TestSupport.startServer();
        // With "first" stored as true, LoginActivity skips its privacy dialog.
        SPUtils.getInstance().put("first", true);
    }

    private static void fill(RegisterActivity activity, String phone, String pw, String name) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pw)).setText(pw);
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        // Validation and any request happen on this click, so the toast is read right after it
        // returns.
        activity.findViewById(R.id.bt_register).performClick();
    }

    @Test
    public void registerThenGoBackToLogin() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.bt_register).performClick();
        // Robolectric records started activities but does not launch them, so the recorded intent
        // is replayed into a new RegisterActivity below.
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        // The login screen is paused and stopped to match it being covered by the registration
        // screen.
        login.pause().stop();
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        fill(register.get(), "13900000002", "secret2", "li");
        // The success toast comes only after the server's reply; until keeps idling the main
        // looper while waiting for it.
        TestSupport.until("registration reply", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = server.lastMessage("user_registration");
        assertEquals("li", sent.getString("user_name"));
        assertEquals("13900000002", sent.getString("user_phone"));

        register.get().findViewById(R.id.tv_login).performClick();
        assertTrue(register.get().isFinishing());
        register.pause().stop().destroy();
        // restart, start and resume bring the covered login screen back to the foreground, as
        // returning from a finished activity would.
        login.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.get().isFinishing());
        assertTrue(login.get().findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The phone number has ten digits, one short of the valid one used above.
        fill(activity, "1390000000", "secret2", "li");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A five-character password, one under the stated minimum of six.
        fill(activity, "13900000003", "12345", "li");
        assertEquals("密码长度必须大于等于6位数", ShadowToast.getTextOfLatestToast());
        // A one-character user name, under the minimum of two.
        fill(activity, "13900000003", "123456", "l");
        assertEquals("用户名长度必须大于等于2位", ShadowToast.getTextOfLatestToast());
        // Three toasts in all means each bad input gave exactly one message and nothing else
        // produced a toast.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}

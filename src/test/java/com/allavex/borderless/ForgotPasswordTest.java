/*
 * Drives the forgot-password flow from the login screen. A code step comes first, then a
 * new-password step with a confirmation box, and the flow ends back on login. Afterwards login
 * with the old password returns status 201 and with the new one 200, which shows the reset
 * replaced the old password.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;

import backend.Backend;

import com.allavex.borderless.common.activity.reg_login.ForgotPwdSendCodeActivity;
import com.allavex.borderless.common.activity.reg_login.ForgotPwdSettingActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.httpRequest.KwHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Shared Backend, read here for the verification codes it issues.
     */
    private static final Backend backend = TestServer.get();

    @Test
    public void resetPasswordReplacesTheOldOne() {
        LoginTest.register("kim@example.com", "oldpass1", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_textView).performClick();

        ForgotPwdSendCodeActivity sendCode = follow(login, ForgotPwdSendCodeActivity.class);
        type(sendCode, R.id.mobile_number_editText, "kim@example.com");
        // The code held before the tap is recorded so the wait can tell a freshly issued code from
        // an older one; the wait's result itself is not asserted.
        String before = backend.codeFor("kim@example.com");
        sendCode.findViewById(R.id.send_auth_code_button).performClick();
        await(() -> backend.codeFor("kim@example.com") != null && !backend.codeFor("kim@example.com").equals(before));
        type(sendCode, R.id.auth_code_editText, backend.codeFor("kim@example.com"));
        sendCode.findViewById(R.id.next_step_button).performClick();

        ForgotPwdSettingActivity setting = follow(sendCode, ForgotPwdSettingActivity.class);
        // The new-password screen uses the mobile_number and mobile_confirmnumber ids for its two
        // password boxes. Entries that differ only show not_same_pwd as a toast.
        type(setting, R.id.mobile_number_editText, "newpass1");
        type(setting, R.id.mobile_confirmnumber_editText, "newpass2");
        assertEquals(login.getString(R.string.not_same_pwd), clickForToast(setting, R.id.commit_button));
        type(setting, R.id.mobile_confirmnumber_editText, "newpass1");
        setting.findViewById(R.id.commit_button).performClick();
        // A matching pair commits the new password and returns to a new login screen.
        follow(setting, LoginActivity.class);

        // Status 201 for the old password and 200 for the new one show that the reset replaced the
        // old password.
        assertEquals(201, KwHttp.api().login("kim@example.com", "oldpass1", "", "", "").toBlocking().first().getStatus());
        assertEquals(200, KwHttp.api().login("kim@example.com", "newpass1", "", "", "").toBlocking().first().getStatus());
    }
}

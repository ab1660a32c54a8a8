/*
 * Robolectric tests that drive the login screens against the TestServer backend and check where
 * each kind of login leads. The static helpers build accounts through the app's own ApiServices,
 * each call blocking for its single response, and MessagesTest reuses them: register, token,
 * teacher, and logIn, which fills the e-mail form and follows into the student screen. The tests
 * cover input toasts, role choice for accounts without a profile, guest entry, a later launch that
 * logs in by itself into the last role, and the video-call login service started again on a time
 * tick.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;

import backend.Backend;

import com.allavex.borderless.common.activity.SplashActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterRoleSelectActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;
import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by every test; register reads the verification code from it and teacher reads the new
     * user's id from its records.
     */
    private static final Backend backend = TestServer.get();

    /** An account made through the app's own ApiServices: code asked, registered, profile skipped if asked. */
    static void register(String account, String password, boolean withProfile) {
        ApiServices api = KwHttp.api();
        // The code must be asked for before doRegister, which passes the code the backend issued
        // for this account.
        assertEquals(200, api.getRegCode(account).toBlocking().first().getStatus());
        // Each step asserts status 200, so a failing call stops the test here rather than later on
        // a screen.
        assertEquals(200, api.doRegister(password, account, backend.codeFor(account), "", "1").toBlocking().first().getStatus());
        if (withProfile) {
            // Skipping the profile needs a token, so this logs in first; without this step a login
            // opens role selection instead of the student screen, as
            // accountWithoutProfileChoosesItsRoleFirst shows.
            assertEquals(200, api.doSkipFill(token(account, password)).toBlocking().first().getStatus());
        }
    }

    /** The access token of a fresh login through the app's own ApiServices. */
    static String token(String account, String password) {
        // Each call is a new login, so two calls for one account may answer different tokens.
        return KwHttp.api().login(account, password, "", "", "").toBlocking().first().getData().getAccessToken();
    }

    /** A teacher as students find him: named (time zone id 1, Shanghai), offering one service at price USD a minute; answers his user id. */
    static String teacher(String account, String nickname, String price, int serviceTypeId) {
        // No skip-fill here; the base info below gives the teacher a nickname instead.
        register(account, "secret1", false);
        ApiServices api = KwHttp.api();
        String token = token(account, "secret1");
        assertEquals(200, api.getModifyBaseInfo(token, "1", "1", "", nickname, "1").toBlocking().first().getStatus());
        // The service description is the nickname followed by " teaches"; the price string is
        // passed on as given.
        assertEquals(200, api.issueService(token, price, nickname + " teaches", serviceTypeId).toBlocking().first().getStatus());
        // The id comes from the backend's record, not from an API response.
        return (String) backend.user(account).get("userId");
    }

    /** Signs in by e-mail on the login screen and opens the student screen that the login opens. */
    static S_MainActivity logIn(String account, String password) {
        LoginActivity login = byEmail(account, password);
        login.findViewById(R.id.login_button).performClick();
        return follow(login, S_MainActivity.class);
    }

    /**
     * The e-mail tab is clicked before typing; the phone test types into the same fields without
     * that click.
     */
    private static LoginActivity byEmail(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_email).performClick();
        type(login, R.id.account_editText, account);
        type(login, R.id.password_editText, password);
        return login;
    }

    @Test
    public void emailLoginIsCheckedThenOpensTheStudentScreen() {
        register("amy@example.com", "secret1", true);
        // Blank form first: each click must give a toast naming the first thing wrong, checked in
        // order, missing account, then missing password, then a wrong password.
        LoginActivity login = byEmail("", "");
        assertEquals(login.getString(R.string.input_the_number), clickForToast(login, R.id.login_button));
        type(login, R.id.account_editText, "amy@example.com");
        assertEquals(login.getString(R.string.input_the_pwd), clickForToast(login, R.id.login_button));
        type(login, R.id.password_editText, "wrong1");
        // A wrong password toasts the app's message for error code 201.
        assertEquals(Helper.getErrMsg(201), clickForToast(login, R.id.login_button));
        type(login, R.id.password_editText, "secret1");
        login.findViewById(R.id.login_button).performClick();
        follow(login, S_MainActivity.class);

        // The token the application now holds must fetch the same user id as the stored login
        // bean, so it belongs to this login.
        String token = BLApplication.getInstance().getAccessToken();
        assertEquals(Helper.getLoginBean().getData().getUserId(),
                KwHttp.api().dogetUserInfo(token).toBlocking().first().getData().getUserId());
    }

    @Test
    public void accountWithoutProfileChoosesItsRoleFirst() {
        // Registered without skip-fill, so the login must start RegisterRoleSelectActivity with
        // isReg true in the "extra" bundle.
        register("new@example.com", "secret1", false);
        LoginActivity login = byEmail("new@example.com", "secret1");
        login.findViewById(R.id.login_button).performClick();
        Intent next = TestServer.started(login);
        assertEquals(RegisterRoleSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("extra").getBoolean("isReg"));
    }

    @Test
    public void guestEntersTheStudentScreenWithoutAccount() {
        // No account at all; the no-login link must start the next screen with isNoLogin set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.no_login_textView).performClick();
        Bundle extra = TestServer.started(login).getBundleExtra("extra");
        assertTrue(extra.getBoolean("isNoLogin"));
    }

    @Test
    public void phoneLoginThenLaterLaunchLogsInByItselfIntoTheRoleLastUsed() {
        // Registered with the 0086 prefix but typed below without it; the test expects the login
        // to reach the student screen anyway.
        register("0086 13900000002", "secret1", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_editText, "13900000002");
        type(login, R.id.password_editText, "secret1");
        login.findViewById(R.id.login_button).performClick();
        follow(login, S_MainActivity.class);
        // Role selection opened as a signed-in user switching roles (isReg false); picking teacher
        // opens T_MainActivity.
        Intent switchRole = new Intent(login, RegisterRoleSelectActivity.class);
        Bundle extra = new Bundle();
        extra.putBoolean("isReg", false);
        switchRole.putExtra("extra", extra);
        RegisterRoleSelectActivity role = Robolectric.buildActivity(RegisterRoleSelectActivity.class, switchRole).setup().get();
        role.findViewById(R.id.rl_teacher).performClick();
        follow(role, T_MainActivity.class);

        // Clears the first-use flag, then launches SplashActivity; the test expects it to log in
        // by itself into the teacher screen, the role last chosen.
        Helper.setFirstUse("is_first_use", false);
        String before = BLApplication.getInstance().getAccessToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(splash, T_MainActivity.class);
        // A new token shows the splash made a fresh login instead of keeping the stored one.
        assertNotEquals(before, BLApplication.getInstance().getAccessToken());
    }

    @Test
    public void videoCallLoginFollowsAndComesBackOnTimeTick() {
        register("vic@example.com", "secret1", true);
        logIn("vic@example.com", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the service start, so the test checks its class and then builds
        // and runs the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CyvabexLoginServices.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CyvabexLoginServices.class, service).create().startCommand(0, 1);
        // await polls the video-call client until it reports logged in.
        assertTrue(TestServer.await(() -> MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED));

        LoginDelegate.logout();
        assertTrue(TestServer.await(() -> MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED));
        // After logout, a time-tick broadcast must start the login service again; idling the main
        // looper delivers the broadcast before the next started service is read.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CyvabexLoginServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

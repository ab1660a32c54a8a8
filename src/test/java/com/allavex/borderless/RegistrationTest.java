/*
 * Walks registration through its screens under Robolectric and then checks what the backend
 * stored. The first test registers a teacher by phone: it passes each form's error toasts, goes
 * through the verification code, password, role, profile with time zone and language, and avatar,
 * and ends on the teacher main screen. The second test skips the profile and expects the student
 * main screen. pick handles both picker layouts, a ListView or a RecyclerView, and reads back the
 * value the picker returned. Codes come from the backend, and screens are reached with follow.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.returnResult;
import static com.allavex.borderless.TestServer.started;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import backend.Backend;

import com.allavex.borderless.common.activity.country.CountryActivity;
import com.allavex.borderless.common.activity.reg_login.ChooseMobileOrEmailActivity;
import com.allavex.borderless.common.activity.reg_login.CountrySelectActivity;
import com.allavex.borderless.common.activity.reg_login.LanguageSelectActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterRoleSelectActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterSendCodeActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterSetPwdActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterSexActivity;
import com.allavex.borderless.common.activity.reg_login.UpLoadHeadImgActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Backend that the tests read for issued codes and stored user fields.
     */
    private static final Backend backend = TestServer.get();

    /** Picks the first entry of a picker screen's list and hands its result back. */
    private static <T extends Activity> String pick(Activity from, int clickId, Class<T> picker, int listId, String extra) {
        from.findViewById(clickId).performClick();
        T screen = follow(from, picker);
        View list = screen.findViewById(listId);
        if (list instanceof ListView) {
            await(() -> ((ListView) list).getAdapter().getCount() > 0);
            shadowOf((ListView) list).performItemClick(0);
        } else {
            RecyclerView rows = (RecyclerView) list;
            await(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
            rows.getChildAt(0).performClick();
        }
        returnResult(screen, from);
        Intent data = shadowOf(screen).getResultIntent();
        return extra.equals("countryNumber") ? data.getStringExtra(extra) : data.getBundleExtra("extra").getString(extra);
    }

    @Test
    public void newTeacherRegistersByPhoneAndFillsProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_textView).performClick();
        ChooseMobileOrEmailActivity choose = follow(login, ChooseMobileOrEmailActivity.class);
        choose.findViewById(R.id.tv_by_mobile).performClick();

        RegisterSendCodeActivity sendCode = follow(choose, RegisterSendCodeActivity.class);
        String dial = pick(sendCode, R.id.tv_choose_country, CountryActivity.class, R.id.lv_country, "countryNumber");
        // The backend keys phone accounts as "00", then the dial code without "+", then a space
        // and the number: for a dial code of +44 this gives "0044 13800000001".
        String account = "00" + dial.replace("+", "") + " 13800000001";
        // Asking for a code with no number entered only shows the input_the_number toast.
        assertEquals(login.getString(R.string.input_the_number), clickForToast(sendCode, R.id.send_auth_code_button));
        type(sendCode, R.id.mobile_number_editText, "13800000001");
        sendCode.findViewById(R.id.send_auth_code_button).performClick();
        // Waits until the backend has issued a code for this account.
        await(() -> backend.codeFor(account) != null);
        assertEquals(login.getString(R.string.input_the_info_right), clickForToast(sendCode, R.id.next_step_button));
        // Picks a code that is sure to differ from the real one: "111111" when the real code is
        // "000000", else "000000".
        type(sendCode, R.id.auth_code_editText, "000000".equals(backend.codeFor(account)) ? "111111" : "000000");
        // A wrong code shows the message that Helper.getErrMsg gives for 203.
        assertEquals(Helper.getErrMsg(203), clickForToast(sendCode, R.id.next_step_button));
        type(sendCode, R.id.auth_code_editText, backend.codeFor(account));
        sendCode.findViewById(R.id.next_step_button).performClick();

        RegisterSetPwdActivity setPwd = follow(sendCode, RegisterSetPwdActivity.class);
        assertEquals(login.getString(R.string.input_the_pwd), clickForToast(setPwd, R.id.register_button));
        // On this screen mobile_number_editText is the password field. A five-character password
        // is refused with length_err.
        type(setPwd, R.id.mobile_number_editText, "12345");
        assertEquals(login.getString(R.string.length_err), clickForToast(setPwd, R.id.register_button));
        type(setPwd, R.id.mobile_number_editText, "secret12");
        type(setPwd, R.id.mobile_numberconfirm_editText, "secret13");
        // A confirmation that differs from the password is refused with not_same_pwd.
        assertEquals(login.getString(R.string.not_same_pwd), clickForToast(setPwd, R.id.register_button));
        type(setPwd, R.id.mobile_numberconfirm_editText, "secret12");
        setPwd.findViewById(R.id.register_button).performClick();

        RegisterRoleSelectActivity role = follow(setPwd, RegisterRoleSelectActivity.class);
        role.findViewById(R.id.rl_teacher).performClick();
        // Choosing the teacher role opens a dialog, and its go_setting_textView leads on to the
        // profile screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_setting_textView).performClick();

        RegisterSexActivity sex = follow(role, RegisterSexActivity.class);
        String zone = pick(sex, R.id.time_zone_textView, CountrySelectActivity.class, R.id.lv_time_zone, "timezoneid");
        String language = pick(sex, R.id.language_textView, LanguageSelectActivity.class, R.id.rv_language, "languageid");
        // The female option is expected to be stored as userSex "2".
        sex.findViewById(R.id.join_us_female_sex_radioBtn).performClick();
        assertEquals(login.getString(R.string.input_the_nickname), clickForToast(sex, R.id.next_step_button));
        // Like the nickname screen, this drops the space: "Miss Li" is stored as "MissLi".
        type(sex, R.id.nick_name_etittext, "Miss Li");
        sex.findViewById(R.id.next_step_button).performClick();

        UpLoadHeadImgActivity upload = follow(sex, UpLoadHeadImgActivity.class);
        upload.findViewById(R.id.bt_upload_pic).performClick();
        // The image picker and the crop screen do not run under Robolectric, so the test answers
        // both itself and writes the image to the crop's EXTRA_OUTPUT path.
        Intent pickIntent = started(upload);
        File picture = File.createTempFile("face", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(upload).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent crop = shadowOf(upload).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(out.getPath()).toPath());
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        upload.findViewById(R.id.next_step_button).performClick();
        follow(upload, T_MainActivity.class);

        Map<String, Object> user = backend.user(account);
        // The password is stored exactly as typed.
        assertEquals("secret12", user.get("userPassword"));
        assertEquals("MissLi", user.get("userNickname"));
        assertEquals("2", user.get("userSex"));
        assertEquals(zone, user.get("timeZone"));
        assertEquals(language, user.get("motherLanguage"));
        String avatar = (String) user.get("userAvatarUrl");
        // The avatar URL must contain the user's id after "/files/avatar/", followed by a dash.
        assertTrue(avatar, avatar.contains("/files/avatar/" + user.get("userId") + "-"));
        assertFalse("2".equals(user.get("flag")));
    }

    @Test
    public void skippingTheProfileOpensTheChosenRolesScreen() {
        // Registers without going through the screens and logs in through the API, then sets the
        // login bean and access token by hand, as a UI login would.
        LoginTest.register("skipper@example.com", "secret1", false);
        LoginBean account = KwHttp.api().login("skipper@example.com", "secret1", "", "", "").toBlocking().first();
        Helper.setLoginBean(account);
        BLApplication.getInstance().setAccessToken(account.getData().getAccessToken());
        Intent intent = new Intent(BLApplication.getInstance(), RegisterSexActivity.class);
        Bundle extra = new Bundle();
        // regType "1" is passed in the "extra" bundle that RegisterSexActivity reads.
        extra.putString("regType", "1");
        intent.putExtra("extra", extra);
        RegisterSexActivity sex = Robolectric.buildActivity(RegisterSexActivity.class, intent).setup().get();
        sex.findViewById(R.id.tv_pass).performClick();
        follow(sex, S_MainActivity.class);
        // Skipping with regType "1" opens the student main screen and leaves the account's flag at
        // "1".
        assertEquals("1", backend.user("skipper@example.com").get("flag"));
    }
}

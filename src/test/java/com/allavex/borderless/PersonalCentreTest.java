/*
 * Drives the student's personal tab and the screens it opens under Robolectric, and checks each
 * change twice: on screen, and in the user record that the backend stores. Most tests call
 * student, which first sets the account up through the HTTP API with blocking calls (prepare) and
 * then logs in through the UI and opens the tab (meTab). Answers that arrive later are waited for
 * with await. Each test uses its own account address. The verification codes that binding needs
 * are read straight from the backend.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.returnResult;
import static com.allavex.borderless.TestServer.started;
import static com.allavex.borderless.TestServer.text;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;
import backend.Funds;

import com.allavex.borderless.common.activity.reg_login.CountrySelectActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterRoleSelectActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.commonUtil.RecordSqlHelper;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.personal.FeedBackActivity;
import com.allavex.borderless.student.business.activity.personal.deman.S_DemandActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_BaseInfoActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_ModifyNickNameActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_ModifySexActivity;
import com.allavex.borderless.student.business.activity.personal.recording.S_RecordingActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_AboutUsActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_BindActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_BindAlipayActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_BindPayPalActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_SettingsActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_UnbindAccountActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_UnbindPaypalActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_UserAgreemtActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.allavex.borderless.student.business.module.recordBean;
import com.allavex.borderless.teacher.business.module.T_NoticeListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;

/** The student's "me" tab and the screens it opens: profile, settings, payout accounts, feedback, needs, recordings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * Backend that the tests read to confirm stored fields and issued codes, and that Funds.give
     * credits.
     */
    private static final Backend backend = TestServer.get();

    /** A student with a nickname and, when currency is given, a confirmed currency, logged in through the login screen. */
    private static S_MainActivity student(String account, String nickname, String currency) {
        // prepare must run before login, because meTab waits for the nickname that prepare stores
        // on the server.
        prepare(account, nickname, currency);
        return meTab(account, nickname);
    }

    /**
     * Registers with the fixed password "secret1", which meTab logs in with again, and uses a
     * token from that login for the API calls.
     */
    private static void prepare(String account, String nickname, String currency) {
        LoginTest.register(account, "secret1", true);
        ApiServices api = KwHttp.api();
        String token = LoginTest.token(account, "secret1");
        // Each API call is asserted to answer 200, so a rejected setup fails here rather than
        // later in the UI.
        assertEquals(200, api.doMidifyNickName(token, nickname).toBlocking().first().getStatus());
        // A null currency leaves the account without a confirmed currency; the wallet test relies
        // on this to reach the currency picker.
        if (currency != null) {
            assertEquals(200, api.doComfirmCurrency(token, currency).toBlocking().first().getStatus());
        }
    }

    /**
     * Logs in through the login screen with the same fixed password as prepare, then opens the
     * personal tab.
     */
    private static S_MainActivity meTab(String account, String nickname) {
        S_MainActivity main = LoginTest.logIn(account, "secret1");
        main.findViewById(R.id.s_main_tab_personal_radioBtn).performClick();
        // The nickname showing in tv_me_name is the sign that the user-info answer has been
        // applied; later steps read views that this answer fills.
        assertTrue(await(() -> nickname.equals(text(main, R.id.tv_me_name))));
        return main;
    }

    /** Taps a row of a screen's list once the list shows it. */
    private static void row(Activity activity, int listId, int position) {
        // The list lays out its rows only after its data arrives, and
        // findViewHolderForAdapterPosition stays null until then, hence the wait. The position is
        // an adapter index: for example 3 picks the language row of the settings list.
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Turns the open picker to the option and submits it. */
    private static void pickOption(Activity activity, int option) {
        // Assumes the newest dialog is the picker. It searches the dialog's decor view for the
        // first NumberPicker and for the Button whose text is the s_submit string.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, null)).setValue(option);
        find(picker.getWindow().getDecorView(), Button.class, activity.getString(R.string.s_submit)).performClick();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type. A null text
     * matches any view of that type. A non-null text casts to TextView, so the type must be a
     * TextView or a subclass such as Button. Returns null when nothing matches, and the callers
     * then fail on the null.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Only a ViewGroup has children to descend into; any other view ends this branch.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the open confirmation dialog of a payout-account screen. */
    private static void confirm() {
        // The payout screens' confirmation dialog is expected to be the newest dialog and to hold
        // a bt_success button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_success).performClick();
    }

    /**
     * Opens settings from the tab's settings row and returns the settings screen that follow picks
     * up.
     */
    private static S_SettingsActivity settings(S_MainActivity main) {
        main.findViewById(R.id.ll_personal_settings).performClick();
        return follow(main, S_SettingsActivity.class);
    }

    @Test
    public void meTabShowsTheProfileAndAsksForTheCurrencyBeforeTheWallet() {
        // The account gets 100 in funds before login, so the tab's first load already shows "USD
        // 100.00".
        String account = "me-tab@example.com";
        prepare(account, "Amy", null);
        Funds.give(backend, account, "100");
        S_MainActivity main = meTab(account, "Amy");
        assertEquals("USD 100.00", text(main, R.id.tv_account_money));

        // Drains the intents started so far, so that the assertNull below sees only what the
        // wallet tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started so far (its permission request)
        }
        // With no confirmed currency, the wallet tap starts no screen and opens the currency
        // picker instead.
        main.findViewById(R.id.ll_personal_wallet).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cleared so that the wait below can match only the toast from this pick.
        ShadowToast.reset();
        // Picker option 0 is expected to be stored on the server as currencyType "1".
        pickOption(main, 0);
        assertTrue(await(() -> main.getString(R.string.tips_changer_type_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", backend.user(account).get("currencyType"));

        // Once a currency is set, the same tap opens the wallet, and its "type" extra carries the
        // stored value "1".
        main.findViewById(R.id.ll_personal_wallet).performClick();
        Intent wallet = started(main);
        assertEquals(S_MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("1", wallet.getBundleExtra("extra").getString("type"));
    }

    @Test
    public void meTabAnsweredAfterTheScreenClosedDoesNothing() {
        // A fresh S_MainActivity is built instead of using the one login returns, and the helper
        // gets the tab button and the getUserInfoBean answer type; the expected result is an empty
        // list.
        prepare("gone.s@example.com", "Gus", null);
        LoginTest.logIn("gone.s@example.com", "secret1");
        ActivityController<S_MainActivity> screen = Robolectric.buildActivity(S_MainActivity.class).setup();
        assertEquals("[]", TestServer.closedBeforeTheAnswer(screen, R.id.s_main_tab_personal_radioBtn, getUserInfoBean.class).toString());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() {
        S_MainActivity main = student("logout@example.com", "Lou", null);
        // The token is read before logout so that it can still be tried against the server
        // afterwards.
        String token = BLApplication.getInstance().getAccessToken();
        main.findViewById(R.id.bt_personal_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(Helper.getLoginBean());
        // The server must refuse the old token, with any status other than 200, not merely forget
        // it locally.
        assertNotEquals(200, KwHttp.api().dogetUserInfo(token).toBlocking().first().getStatus());
    }

    @Test
    public void switchRoleOpensTheRoleChoice() {
        S_MainActivity main = student("switch@example.com", "Sam", null);
        main.findViewById(R.id.bt_personal_switch).performClick();
        Intent role = started(main);
        assertEquals(RegisterRoleSelectActivity.class.getName(), role.getComponent().getClassName());
        // getBoolean defaults to true here, so the check fails if the extra has no isReg entry at
        // all.
        assertFalse(role.getBundleExtra("extra").getBoolean("isReg", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void baseInfoChangesNicknameSexAndAvatarOnTheServer() throws Exception {
        String account = "info@example.com";
        S_MainActivity main = student(account, "Ivy", null);
        // Tapping the avatar on the tab opens the base-info screen.
        main.findViewById(R.id.civ_me_pic).performClick();
        S_BaseInfoActivity info = follow(main, S_BaseInfoActivity.class);

        info.findViewById(R.id.ll_baseinfo_nickname).performClick();
        S_ModifyNickNameActivity nick = follow(info, S_ModifyNickNameActivity.class);
        // Submitting an empty nickname only shows the input_the_nickname toast.
        assertEquals(info.getString(R.string.input_the_nickname), clickForToast(nick, R.id.bt_modify_submit));
        type(nick, R.id.et_modify_nickname, "Ivy Lee");
        nick.findViewById(R.id.bt_modify_submit).performClick();
        returnResult(nick, info);
        // The typed "Ivy Lee" comes back as "IvyLee": the space is dropped both on screen and on
        // the server.
        assertEquals("IvyLee", text(info, R.id.tv_baseinfo_nickname));
        assertEquals("IvyLee", backend.user(account).get("userNickname"));

        // a male user's sex screen opens with male chosen, whatever the language
        info.findViewById(R.id.ll_baseinfo_sex).performClick();
        S_ModifySexActivity sex = follow(info, S_ModifySexActivity.class);
        // The registered user is male, and the handsome label is expected in the register_text
        // colour.
        assertEquals(sex.getResources().getColor(R.color.register_text), ((TextView) sex.findViewById(R.id.tv_sex_handsome)).getCurrentTextColor());
        sex.findViewById(R.id.ll_sex_beauty).performClick();
        sex.findViewById(R.id.bt_sex_submit).performClick();
        returnResult(sex, info);
        assertEquals(info.getString(R.string.s_sex_woman), text(info, R.id.tv_baseinfo_sex));
        // Choosing the woman option stores userSex "2".
        assertEquals("2", backend.user(account).get("userSex"));

        info.findViewById(R.id.bt_baseinfo_pic).performClick();
        // The picker that the avatar button starts does not run under Robolectric, so its answer
        // is fed back by hand with the select_result list.
        Intent pickIntent = started(info);
        File picture = File.createTempFile("face", ".png");
        // A few bytes are written so that the chosen file is not empty.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(info).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen does not run either, so the test writes the image to the EXTRA_OUTPUT
        // path itself. Files.copy without REPLACE_EXISTING throws if that file already exists.
        Files.copy(picture.toPath(), new File(out.getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload finishes later, so the test waits until the stored avatar URL is no longer
        // empty.
        assertTrue(await(() -> !"".equals(backend.user(account).get("userAvatarUrl"))));
    }

    @Test
    public void languageSwitchReachesTheServerAndRestartsTheMainScreen() {
        String account = "language@example.com";
        S_SettingsActivity settings = settings(student(account, "Leo", null));
        // Settings row 3 opens the language picker.
        row(settings, R.id.rlv_settings_list, 3);
        pickOption(settings, 0); // 中文
        Intent restart = started(settings);
        assertEquals(S_MainActivity.class.getName(), restart.getComponent().getClassName());
        // The main screen is restarted with FLAG_ACTIVITY_CLEAR_TASK, which drops the screens
        // under it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Option 0 is stored on the server as languageType "2" and locally as the "language"
        // preference "zh".
        assertEquals("2", backend.user(account).get("languageType"));
        assertEquals("zh", PreferenceUtil.getString("language", ""));
    }

    @Test
    @Config(qualifiers = "fr")
    public void agreementAndAboutUsShowTheEnglishPagesInAnotherLanguage() {
        // Each page is read before the "language" preference is set, then again after it is set to
        // "en", and both readings must match.
        String agreement = page(S_UserAgreemtActivity.class); // no language chosen, the phone's is French
        String about = page(S_AboutUsActivity.class);
        PreferenceUtil.commitString("language", "en");
        assertEquals(page(S_UserAgreemtActivity.class), agreement);
        assertEquals(page(S_AboutUsActivity.class), about);
    }

    private static String page(Class<? extends Activity> screen) {
        // Builds and sets up the screen, then returns the data of its web view's last
        // loadDataWithBaseURL call, or null if no such call was made.
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return load == null ? null : load.data;
    }

    @Test
    public void timeZoneIsSavedAndVersionCheckTellsTheLatest() {
        String account = "zone@example.com";
        S_SettingsActivity settings = settings(student(account, "Zoe", null));
        // Settings row 4 opens the time-zone list.
        row(settings, R.id.rlv_settings_list, 4);
        CountrySelectActivity zones = follow(settings, CountrySelectActivity.class);
        ListView list = (ListView) zones.findViewById(R.id.lv_time_zone);
        // More than two entries must load before position 2 can be clicked.
        assertTrue(await(() -> list.getAdapter().getCount() > 2));
        ShadowToast.reset();
        shadowOf(list).performItemClick(2);
        returnResult(zones, settings);
        // The zone id is taken from the result the list screen returned, so the check does not
        // depend on which zone sits at position 2.
        String zone = shadowOf(zones).getResultIntent().getBundleExtra("extra").getString("timezoneid");
        assertTrue(await(() -> settings.getString(R.string.s_tips_modify_time_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(zone, backend.user(account).get("timeZone"));

        ShadowToast.reset();
        // Settings row 7 runs the version check, and its toast is compared with the exact literal
        // text.
        row(settings, R.id.rlv_settings_list, 7);
        assertTrue(await(() -> "当前已经是最新版本了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void alipayIsBoundWithACodeThenUnbound() {
        String account = "alipay@example.com";
        // Currency "1" is confirmed so that the payout screen offered is the Alipay one.
        S_SettingsActivity settings = settings(student(account, "Ali", "1"));
        row(settings, R.id.rlv_settings_list, 2);
        S_BindActivity bind = follow(settings, S_BindActivity.class);
        // With nothing bound yet, the bind screen's label is the bind string.
        assertEquals(bind.getString(R.string.bind), text(bind, R.id.tv_bind_submit));
        bind.findViewById(R.id.ll_bind_button).performClick();
        S_BindAlipayActivity alipay = follow(bind, S_BindAlipayActivity.class);
        // An empty form only shows the input_the_info_right toast.
        assertEquals(alipay.getString(R.string.input_the_info_right), clickForToast(alipay, R.id.bt_bindaccount_submit));
        type(alipay, R.id.et_bindaccount_name, "Ali Baba");
        type(alipay, R.id.et_bindaccount_number, "not an account");
        type(alipay, R.id.et_bindaccount_code, "123456");
        // With the account field still empty and a number that is not an address, the toast
        // becomes input_the_account_right instead.
        assertEquals(alipay.getString(R.string.input_the_account_right), clickForToast(alipay, R.id.bt_bindaccount_submit));
        type(alipay, R.id.et_bindaccount_account, account);
        // Requests a verification code; the toast's text is not checked.
        clickForToast(alipay, R.id.tv_bindaccount_getcode);
        // The code is read from the backend only after the request.
        type(alipay, R.id.et_bindaccount_code, backend.codeFor(account));
        type(alipay, R.id.et_bindaccount_number, "pay@example.com");
        alipay.findViewById(R.id.bt_bindaccount_submit).performClick();
        confirm();
        // The screen finishes only after the confirmation dialog, and it finishes later, hence the
        // wait.
        assertTrue(await(alipay::isFinishing));
        assertEquals("pay@example.com", backend.user(account).get("alipayAccount"));

        row(settings, R.id.rlv_settings_list, 2);
        bind = follow(settings, S_BindActivity.class);
        // Reopening the bind screen now shows the bound address.
        assertEquals("pay@example.com", text(bind, R.id.tv_bind_number));
        bind.findViewById(R.id.ll_bind_button).performClick();
        S_UnbindAccountActivity unbind = follow(bind, S_UnbindAccountActivity.class);
        // The code from binding is kept so that the wait below can tell when a new code has been
        // issued.
        String bindCode = backend.codeFor(account);
        type(unbind, R.id.et_unbind_number, account);
        unbind.findViewById(R.id.tv_unbind_getcode).performClick();
        assertTrue(await(() -> !bindCode.equals(backend.codeFor(account))));
        type(unbind, R.id.et_unbind_name, "Ali Baba");
        type(unbind, R.id.et_unbind_code, backend.codeFor(account));
        unbind.findViewById(R.id.bt_unbind_submit).performClick();
        // Unbinding empties the stored alipayAccount; the success dialog comes up afterwards and
        // is awaited separately.
        assertTrue(await(() -> "".equals(backend.user(account).get("alipayAccount"))));
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_success) != null));
        confirm();
        // Confirming the success dialog finishes the unbind screen.
        assertTrue(unbind.isFinishing());
    }

    @Test
    public void payPalIsBoundWithACodeThenUnbound() {
        String account = "paypal@example.com";
        // Currency "2" leads to the PayPal screens instead.
        S_SettingsActivity settings = settings(student(account, "Pam", "2"));
        row(settings, R.id.rlv_settings_list, 2);
        S_BindActivity bind = follow(settings, S_BindActivity.class);
        bind.findViewById(R.id.ll_bind_button).performClick();
        S_BindPayPalActivity paypal = follow(bind, S_BindPayPalActivity.class);
        assertEquals(paypal.getString(R.string.input_the_info_right), clickForToast(paypal, R.id.bt_bindaccount_submit));
        type(paypal, R.id.et_bindaccount_account, account);
        // The code issued at registration is kept so that the request's new code can be told apart
        // from it.
        String registrationCode = backend.codeFor(account);
        paypal.findViewById(R.id.tv_bindaccount_getcode).performClick();
        assertTrue(await(() -> !registrationCode.equals(backend.codeFor(account))));
        type(paypal, R.id.et_bindaccount_code, backend.codeFor(account));
        type(paypal, R.id.et_bindaccount_number, "pp@example.com");
        paypal.findViewById(R.id.bt_bindaccount_submit).performClick();
        confirm();
        assertTrue(await(paypal::isFinishing));
        assertEquals("pp@example.com", backend.user(account).get("payPalAccount"));

        row(settings, R.id.rlv_settings_list, 2);
        bind = follow(settings, S_BindActivity.class);
        assertEquals("pp@example.com", text(bind, R.id.tv_bind_number));
        bind.findViewById(R.id.ll_bind_button).performClick();
        S_UnbindPaypalActivity unbind = follow(bind, S_UnbindPaypalActivity.class);
        String bindCode = backend.codeFor(account);
        // The PayPal unbind form has no name field; it takes only the account address and the
        // code.
        type(unbind, R.id.et_unbind_number, account);
        unbind.findViewById(R.id.tv_unbind_getcode).performClick();
        assertTrue(await(() -> !bindCode.equals(backend.codeFor(account))));
        type(unbind, R.id.et_unbind_code, backend.codeFor(account));
        unbind.findViewById(R.id.bt_unbind_submit).performClick();
        // Unbinding empties the stored payPalAccount.
        assertTrue(await(() -> "".equals(backend.user(account).get("payPalAccount"))));
    }

    @Test
    public void feedbackAndANeedReachTheServer() {
        S_MainActivity main = student("needs@example.com", "Ned", null);
        main.findViewById(R.id.ll_personal_opinion).performClick();
        FeedBackActivity feedback = follow(main, FeedBackActivity.class);
        // Both forms answer an empty message with the same input_the_info_right toast.
        assertEquals(main.getString(R.string.input_the_info_right), clickForToast(feedback, R.id.bt_demand_submit));
        type(feedback, R.id.et_demand_msg, "The app is nice");
        feedback.findViewById(R.id.bt_demand_submit).performClick();
        // Feedback sends and then closes its screen, asynchronously.
        assertTrue(await(feedback::isFinishing));

        main.findViewById(R.id.ll_personal_demand).performClick();
        S_DemandActivity demand = follow(main, S_DemandActivity.class);
        assertEquals(main.getString(R.string.input_the_info_right), clickForToast(demand, R.id.bt_demand_submit));
        // The need is typed with spaces around it, and it must reach the server trimmed.
        type(demand, R.id.et_demand_msg, "  A piano teacher, please ");
        demand.findViewById(R.id.bt_demand_submit).performClick();
        assertTrue(await(demand::isFinishing));
        // Reads the need list back with the current token, calling getStudentNoticeList with
        // arguments 0 and 10, and checks that the first entry is this need.
        T_NoticeListBean needs = KwHttp.api().getStudentNoticeList(BLApplication.getInstance().getAccessToken(), 0, 10).toBlocking().first();
        assertEquals("A piano teacher, please", needs.getData().get(0).getNeedContent());
        // The entry carries the author's nickname that prepare set.
        assertEquals("Ned", needs.getData().get(0).getUserNickname());
    }

    @Test
    public void recordingsListTheUsersRowsAndDropOneWhoseFileIsGone() throws Exception {
        String account = "records@example.com";
        S_MainActivity main = student(account, "Rae", null);
        String userId = (String) backend.user(account).get("userId");
        // Rows are written straight into the local recording store, with no server involved.
        RecordSqlHelper records = new RecordSqlHelper(main);
        File kept = File.createTempFile("call", ".amr");
        // Built from a nanoTime suffix so that no file exists at this path.
        String gone = new File(kept.getParentFile(), "gone-" + System.nanoTime() + ".amr").getPath();
        long now = System.currentTimeMillis();
        assertTrue(records.add(new recordBean(userId, kept.getPath(), "Teacher Kay", "", "01:05", "1", "" + (now - 1000), "XX")));
        assertTrue(records.add(new recordBean(userId, gone, "Teacher Gus", "", "00:40", "1", "" + now, "XX")));
        // This row belongs to another user, so the list must not show it.
        assertTrue(records.add(new recordBean("someone-else", kept.getPath(), "Other", "", "00:10", "1", "" + now, "XX")));

        main.findViewById(R.id.ll_personal_recording).performClick();
        S_RecordingActivity recording = follow(main, S_RecordingActivity.class);
        RecyclerView list = (RecyclerView) recording.findViewById(R.id.rlv_recording_list);
        // Only this user's two rows are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The row for the missing file is expected at position 1.
        View goneRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Teacher Gus", ((TextView) goneRow.findViewById(R.id.tv_recording_name)).getText().toString());

        // Robolectric's media player opens no file: it is told what a device's player does with one that is not there
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording, Uri.parse(gone)), new FileNotFoundException(gone));
        ShadowToast.reset();
        goneRow.findViewById(R.id.ll_progressbar).performClick();
        // Tapping play on the missing file shows file_is_no_found.
        assertEquals(recording.getString(R.string.file_is_no_found), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is removed from the list and from the store; only the row whose file exists
        // remains.
        assertEquals(1, records.read(userId).size());
        assertEquals(kept.getPath(), records.read(userId).get(0).getRecord_path());
    }
}

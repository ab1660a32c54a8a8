/*
 * Tests the teacher's side of the app under Robolectric against the test backend: earnings and
 * online status on the home tab, accepting and refusing bookings, replying to an evaluation,
 * editing and publishing the profile, issuing a service, the me tab, and answering a student's
 * video call. Setup goes through the API or straight into the backend's store. The teacher is then
 * logged in through the login screen and T_MainActivity is built directly, and each test clicks
 * through screens, polling with await for server answers. Outcomes are checked on screen and
 * against the backend's stored record or the API. Helpers locate list rows, dialog buttons and
 * texts by walking views.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.started;
import static com.allavex.borderless.TestServer.text;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Funds;

import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.cell.PayResultActivity;
import com.allavex.borderless.common.activity.cell.VideoAnswerActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.module.S_ServiceListBean;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.allavex.borderless.teacher.business.activity.T_AppointmentActivity;
import com.allavex.borderless.teacher.business.activity.T_BrowseHomePageActivity;
import com.allavex.borderless.teacher.business.activity.T_EditPersonalInfoActivity;
import com.allavex.borderless.teacher.business.activity.T_EditSignActivity;
import com.allavex.borderless.teacher.business.activity.T_EditSummaryActivity;
import com.allavex.borderless.teacher.business.activity.T_IssueServiceActivity;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_NoticeListActivity;
import com.allavex.borderless.teacher.business.activity.T_RecordAudioActivity;
import com.allavex.borderless.teacher.business.activity.T_SeeEvaluateActivity;
import com.allavex.borderless.teacher.business.module.T_AppointmentBean;

import com.cyvabex.cloud.lemon.FarEnd;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCli;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Each test registers accounts under addresses of its own against the shared backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherSideTest {
    /**
     * Shared backend handle; Funds.give credits accounts through it and teacherRecord reads users'
     * stored data from it.
     */
    private static final Backend backend = TestServer.get();
    /**
     * The same API client the app uses, for preparing data and reading back results.
     */
    private static final ApiServices api = KwHttp.api();

    /** Registers the account, logs in through the login screen and opens the teacher main screen, as the role switch does. */
    private static T_MainActivity teacher(String account) {
        LoginTest.register(account, "secret1", true);
        return teacherLoggedIn(account);
    }

    /** As teacher(account), for an account that exists already. */
    private static T_MainActivity teacherLoggedIn(String account) {
        LoginTest.logIn(account, "secret1");
        // The main screen is built directly rather than reached by the role switch, and setup()
        // takes it through create to resume.
        T_MainActivity main = Robolectric.buildActivity(T_MainActivity.class).setup().get();
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.banner_cycle_viewPager);
        assertTrue(await(() -> ((ViewPager) banners.getChildAt(0)).getAdapter() != null)); // the home tab's first request has answered
        return main;
    }

    /**
     * Registers and funds the student with 100 through the backend, then returns its token without
     * logging in through the screen, so the app keeps whichever user logged in that way.
     */
    private static String student(String account) {
        LoginTest.register(account, "secret1", true);
        Funds.give(backend, account, "100");
        return LoginTest.token(account, "secret1");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> teacherRecord(String account) {
        return (Map<String, Object>) backend.user(account).get("teacher");
    }

    /** The logged-in teacher's status as the server tells it. */
    private static String status() {
        // Asked of the server rather than of the cached login data, so it shows whether a toggle
        // on screen reached the server.
        return api.dogetUserInfo(BLApplication.getInstance().getAccessToken()).toBlocking().first().getData().getTeacher().getTeacherStatus();
    }

    /** A service of the teacher (1 USD a minute) and its id, as students see it. */
    private static int service(String teacherToken) {
        // The javadoc gives the first argument as the price of 1 USD a minute; the call must
        // answer 200.
        assertEquals(200, api.issueService(teacherToken, "1", "Spoken English", 1).toBlocking().first().getStatus());
        String teacherId = api.dogetUserInfo(teacherToken).toBlocking().first().getData().getUserId();
        // The service id is read back through the teacher's own detail, because a student's
        // reservation request needs it.
        return Integer.parseInt(api.getTeacherDetail(teacherToken, teacherId).toBlocking().first().getData().getService().getServiceId());
    }

    /** Books the service for 30 minutes starting minutesAhead from now (times in the student's zone, Shanghai by default); answers the rId. */
    private static String book(String studentToken, int serviceId, int minutesAhead) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // With minutesAhead 60 the start is one hour from now in Shanghai time and the end 90
        // minutes from now, both formatted as yyyy-MM-dd HH:mm:ss.
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).plusMinutes(minutesAhead);
        assertEquals(200, api.requestReservation(studentToken, f.format(start), f.format(start.plusMinutes(30)), serviceId)
                .toBlocking().first().getStatus());
        // The rId is read from index 0 of the student's course list, taken to be the booking just
        // made.
        return api.getCourseList(studentToken, 0, 10, 10).toBlocking().first().getData().get(0).getRId();
    }

    private static T_AppointmentBean.DataBean bookingOf(String teacherToken, String rId) {
        // Scans the teacher's appointment list for the row with the given rId; null when no row
        // matches.
        for (T_AppointmentBean.DataBean b : api.getAppointmentList(teacherToken, 0, 10, 10).toBlocking().first().getData()) {
            if (rId.equals(b.getrId())) {
                return b;
            }
        }
        return null;
    }

    /** The row of the first bookings list on screen (the "all" tab) at position, once the list shows it. */
    private static View row(Activity activity, int position) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.appointment_tab_child_recyclerView);
        // Waits until the adapter holds the position, its holder is bound and the holder's view
        // has a name field; the await result is not checked, so a timeout shows up as a null
        // holder on the next line.
        await(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_textView) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the button of the picker dialog (OptionsPickerView) that reads text. */
    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing, so a dismissed one is never clicked.
        assertTrue(dialog.isShowing());
        findButton((ViewGroup) dialog.getWindow().getDecorView(), text).performClick();
    }

    private static Button findButton(ViewGroup group, String text) {
        // Depth-first search for a Button whose text equals text exactly, returning the first
        // match in layout order or null when none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
            if (v instanceof ViewGroup && findButton((ViewGroup) v, text) != null) {
                return findButton((ViewGroup) v, text);
            }
        }
        return null;
    }

    @Test
    public void homeShowsEarningsTogglesTheStatusOnTheServerAndListsStudentNeeds() {
        // The student and the need are created before the teacher logs in, so the need is already
        // there when the home tab makes its first request.
        String studentToken = student("needy@example.com");
        assertEquals(200, api.doPublishNeed(studentToken, "Help with IELTS speaking").toBlocking().first().getStatus());
        T_MainActivity main = teacher("home@example.com");

        // A new teacher has earned nothing: the dollar amount splits into integer part 0 and cents
        // .00, with the local currency line in brackets.
        assertEquals("0", text(main, R.id.price_dollar_textView));
        assertEquals(".00", text(main, R.id.price_dollar_textView2));
        assertEquals(main.getString(R.string.t_domestic_currency) + "($0.00)", text(main, R.id.price_local_textView));
        assertTrue(await(() -> "Help with IELTS speaking".equals(text(main, R.id.notice_content_textView))));
        // Without profile data the homepage link refuses with a toast.
        assertEquals(main.getString(R.string.please_edit_personal_info), clickForToast(main, R.id.browse_homepage_linearLayout));

        // Status reads "0" while the label says off line and "1" after a toggle to online, checked
        // on the server after each click.
        assertEquals("0", status());
        main.findViewById(R.id.status_switch_imageView).performClick();
        assertTrue(await(() -> main.getString(R.string.t_online).equals(text(main, R.id.status_textView))));
        assertEquals("1", status());
        main.findViewById(R.id.status_switch_imageView).performClick();
        assertTrue(await(() -> main.getString(R.string.t_off_line).equals(text(main, R.id.status_textView))));
        assertEquals("0", status());

        // A teacher with no status on record only toggles the switch on the screen.
        Helper.getLoginBean().getData().getTeacher().setTeacherStatus(null);
        // With a null status the first click shows off line although the screen already showed it,
        // and the second click online; no server answer is awaited.
        main.findViewById(R.id.status_switch_imageView).performClick();
        assertEquals(main.getString(R.string.t_off_line), text(main, R.id.status_textView));
        main.findViewById(R.id.status_switch_imageView).performClick();
        assertEquals(main.getString(R.string.t_online), text(main, R.id.status_textView));

        main.findViewById(R.id.notice_linearLayout).performClick();
        T_NoticeListActivity notices = follow(main, T_NoticeListActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rlv_notice_list);
        // The notice list loads asynchronously; the need is found by searching the rows' texts.
        assertTrue(await(() -> list.getChildCount() > 0 && viewWithText(list, "Help with IELTS speaking")));
    }

    private static boolean viewWithText(View v, String text) {
        // True when v or any descendant is a TextView whose text equals text exactly; Buttons
        // count too, being TextViews.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (viewWithText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bookingsTabShowsAStudentsBookingAndAcceptsOrRefusesIt() {
        T_MainActivity main = teacher("booked@example.com");
        String teacherToken = BLApplication.getInstance().getAccessToken();
        // The service is issued by the logged-in teacher through the API, so the student can book
        // against it.
        int serviceId = service(teacherToken);
        String studentToken = student("booker@example.com");
        // Two bookings, one and two hours ahead, each 30 minutes long.
        String first = book(studentToken, serviceId, 60);
        String second = book(studentToken, serviceId, 120);

        // Switching to the bookings tab loads its all list; row() waits for each row.
        main.findViewById(R.id.t_main_tab_appointment_radioBtn).performClick();
        View top = row(main, 0);
        assertEquals(View.VISIBLE, top.findViewById(R.id.right_button1).getVisibility());
        assertEquals(main.getString(R.string.t_accept_reservation), ((Button) top.findViewById(R.id.right_button1)).getText().toString());
        top.findViewById(R.id.right_button1).performClick(); // the newest booking (second) comes first
        // The server's state for the second booking is checked first, then the top row's text once
        // the list has refreshed.
        assertTrue(await(() -> "5".equals(bookingOf(teacherToken, second).getSecStatus())));
        assertTrue(await(() -> main.getString(R.string.t_accepted).equals(((TextView) row(main, 0).findViewById(R.id.right_textView1)).getText().toString())));

        // The older booking is now at position 1; its second button refuses it, after which the
        // server reports codes "3" and "0" and the row reads cancelled by teacher.
        row(main, 1).findViewById(R.id.right_button2).performClick();
        assertTrue(await(() -> "3".equals(bookingOf(teacherToken, first).getSecStatus())));
        assertEquals("0", bookingOf(teacherToken, first).getBookingStatus());
        assertTrue(await(() -> main.getString(R.string.s_is_teacher_cancel).equals(((TextView) row(main, 1).findViewById(R.id.right_textView1)).getText().toString())));
    }

    @Test
    public void evaluationOfAFinishedLessonIsShownAndAnsweredOnce() {
        T_MainActivity main = teacher("rated@example.com");
        String teacherToken = BLApplication.getInstance().getAccessToken();
        String teacherId = Helper.getLoginBean().getData().getUserId();
        String studentToken = student("rater@example.com");
        // Booked only two minutes ahead, then accepted, called, ended and rated 4.5 entirely
        // through the API, so the lesson appears finished and evaluated.
        String rId = book(studentToken, service(teacherToken), 2);
        assertEquals(200, api.acceptBooking(teacherToken, Integer.parseInt(rId)).toBlocking().first().getStatus());
        assertEquals(200, api.doStartCall(studentToken, teacherId).toBlocking().first().getStatus());
        assertEquals(200, api.doEndStudentCall(studentToken).toBlocking().first().getStatus());
        assertEquals(200, api.doAddEvaluate(studentToken, "Clear and patient", 4.5f, teacherId, rId).toBlocking().first().getStatus());

        main.findViewById(R.id.t_main_tab_myself_radioBtn).performClick();
        // The bookings list is opened from the me tab; the finished, rated lesson's first button
        // reads see evaluation.
        main.findViewById(R.id.ll_personal_course).performClick();
        T_AppointmentActivity bookings = follow(main, T_AppointmentActivity.class);
        Button see = (Button) row(bookings, 0).findViewById(R.id.right_button1);
        assertEquals(bookings.getString(R.string.t_see_evaluate), see.getText().toString());
        see.performClick();
        // The evaluation screen is built from the started Intent, and the same Intent builds a
        // second screen below.
        Intent open = started(bookings);
        T_SeeEvaluateActivity evaluation = Robolectric.buildActivity(T_SeeEvaluateActivity.class, open).setup().get();
        assertTrue(await(() -> "Clear and patient".equals(text(evaluation, R.id.et_evaluate_str))));

        // A reply of spaces only is refused like an empty one.
        type(evaluation, R.id.et_evaluate_report, "   ");
        assertEquals(evaluation.getString(R.string.input_the_info_right), clickForToast(evaluation, R.id.bt_evaluate_suubmit));
        type(evaluation, R.id.et_evaluate_report, "Thank you");
        // Submitting finishes the screen; the reply is then read back from the server by rId.
        evaluation.findViewById(R.id.bt_evaluate_suubmit).performClick();
        assertTrue(await(evaluation::isFinishing));
        assertEquals("Thank you", api.getCommentByRid(teacherToken, rId).toBlocking().first()
                .getData().getAllcomment().getReplyComment().getCommentContent());

        // A fresh screen for the same booking shows the reply disabled and hides the submit
        // button, so an evaluation can be answered only once.
        T_SeeEvaluateActivity again = Robolectric.buildActivity(T_SeeEvaluateActivity.class, open).setup().get();
        assertTrue(await(() -> !again.findViewById(R.id.et_evaluate_report).isEnabled()));
        assertEquals("Thank you", text(again, R.id.et_evaluate_report));
        assertEquals(View.GONE, again.findViewById(R.id.bt_evaluate_suubmit).getVisibility());
    }

    @Test
    public void profileNeedsVoiceSummaryAndSignatureBeforeItIsPublished() throws IOException {
        T_MainActivity main = teacher("profile@example.com");
        main.findViewById(R.id.edit_personal_info_linearLayout).performClick();
        ActivityController<T_EditPersonalInfoActivity> edit = Robolectric.buildActivity(T_EditPersonalInfoActivity.class, started(main)).setup();
        T_EditPersonalInfoActivity info = edit.get();
        // The issue button checks voice, then summary, then signature, and each toast names the
        // first part still missing.
        assertEquals(info.getString(R.string.tips_upload_audio), clickForToast(info, R.id.issue_button));

        // Robolectric's MediaRecorder writes nothing to its output file: the test writes what the microphone would have.
        info.findViewById(R.id.ll_edit_voice_tro).performClick();
        T_RecordAudioActivity record = follow(info, T_RecordAudioActivity.class);
        record.findViewById(R.id.iv_record_start).performClick();
        File recorded = new File((String) ReflectionHelpers.getField(record, "file_path"));
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write("#!AMR\n voice".getBytes("UTF-8"));
        }
        record.findViewById(R.id.iv_record_finish).performClick();
        // The finish click brings up a confirmation dialog; confirming uploads the file and closes
        // the recorder.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(await(record::isFinishing));
        String voiceUrl = (String) teacherRecord("profile@example.com").get("voiceUrl");
        // The backend stores the upload under a URL ending in .AMR.
        assertTrue(voiceUrl, voiceUrl.endsWith(".AMR"));

        // Pausing and resuming the editor runs its resume path again, so the next issue check sees
        // what was just saved.
        edit.pause().resume();
        assertEquals(info.getString(R.string.tips_upload_profile), clickForToast(info, R.id.issue_button));
        info.findViewById(R.id.setting_personal_summary_textView).performClick();
        T_EditSummaryActivity summary = follow(info, T_EditSummaryActivity.class);
        assertEquals(summary.getString(R.string.t_commit_not_null), clickForToast(summary, R.id.commit_button));
        type(summary, R.id.summary_editText, "Ten years of teaching");
        summary.findViewById(R.id.commit_button).performClick();
        // Committing a non-empty summary closes the summary screen at once.
        assertTrue(summary.isFinishing());

        edit.pause().resume();
        assertEquals(info.getString(R.string.tips_upload_signature), clickForToast(info, R.id.issue_button));
        info.findViewById(R.id.setting_personal_sign_textView).performClick();
        T_EditSignActivity sign = follow(info, T_EditSignActivity.class);
        assertEquals(sign.getString(R.string.t_commit_not_null), clickForToast(sign, R.id.commit_button));
        type(sign, R.id.sign_editText, "Learn by talking");
        sign.findViewById(R.id.commit_button).performClick();
        assertTrue(sign.isFinishing());

        // The intro video: the system camera writes its clip to EXTRA_OUTPUT and answers RESULT_OK.
        TestServer.MediaScan.install();
        // The camera is started for a result; the test writes a clip to the Uri the app passed in
        // EXTRA_OUTPUT and reports RESULT_OK, after which the app uploads the clip.
        info.findViewById(R.id.record_video_imageView).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write("clip".getBytes("UTF-8"));
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(await(() -> !TextUtils.isEmpty((String) teacherRecord("profile@example.com").get("videoUrl"))));
        String videoUrl = (String) teacherRecord("profile@example.com").get("videoUrl");
        // The browse page's video icon starts a player whose data is the uploaded URL; the click
        // is repeated until the page has loaded.
        info.findViewById(R.id.browse_button).performClick();
        T_BrowseHomePageActivity page = follow(info, T_BrowseHomePageActivity.class);
        assertTrue(await(() -> { // once the page has loaded, its video icon plays the video
            page.findViewById(R.id.video_imageView).performClick();
            Intent player = shadowOf(page).getNextStartedActivity();
            return player != null && videoUrl.equals(player.getData().toString());
        }));
        edit.pause().resume();
        // After the reload a delete option appears for the video, and confirming it blanks
        // videoUrl in the backend.
        assertTrue(await(() -> info.findViewById(R.id.tv_edit_delete).getVisibility() == View.VISIBLE));
        info.findViewById(R.id.tv_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(await(() -> "".equals(teacherRecord("profile@example.com").get("videoUrl"))));

        edit.pause().resume();
        assertEquals("Learn by talking", text(info, R.id.tv_sign));
        assertEquals("Ten years of teaching", text(info, R.id.tv_summary));
        // With everything given, issuing publishes and closes the editor; the backend record then
        // holds the signature, the summary and the unchanged voice URL.
        info.findViewById(R.id.issue_button).performClick();
        assertTrue(await(info::isFinishing));
        Map<String, Object> record2 = teacherRecord("profile@example.com");
        assertEquals("Learn by talking", record2.get("signature"));
        assertEquals("Ten years of teaching", record2.get("teacherProfile"));
        assertEquals(voiceUrl, record2.get("voiceUrl"));
    }

    @Test
    public void serviceIsIssuedOnceEverythingIsGivenAndStudentsThenSeeTheTeacher() {
        T_MainActivity main = teacher("issuer@example.com");
        String teacherId = Helper.getLoginBean().getData().getUserId();
        main.findViewById(R.id.issue_requirement_linearLayout).performClick();
        clickDialogButton(main.getString(R.string.s_submit)); // the currency is confirmed first (RMB)
        // Waits until the login data's subUserId is no longer "0"; after that, the same row opens
        // the issue screen instead of the currency picker.
        assertTrue(await(() -> !"0".equals(Helper.getLoginBean().getData().getSubUserId())));
        assertEquals("1", backend.user("issuer@example.com").get("currencyType"));

        main.findViewById(R.id.issue_requirement_linearLayout).performClick();
        T_IssueServiceActivity issue = follow(main, T_IssueServiceActivity.class);
        Button button = (Button) issue.findViewById(R.id.issue_button);
        // The issue button stays disabled until price, description and type are all given.
        assertFalse(button.isEnabled());
        // A bare decimal point is completed with a leading zero.
        type(issue, R.id.service_price_dollar_editText, ".");
        assertEquals("0.", text(issue, R.id.service_price_dollar_editText));
        // A zero price with a description still leaves the button disabled.
        type(issue, R.id.service_price_dollar_editText, "0");
        type(issue, R.id.service_description_editText, "Business English");
        assertFalse(button.isEnabled());
        type(issue, R.id.service_price_dollar_editText, "2");
        assertFalse(button.isEnabled()); // no type yet
        // The price is also shown converted to yuan in brackets.
        assertEquals("(¥ 13.00)", text(issue, R.id.rmb_textView));

        issue.findViewById(R.id.select_service_textView).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listView);
        await(() -> types.getChildCount() > 0);
        // The second entry of the type list is chosen; performItemClick calls the item listener
        // directly.
        types.performItemClick(types.getChildAt(1), 1, 0);
        assertTrue(button.isEnabled());
        // Clearing the description disables the button again, so every field is checked on each
        // change.
        type(issue, R.id.service_description_editText, "");
        assertFalse(button.isEnabled());
        type(issue, R.id.service_description_editText, "Business English");
        button.performClick();
        assertTrue(await(issue::isFinishing));

        // The public service list is scanned for an entry with the teacher's id and the new
        // description; one match is enough.
        S_ServiceListBean students = api.getServiceList(0, 100, 1, 0, "2").toBlocking().first();
        boolean listed = false;
        for (S_ServiceListBean.DataBean s : students.getData()) {
            listed |= teacherId.equals(s.getUserId()) && "Business English".equals(s.getServiceProfile());
        }
        assertTrue(listed);
    }

    @Test
    public void myPageShowsTheTeachersOwnData() {
        LoginTest.register("page@example.com", "secret1", true);
        String token = LoginTest.token("page@example.com", "secret1");
        // Profile and a service are set through the API before the login, so the page has data
        // from its first load.
        assertEquals(200, api.doFillTeacherData(token, "Learn by talking", "Ten years of teaching", "", "").toBlocking().first().getStatus());
        assertEquals(200, api.issueService(token, "3", "Grammar made easy", 2).toBlocking().first().getStatus());
        T_MainActivity main = teacherLoggedIn("page@example.com");

        main.findViewById(R.id.browse_homepage_linearLayout).performClick();
        T_BrowseHomePageActivity page = follow(main, T_BrowseHomePageActivity.class);
        assertTrue(await(() -> "Learn by talking".equals(text(page, R.id.sign_textView))));
        assertEquals("Ten years of teaching", text(page, R.id.summary_textView));
        assertEquals("Grammar made easy", text(page, R.id.service_description_textView));
        // The price text holds 3, the price the service was issued with.
        assertTrue(text(page, R.id.price_textView).contains("3"));
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsScreens() {
        T_MainActivity main = teacher("me@example.com");
        // The nickname is changed on the server after the main screen loaded; the me tab still
        // shows it, so it reads fresh user info when opened.
        assertEquals(200, api.doMidifyNickName(BLApplication.getInstance().getAccessToken(), "Ms Lee").toBlocking().first().getStatus());
        main.findViewById(R.id.t_main_tab_myself_radioBtn).performClick();
        assertTrue(await(() -> "Ms Lee".equals(text(main, R.id.tv_me_name))));
        // A new teacher's balance shows as USD 0.00.
        assertEquals("USD 0.00", text(main, R.id.tv_account_money));

        main.findViewById(R.id.ll_personal_wallet).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the currency picker, not the wallet
        clickDialogButton(main.getString(R.string.s_submit)); // the currency is confirmed first
        assertTrue(await(() -> !"0".equals(Helper.getLoginBean().getData().getSubUserId())));
        // Once the currency is confirmed, the wallet starts as a teacher's, with type "2" in its
        // extra bundle.
        main.findViewById(R.id.ll_personal_wallet).performClick();
        Intent wallet = started(main);
        assertEquals(S_MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("2", wallet.getBundleExtra("extra").getString("type"));

        main.findViewById(R.id.ll_personal_course).performClick();
        // The course row opens the teacher's bookings list.
        assertEquals(T_AppointmentActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void meTabAnsweredAfterTheScreenClosedDoesNothing() {
        teacher("gone.t@example.com");
        // A second main screen for the already logged-in teacher; the helper closes it before the
        // user-info answer arrives, and an empty list, printed as [], is expected back.
        ActivityController<T_MainActivity> screen = Robolectric.buildActivity(T_MainActivity.class).setup();
        assertEquals("[]", TestServer.closedBeforeTheAnswer(screen, R.id.t_main_tab_myself_radioBtn, getUserInfoBean.class).toString());
    }

    @Test
    public void incomingCallIsAnsweredAndEndsInTheTeachersEarnings() {
        String teacherId = LoginTest.teacher("callee@example.com", "Tia", "1", 1);
        String caller = student("caller@example.com");
        // Sets the student's nickname to Carl, which the answer screen then shows as the caller.
        assertEquals(200, api.getModifyBaseInfo(caller, "1", "1", "", "Carl", "1").toBlocking().first().getStatus());
        // The app registers its call receivers once per process, keeping the screen that did it; each
        // test has a new application, so they are registered again, as in a new process.
        for (Field receiver : CommonBaseActivity.class.getDeclaredFields()) {
            if (receiver.getType() == BroadcastReceiver.class) {
                ReflectionHelpers.setStaticField(receiver, null);
            }
        }
        // LocalBroadcastManager keeps a static singleton tied to an earlier application, so it is
        // cleared too before the teacher logs in.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        teacherLoggedIn("callee@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // The teacher's login starts the call client's login service, which is run by hand because
        // Robolectric does not run started services itself.
        Intent login = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CyvabexLoginServices.class, login).create().startCommand(0, 1);
        assertTrue(await(() -> MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED));

        api.doStartCall(caller, teacherId).toBlocking().first(); // what the student's device does as it calls
        // The simulated far end calls from the student's user id; INVALIDID would mean no call was
        // placed.
        assertTrue(FarEnd.call(backend.user("caller@example.com").get("userId").toString()) != MtcCall.INVALIDID);
        Intent[] ringing = new Intent[1];
        assertTrue(await(() -> { // the answer screen, after the system's permission requests
            while ((ringing[0] = shadowOf(app).getNextStartedActivity()) != null && ringing[0].getComponent() == null) {
            }
            return ringing[0] != null;
        }));
        assertEquals(VideoAnswerActivity.class.getName(), ringing[0].getComponent().getClassName());
        VideoAnswerActivity answer = Robolectric.buildActivity(VideoAnswerActivity.class, ringing[0]).setup().get();
        assertTrue(await(() -> "Carl".equals(text(answer, R.id.tv_title_msg))));
        // Answering starts the talk, and the timer is polled below.
        answer.findViewById(R.id.ll_answer_video).performClick();
        // Robolectric does not tell the talk timer that its window shows, so it would never tick.
        answer.findViewById(R.id.timer).dispatchWindowVisibilityChanged(View.VISIBLE);
        assertTrue(await(() -> !"00:00".equals(text(answer, R.id.timer)) && text(answer, R.id.timer).length() > 0));
        assertTrue(((ViewGroup) answer.findViewById(R.id.answer_main)).getChildAt(0) instanceof SurfaceView); // the caller's video
        // Closing ends the call and leads to the payment result screen.
        answer.findViewById(R.id.ll_close_activity).performClick();
        PayResultActivity result = follow(answer, PayResultActivity.class);
        assertTrue(await(() -> "0".equals(text(result, R.id.tv_payresult_money))));
        assertEquals("$ 1", text(result, R.id.tv_payresult_price).replace(".00", ""));
        // The result screen's figures arrive by request; money reads 0, the price without .00 is $
        // 1, and the caller's name is shown.
        assertEquals(View.GONE, result.findViewById(R.id.bt_payresult_submit).getVisibility()); // a teacher does not evaluate
        assertEquals("Carl", text(result, R.id.tv_payresult_name));
    }
}

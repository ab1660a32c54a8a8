/*
 * Tests the student's side of a teacher's page under Robolectric against the in-process test
 * backend: the detail screen, the booking screen with its pickers and checks, the held deposit or
 * the recharge offer, and a metered video call that ends with a kept recording. Each test prepares
 * accounts, services, bookings and funds through the HTTP API, blocking on the first emission of
 * each Observable. It then logs a user in through the login screen and drives real activities by
 * clicking views, polling with TestServer.await for asynchronous answers. Helpers walk dialog view
 * trees by type to find picker columns, buttons and texts. Results are checked on screen and read
 * back through the API.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.started;
import static com.allavex.borderless.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;
import backend.Funds;

import com.allavex.borderless.common.activity.cell.CallActivity;
import com.allavex.borderless.common.activity.cell.PayResultActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.RecordSqlHelper;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.S_BookedTimeActivity;
import com.allavex.borderless.student.business.activity.S_EvaluateListActivity;
import com.allavex.borderless.student.business.activity.S_ReservationActivity;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.activity.personal.recording.S_RecordingActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_RechargeActivity;
import com.allavex.borderless.student.business.module.getCourseListBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.FarEnd;
import com.cyvabex.cloud.lemon.MtcCli;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Each test registers accounts under addresses of its own, so tests do not reuse one another's
 * users on the shared backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailTest {
    /**
     * Shared backend handle; Funds.give uses it to credit an account directly, without any payment
     * screen.
     */
    private static final Backend backend = TestServer.get();
    /**
     * The same API client the app uses; tests call it to prepare data and to read back what the
     * screens did.
     */
    private static final ApiServices api = KwHttp.api();

    /** A student living in the device's time zone, logged in through the login screen; funded if usd is given. */
    private static void student(String account, String usd) {
        LoginTest.register(account, "secret1", true);
        String token = LoginTest.token(account, "secret1");
        // The JVM's default zone id is resolved to the server's own zone id, and that id is saved
        // on the account, so the account's zone follows the machine running the test.
        String zone = api.doGetTimeZone(TimeZone.getDefault().getID(), "1", token).toBlocking().first().getData().getTimeZoneId();
        assertEquals(200, api.doModifyTimeZone(token, zone).toBlocking().first().getStatus());
        // A null usd leaves the account unfunded, which studentWhoCannotPayIsOfferedTheRecharge
        // depends on.
        if (usd != null) {
            Funds.give(backend, account, usd);
        }
        // Logging in last makes this account the app's current user, whose token BLApplication
        // then holds and which the tests later read back.
        LoginTest.logIn(account, "secret1");
    }

    /**
     * Builds the detail screen through create to resume with the teacher id as its extra. A
     * non-empty name field is taken as the sign that the detail request has answered, so callers
     * can read the other fields at once.
     */
    private static S_TeacherDetailActivity detail(String teacherId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), S_TeacherDetailActivity.class);
        intent.putExtra(S_Constant.TEACHER_ID, teacherId);
        S_TeacherDetailActivity detail = Robolectric.buildActivity(S_TeacherDetailActivity.class, intent).setup().get();
        assertTrue(TestServer.await(() -> text(detail, R.id.name_textView).length() > 0));
        return detail;
    }

    /**
     * Depth-first walk collecting NumberPickers as columns and Buttons in layout order. The
     * NumberPicker check comes before the ViewGroup branch, so a picker's own inner widgets are
     * never descended into and none of its parts land in buttons.
     */
    private static void collect(View view, List<NumberPicker> columns, List<Button> buttons) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns, buttons);
            }
        }
    }

    /** Opens the picker behind the row and submits the given texts (null = the first, "last" = the last item of a column). */
    private static List<String> pick(Activity activity, int row, String... texts) {
        activity.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns, buttons);
        // The first column's items are captured before anything is set, so callers get the full
        // list the picker offered, for example the days of the date row.
        List<String> items = Arrays.asList(columns.get(0).getDisplayedValues());
        for (int i = 0; i < texts.length; i++) {
            List<String> shown = Arrays.asList(columns.get(i).getDisplayedValues());
            // A null text selects index 0, "last" selects size - 1, anything else its index among
            // the shown values; for ("10", "00") column 0 goes to the index of "10" and column 1
            // to that of "00". Columns past texts.length keep their current value.
            columns.get(i).setValue(texts[i] == null ? 0 : "last".equals(texts[i]) ? shown.size() - 1 : shown.indexOf(texts[i]));
        }
        // In layout order the dialog's second button is the one that submits the choice.
        buttons.get(1).performClick();
        return items;
    }

    /** The lines of the dialog that the screen shows last. */
    private static String dialogText() {
        List<String> lines = new ArrayList<>();
        // Only the latest dialog is read, so a check must run after the dialog it expects has been
        // shown.
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lines);
        // Lines are joined with newlines, so contains() matches a whole line or a part of one.
        return String.join("\n", lines);
    }

    private static void collectTexts(View view, List<String> lines) {
        if (view instanceof TextView) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView) {
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                collectTexts(rows.getView(i, null, (ListView) view), lines);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /** The next app screen started from the context (permission requests skipped), or null. */
    private static Intent nextScreen(android.content.Context from) {
        Intent next;
        // Intents without a component are implicit ones, such as a system permission request; they
        // are drained until an explicit screen start appears or the queue is empty.
        while ((next = shadowOf((android.content.ContextWrapper) from).getNextStartedActivity()) != null && next.getComponent() == null) {
            // a permission request of the system
        }
        // null means no screen was started; ownPageRefusesBookingAndCallAndOpensNoChat asserts
        // exactly that for chat.
        return next;
    }

    private static S_ReservationActivity reservation(String teacherId) {
        S_TeacherDetailActivity detail = detail(teacherId);
        detail.findViewById(R.id.reservation_imageView).performClick();
        S_ReservationActivity booking = follow(detail, S_ReservationActivity.class);
        assertTrue(TestServer.await(() -> { // the date picker opens once the days offered have loaded
            // Each poll clicks the date row again and counts NumberPicker columns in whatever
            // dialog is showing; an empty count means the days have not arrived yet.
            booking.findViewById(R.id.reservation_date_relativeLayout).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> columns = new ArrayList<>();
            if (picker != null && picker.isShowing()) {
                collect(picker.getWindow().getDecorView(), columns, new ArrayList<Button>());
            }
            return !columns.isEmpty();
        }));
        // The probing picker is closed so the next pick() opens a fresh dialog, which
        // ShadowDialog.getLatestDialog() then returns.
        ShadowDialog.getLatestDialog().dismiss();
        return booking;
    }

    /** Books 10:00 to 10:30 on the last day offered. */
    private static void bookLastDay(S_ReservationActivity booking) {
        // "last" takes the furthest day offered, far enough ahead that the lead-time check tried
        // in bookingTimesAreCheckedInOrder is not the one that fires.
        pick(booking, R.id.reservation_date_relativeLayout, "last");
        pick(booking, R.id.reservation_start_time_relativeLayout, "10", "00");
        pick(booking, R.id.reservation_end_time_relativeLayout, "10", "30");
        // Only the submit click is made; callers wait for and inspect the dialog that follows, the
        // success one or the recharge one.
        booking.findViewById(R.id.reservation_button).performClick();
    }

    @Test
    public void detailShowsTheTeacherAndLeadsToCommentsBookedTimesChatAndFavourites() {
        String teacherId = LoginTest.teacher("tina@example.com", "Tina", "1", 1);
        // Signature and summary are filled through the API, the other two fields left empty, so
        // the detail screen has texts to compare.
        assertEquals(200, api.doFillTeacherData(LoginTest.token("tina@example.com", "secret1"), "Patient and clear", "Ten years of teaching", "", "")
                .toBlocking().first().getStatus());
        LoginTest.register("sam@example.com", "secret1", true);
        Funds.give(backend, "sam@example.com", "500");
        String sam = LoginTest.token("sam@example.com", "secret1");
        // Five days ahead keeps the slots within the days offered; the trailing space separates
        // date from time in the request strings.
        String day = LocalDate.now().plusDays(5) + " ";
        int serviceId = Integer.parseInt(api.getTeacherDetail(sam, teacherId).toBlocking().first().getData().getService().getServiceId());
        // Four lessons, each booked, called, ended and rated, give the teacher four evaluations
        // and four booked times; slots run 10:00, 11:00, 12:00 and 13:00, half an hour each.
        for (int i = 0; i < 4; i++) {
            assertEquals(200, api.requestReservation(sam, day + (10 + i) + ":00:00", day + (10 + i) + ":30:00", serviceId).toBlocking().first().getStatus());
            api.doStartCall(sam, teacherId).toBlocking().first();
            // Ending the call answers the booking id that the evaluation is then tied to.
            String rId = api.doEndStudentCall(sam).toBlocking().first().getData().getBookingId();
            assertEquals(200, api.doAddEvaluate(sam, "Lesson " + i + " was good", 5f, teacherId, rId).toBlocking().first().getStatus());
        }

        student("sue@example.com", null);
        S_TeacherDetailActivity detail = detail(teacherId);
        assertEquals("Tina", text(detail, R.id.name_textView));
        assertEquals("Patient and clear", text(detail, R.id.sign_textView));
        assertEquals("Ten years of teaching", text(detail, R.id.summary_textView));
        assertEquals("Tina teaches", text(detail, R.id.service_description_textView));
        // The price text itself is the failure message, so a mismatch shows what the screen did
        // display.
        assertTrue(text(detail, R.id.price_textView), text(detail, R.id.price_textView).contains("1"));
        // With four evaluations the screen previews three and labels the rest as more: 4 - 3 = 1,
        // hence "(1)"; the booked times label shows the same count.
        assertEquals(detail.getString(R.string.s_more) + "(1)", text(detail, R.id.more_evaluate_textView));
        assertEquals(detail.getString(R.string.s_more) + "(1)", text(detail, R.id.more_reservation_time_textView));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.evaluate_recyclerView)).getAdapter().getItemCount());

        // The token comes from the app, not from LoginTest, so the API reads below see exactly
        // what the logged-in screen changed.
        String sue = BLApplication.getInstance().getAccessToken();
        // Each click on the favourite icon toggles the favourite on the server; the count and the
        // server's favourite list are checked after adding and again after removing.
        clickForToast(detail, R.id.collect_imageView);
        assertEquals("1", text(detail, R.id.collect_number_textView));
        assertEquals(teacherId, api.dogetFavorTeacher(sue, 0, 10).toBlocking().first().getData().get(0).getUserId());
        clickForToast(detail, R.id.collect_imageView);
        assertEquals("0", text(detail, R.id.collect_number_textView));
        assertTrue(api.dogetFavorTeacher(sue, 0, 10).toBlocking().first().getData().isEmpty());

        // Each more link starts its own screen; follow() yields the screen the click started, and
        // its list fills asynchronously, so the counts are polled.
        detail.findViewById(R.id.more_evaluate_textView).performClick();
        S_EvaluateListActivity comments = follow(detail, S_EvaluateListActivity.class);
        RecyclerView commentList = (RecyclerView) comments.findViewById(R.id.evaluate_recyclerView);
        assertTrue(TestServer.await(() -> commentList.getAdapter().getItemCount() == 4));
        detail.findViewById(R.id.more_reservation_time_textView).performClick();
        S_BookedTimeActivity booked = follow(detail, S_BookedTimeActivity.class);
        RecyclerView bookedList = (RecyclerView) booked.findViewById(R.id.reservation_time_recyclerView);
        assertTrue(TestServer.await(() -> bookedList.getAdapter().getItemCount() == 4));
        // Only the chat Intent is checked: its component and the teacher id passed as the userId
        // extra; the chat screen itself is not built.
        detail.findViewById(R.id.chat_imageView).performClick();
        Intent chat = started(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(teacherId, chat.getStringExtra("userId"));
    }

    @Test
    public void ownPageRefusesBookingAndCallAndOpensNoChat() {
        String teacherId = LoginTest.teacher("own@example.com", "Owen", "1", 1);
        // The teacher logs in as themself, so the detail page opened next is their own.
        LoginTest.logIn("own@example.com", "secret1");
        S_TeacherDetailActivity detail = detail(teacherId);
        // Booking and video call each answer with a toast instead of starting anything.
        assertEquals(detail.getString(R.string.tips_can_not_booking_self), clickForToast(detail, R.id.reservation_imageView));
        assertEquals(detail.getString(R.string.tips_can_not_talk_self), clickForToast(detail, R.id.call_video_imageView));
        detail.findViewById(R.id.chat_imageView).performClick();
        // Chat starts no explicit screen at all after the click.
        assertNull(nextScreen(detail));
    }

    @Test
    public void bookingTimesAreCheckedInOrder() {
        String teacherId = LoginTest.teacher("tom@example.com", "Tom", "1", 1);
        student("stan@example.com", "100");
        S_ReservationActivity booking = reservation(teacherId);
        // Submit checks run in order, date, then start time, then end time, and each toast names
        // the first item still missing.
        assertEquals(booking.getString(R.string.please_select_date), clickForToast(booking, R.id.reservation_button));
        // Choosing the first day returns the whole day list, whose last entry is 13 days after
        // today.
        List<String> days = pick(booking, R.id.reservation_date_relativeLayout, (String) null);
        assertEquals(LocalDate.now().plusDays(13).toString(), days.get(days.size() - 1));
        assertEquals(booking.getString(R.string.please_select_booking_time), clickForToast(booking, R.id.reservation_button));
        // The hour column is set to its first entry and minutes to "00"; the end time is still
        // unset, which the next toast reports.
        pick(booking, R.id.reservation_start_time_relativeLayout, null, "00");
        assertEquals(booking.getString(R.string.please_select_end_time), clickForToast(booking, R.id.reservation_button));

        // Each case lists day, start hour, start minute, end hour, end minute and the expected
        // message's resource name. For example the second case books 10:00 to 09:00 on the last
        // day, and the third 10:00 to 10:15.
        String[][] cases = {
                // the first hour offered starts 2 to 3 hours from now
                {null, null, "00", "last", "45", "dialog_jude_3hours_at_least"},
                {"last", "10", "00", "09", "00", "dialog_jude_endTime_after_booking"},
                {"last", "10", "00", "10", "15", "dialog_jude_30minute_at_least"},
        };
        for (String[] c : cases) {
            pick(booking, R.id.reservation_date_relativeLayout, c[0]);
            pick(booking, R.id.reservation_start_time_relativeLayout, c[1], c[2]);
            pick(booking, R.id.reservation_end_time_relativeLayout, c[3], c[4]);
            booking.findViewById(R.id.reservation_button).performClick();
            // The expected message is looked up by resource name, so the cases can name strings as
            // plain text.
            String expected = booking.getString(booking.getResources().getIdentifier(c[5], "string", booking.getPackageName()));
            // Refusals here come as a dialog, not a toast, and its text doubles as the failure
            // message.
            assertTrue(dialogText(), dialogText().contains(expected));
        }
        // None of the refused attempts left a booking on the server.
        assertTrue(api.getCourseList(BLApplication.getInstance().getAccessToken(), 0, 10, 10).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void fundedStudentBooksAndTheDepositIsHeld() {
        String teacherId = LoginTest.teacher("tara@example.com", "Tara", "1", 1);
        student("sara@example.com", "100");
        S_ReservationActivity booking = reservation(teacherId);
        assertEquals("$", text(booking, R.id.tv_title_unit)); // the login data's balance carries its unit
        assertEquals("100", text(booking, R.id.tv_title_integer));
        // The wallet takes an extra bundle whose type "1" opens it as a student's; it must show
        // the same 100 the server holds before booking.
        Intent asStudent = new Intent().putExtra("extra", new Bundle());
        asStudent.getBundleExtra("extra").putString("type", "1");
        S_MyWalletActivity wallet = Robolectric.buildActivity(S_MyWalletActivity.class, asStudent).setup().get();
        assertTrue(TestServer.await(() -> "100".equals(text(wallet, R.id.tv_wallet_money))));
        bookLastDay(booking);
        assertTrue(TestServer.await(() -> dialogText().contains(booking.getString(R.string.dialog_booking_success_title))));
        // $30.00 is held for the half-hour booking, matching the balance check below: 100 - 30 =
        // 70.
        assertTrue(dialogText(), dialogText().contains("$30.00"));

        String token = BLApplication.getInstance().getAccessToken();
        getCourseListBean.DataBean row = api.getCourseList(token, 0, 10, 10).toBlocking().first().getData().get(0);
        assertEquals(teacherId, row.getTeacherId());
        // The booking and billing codes are pinned as the server returns them, with the held
        // amount taken from the balance.
        assertEquals("2", row.getBookingStatus());
        assertEquals("4", row.getSecStatus());
        assertEquals("6", api.dogetWallBilling(token, 0, 10).toBlocking().first().getData().get(0).getMoneytype());
        assertEquals(70.0, Double.parseDouble(api.dogetUserInfo(token).toBlocking().first().getData().getBalance()), 0.001);
        String tara = LoginTest.token("tara@example.com", "secret1");
        // The teacher's appointment list carries the same booking id, so both sides see one
        // booking.
        assertEquals(row.getRId(), api.getAppointmentList(tara, 0, 10, 10).toBlocking().first().getData().get(0).getrId());
    }

    @Test
    public void studentWhoCannotPayIsOfferedTheRecharge() {
        String teacherId = LoginTest.teacher("ted@example.com", "Ted", "1", 1);
        student("poor@example.com", null);
        S_ReservationActivity booking = reservation(teacherId);
        bookLastDay(booking);
        // Unfunded, the submit yields the recharge dialog instead of the success one; its button
        // starts the recharge screen with type "1" in the extra bundle.
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_recharge_button).performClick();
        Intent recharge = started(booking);
        assertEquals(S_RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("1", recharge.getBundleExtra("extra").getString("type"));
        // Being offered the recharge left no booking behind.
        assertTrue(api.getCourseList(BLApplication.getInstance().getAccessToken(), 0, 10, 10).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void videoCallLogsInFirstThenCallsAndEndsOnTheServer() throws Exception {
        String teacherId = LoginTest.teacher("tess@example.com", "Tess", "2", 1);
        student("cal@example.com", "9");
        // Logging the student in also logged the call client in; logging it out and waiting for
        // its state to leave LOGINED sets up the not-logged-in path.
        LoginDelegate.logout();
        TestServer.await(() -> MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED);
        Application app = RuntimeEnvironment.getApplication();
        // Services started so far are drained, so the next getNextStartedService() is the one the
        // call click starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the login started
        }
        S_TeacherDetailActivity detail = detail(teacherId);
        // Calling while logged out answers with a toast and starts the login service, which the
        // test runs by hand because Robolectric does not run started services on its own.
        assertEquals(detail.getString(R.string.tips_un_login_cyvabex), clickForToast(detail, R.id.call_video_imageView));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CyvabexLoginServices.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CyvabexLoginServices.class, service).create().startCommand(0, 1);
        assertTrue(TestServer.await(() -> MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED));

        detail.findViewById(R.id.call_video_imageView).performClick();
        final Intent[] found = new Intent[1];
        // found carries the Intent out of the lambda; the call screen is started asynchronously
        // and may follow permission requests, which nextScreen skips.
        TestServer.await(() -> (found[0] = nextScreen(app)) != null);
        Intent call = found[0];
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(teacherId, call.getStringExtra("callId"));
        // The started Intent is used to build the real CallActivity, brought up to resumed so it
        // can react to the answer.
        ActivityController<CallActivity> callScreen = Robolectric.buildActivity(CallActivity.class, call).setup();
        CallActivity calling = callScreen.get();

        assertTrue(FarEnd.answer()); // the teacher's device answers
        // Robolectric does not tell the talk timer that its window shows, so it would never tick.
        calling.findViewById(R.id.timer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // A timer past 00:00 and not empty shows the talk has begun.
        assertTrue(TestServer.await(() -> !"00:00".equals(text(calling, R.id.timer)) && text(calling, R.id.timer).length() > 0));
        // After the three free minutes each minute's TIME_TICK takes $2 from the $9: the call goes
        // on, warned at once that less than five minutes are left, and is cut off at the fifth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        for (int minute = 1; minute <= 4; minute++) {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            // dialogText is read again after each idle, so the warning must be on the latest
            // dialog after every one of the four minutes.
            assertTrue(dialogText(), dialogText().contains(calling.getString(R.string.tips_cut_down_after_5mins)));
        }
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains(calling.getString(R.string.tips_talk_will_be_cut_down)));
        // The call was recorded: the student keeps the recording.
        assertTrue(TestServer.await(() -> dialogText().contains(calling.getString(R.string.tips_not_lost_the_record))));
        // Confirming the recording dialog leads on to the payment result screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        PayResultActivity result = follow(calling, PayResultActivity.class);
        callScreen.pause().stop().destroy(); // as Android does with the finished call screen
        // The result's figures arrive by request, so the money field is polled until it reads 0;
        // the price is compared without its .00.
        assertTrue(TestServer.await(() -> "0".equals(text(result, R.id.tv_payresult_money))));
        assertEquals("$ 2", text(result, R.id.tv_payresult_price).replace(".00", ""));

        String token = BLApplication.getInstance().getAccessToken();
        // This course list query differs from the booking checks only in its last argument, 1
        // instead of 10; the call's lesson heads it with the teacher's id.
        getCourseListBean.DataBean lesson = api.getCourseList(token, 0, 10, 1).toBlocking().first().getData().get(0);
        assertEquals(teacherId, lesson.getTeacherId());
        assertEquals(9.0, Double.parseDouble(api.dogetUserInfo(token).toBlocking().first().getData().getBalance()), 0.001);

        // The recordings screen lists the current user's local recordings; exactly one row stands
        // for the call just made.
        ActivityController<S_RecordingActivity> screen = Robolectric.buildActivity(S_RecordingActivity.class).setup();
        S_RecordingActivity recordings = screen.get();
        RecyclerView list = (RecyclerView) recordings.findViewById(R.id.rlv_recording_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tess", text(row, R.id.tv_recording_name));
        // The row's file path comes from the same local database, keyed by the logged-in user's
        // id, and the file must hold data.
        String path = new RecordSqlHelper(recordings).read(BLApplication.getInstance().getLoginBean().getData().getUserId()).get(0).getRecord_path();
        assertTrue(new File(path).length() > 0);
        // Robolectric's media player opens no file: it is told how long the recorded one plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordings, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clicking the row's progress area starts playback, and the play status icon turns into an
        // animation.
        row.findViewById(R.id.ll_progressbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.findViewById(R.id.iv_play_status).getBackground() instanceof AnimationDrawable);
        // turned mid-play: the new screen plays on from where the old one was
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is read by reflection under its field name; a position of at least 400 ms
        // shows the recreated screen resumed rather than restarted.
        MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 400);
    }
}

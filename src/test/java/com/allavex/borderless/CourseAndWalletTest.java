/*
 * Robolectric tests of the student's course, favourite, wallet, recharge and invite screens, run
 * against the Backend from TestServer.get(). Each test first prepares accounts and data through
 * blocking ApiServices calls. It then stores a session through signIn, builds the activity with
 * Robolectric and drives its views. Finally it checks both the view texts and the backend user
 * record. Money enters only through Funds.give, so any test that books or withdraws funds its
 * student before the spending call, and each test uses its own accounts.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.text;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.Backend;
import backend.Funds;

import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.activity.personal.collect.S_CollectTeacherActivity;
import com.allavex.borderless.student.business.activity.personal.course.S_MyCourseActivity;
import com.allavex.borderless.student.business.activity.personal.course.S_StudentAddEvaluationActivity;
import com.allavex.borderless.student.business.activity.personal.invite.S_InviteActivity;
import com.allavex.borderless.student.business.activity.personal.invite.S_InviteListActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletBillingActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_RechargeActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_WithdrawActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_WithdrawDetailActivity;
import com.allavex.borderless.student.business.module.getCourseListBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** The student's courses and evaluation, favourite teachers, wallet (bills, withdraw, recharge) and invitations. */
@RunWith(RobolectricTestRunner.class)
public class CourseAndWalletTest {
    /**
     * Every test in the class shares one Backend and one ApiServices client. Calls block with
     * toBlocking().first() so that setup has finished before a screen is built.
     */
    private static final Backend backend = TestServer.get();
    private static final ApiServices api = KwHttp.api();
    /**
     * Seconds-precision, 24-hour text used for the booking start and end times sent to
     * getBookTime.
     */
    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Registers and logs in as the app does after LoginActivity: token and LoginBean kept as the session. */
    private static LoginBean.DataBean signIn(String account, String currency) {
        // The user is registered only when the backend has none, so a second signIn for the same
        // account, as in the withdraw test, reuses it.
        if (backend.user(account) == null) {
            LoginTest.register(account, "secret1", true);
        }
        LoginBean bean = api.login(account, "secret1", "", "", "").toBlocking().first();
        // A non-null currency is confirmed with the first token and the login is then repeated, so
        // the bean kept as the session is one fetched after the change; null skips both steps.
        if (currency != null) {
            assertEquals(200, api.doComfirmCurrency(bean.getData().getAccessToken(), currency).toBlocking().first().getStatus());
            bean = api.login(account, "secret1", "", "", "").toBlocking().first();
        }
        // Stores the token and bean before any screen is built. A later signIn for another account
        // replaces them, as the recharge test does for its second account.
        BLApplication.getInstance().setAccessToken(bean.getData().getAccessToken());
        Helper.setLoginBean(bean);
        return bean.getData();
    }

    /** The student (logged in) books the teacher's service from minutes ahead for 30 minutes (his zone: Shanghai); returns the rId. */
    private static String book(String teacherId, int ahead) {
        // Reads the stored session token, so signIn must already have run for the student.
        String token = BLApplication.getInstance().getAccessToken();
        String serviceId = api.getTeacherDetail(token, teacherId).toBlocking().first().getData().getService().getServiceId();
        // The start is now plus ahead minutes in Shanghai time, and the end is 30 minutes later:
        // ahead 24 * 60 gives a slot a day away, and ahead 5 gives one five minutes away.
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).plusMinutes(ahead);
        assertEquals(200, api.getBookTime(token, AT.format(start), AT.format(start.plusMinutes(30)), serviceId).toBlocking().first().getStatus());
        // Takes the first entry of the list requested with 10, the same number the tests read as
        // the full course tab, as the booking just made.
        return api.getCourseList(token, 0, 10, 10).toBlocking().first().getData().get(0).getRId();
    }

    private static RecyclerView courseTab(S_MyCourseActivity courses, int tab) {
        for (Fragment f : courses.getSupportFragmentManager().getFragments()) {
            // Each course page fragment carries its tab number in its arguments; the match returns
            // that page's list, and a number with no page fails the test.
            if (f.getArguments().getInt("tab") == tab) {
                return (RecyclerView) f.getView().findViewById(R.id.rlv_course_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The row at position (scrolled to) once the list has laid out a row showing the view id. */
    private static View row(final RecyclerView list, final int position, final int id) {
        // Scrolling makes the adapter bind the position. The wait then checks for the given view
        // id, which tells an empty-state row (tv_empty) from a data row such as one with
        // bt_course_submit, so the caller gets the row only once the expected kind is laid out.
        list.scrollToPosition(position);
        assertTrue("no row with " + id, await(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return h != null && h.itemView.findViewById(id) != null;
        }));
        // The holder is looked up again after the wait, because the one found inside the lambda is
        // not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void bindPayPal(String account, String token) {
        // The code must be requested first; backend.codeFor then returns the code issued for that
        // account, and binding with it makes the account the PayPal account.
        assertEquals(200, api.getCode(account).toBlocking().first().getStatus());
        assertEquals(200, api.doBindPaypal(token, account, backend.codeFor(account)).toBlocking().first().getStatus());
    }

    /** The extras that the student's personal centre passes to the wallet, recharge and invite screens: type "1". */
    private static Intent asStudent() {
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        extra.putString("type", "1");
        intent.putExtra("extra", extra);
        return intent;
    }

    /**
     * Booking a day ahead leaves a pending lesson that the student cancels from the full list; the
     * booking moves to the cancelled list and its price is refunded.
     */
    @Test
    public void tabsListAPendingBookingThatIsCancelledAfterConfirming() {
        String teacherId = LoginTest.teacher("d2-cancel-t@example.com", "Carl", "1", 1);
        signIn("d2-cancel-s@example.com", "2");
        // Funding comes before book because booking takes the price from the balance: 100.00
        // becomes 70.00 below.
        Funds.give(backend, "d2-cancel-s@example.com", "100");
        String rId = book(teacherId, 24 * 60);
        assertEquals("70.00", backend.user("d2-cancel-s@example.com").get("balance"));

        S_MyCourseActivity courses = Robolectric.buildActivity(S_MyCourseActivity.class).setup().get();
        String name = (String) backend.user("d2-cancel-t@example.com").get("userNickname");
        // Tab 2 shows the pending booking under the teacher's nickname, while tabs 1 and 0 show
        // only their empty-state row.
        assertEquals(name, text(row(courseTab(courses, 2), 0, R.id.tv_course_name), R.id.tv_course_name));
        assertTrue(text(row(courseTab(courses, 1), 0, R.id.tv_empty), R.id.tv_empty).length() > 0);
        assertTrue(text(row(courseTab(courses, 0), 0, R.id.tv_empty), R.id.tv_empty).length() > 0);
        // Tab 10 lists every course, and the booking row there carries the cancel-booking label on
        // its action button.
        RecyclerView all = courseTab(courses, 10);
        View booking = row(all, 0, R.id.bt_course_submit);
        assertEquals(name, text(booking, R.id.tv_course_name));
        assertEquals(courses.getString(R.string.s_cancel_book), text(booking, R.id.bt_course_submit));

        // The button opens a confirmation dialog, and only the dialog's confirm button sends the
        // cancellation.
        booking.findViewById(R.id.bt_course_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        // Once the booking is cancelled, the full list shows just the empty-course text.
        assertEquals(courses.getString(R.string.s_empty_course), text(row(all, 0, R.id.tv_empty), R.id.tv_empty));
        // The cancelled booking comes back from list 0 with the same rId and secStatus "2", and
        // the balance goes from 70.00 back to 100.00.
        getCourseListBean.DataBean cancelled = api.getCourseList(BLApplication.getInstance().getAccessToken(), 0, 10, 0)
                .toBlocking().first().getData().get(0);
        assertEquals(rId, cancelled.getRId());
        assertEquals("2", cancelled.getSecStatus());
        assertEquals("100.00", backend.user("d2-cancel-s@example.com").get("balance"));
    }

    /**
     * The lesson is booked five minutes ahead, the teacher accepts it, and the student starts and
     * ends a call, so the lesson shows in tab 1 with an evaluate button.
     */
    @Test
    public void finishedLessonIsEvaluatedWithRatingAndComment() {
        String teacherId = LoginTest.teacher("d2-eval-t@example.com", "Eve", "1", 1);
        String teacherToken = LoginTest.token("d2-eval-t@example.com", "secret1");
        String token = signIn("d2-eval-s@example.com", "2").getAccessToken();
        Funds.give(backend, "d2-eval-s@example.com", "100");
        String rId = book(teacherId, 5);
        // acceptBooking takes the rId as an int, so the string returned by book is parsed.
        assertEquals(200, api.acceptBooking(teacherToken, Integer.parseInt(rId)).toBlocking().first().getStatus());
        assertEquals(200, api.doStartCall(token, teacherId).toBlocking().first().getStatus());
        assertEquals(200, api.doEndStudentCall(token).toBlocking().first().getStatus());

        S_MyCourseActivity courses = Robolectric.buildActivity(S_MyCourseActivity.class).setup().get();
        View lesson = row(courseTab(courses, 1), 0, R.id.bt_course_submit);
        assertEquals(courses.getString(R.string.s_to_evaluation), text(lesson, R.id.bt_course_submit));
        lesson.findViewById(R.id.bt_course_submit).performClick();
        // The wait is for the teacher's nickname to appear on the evaluation screen, since it is
        // not checked until it has loaded.
        S_StudentAddEvaluationActivity eval = follow(courses, S_StudentAddEvaluationActivity.class);
        String name = (String) backend.user("d2-eval-t@example.com").get("userNickname");
        assertTrue(await(() -> name.equals(text(eval, R.id.tv_addeval_name))));

        // Submitting before a rating and a comment are given only shows the input_evaluate prompt
        // as a toast.
        assertEquals(eval.getString(R.string.s_input_evaluate), clickForToast(eval, R.id.bt_addeval_submit));
        View stars = eval.findViewById(R.id.room_ratingbar);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the bar's right edge selects the highest rating, which
        // later shows as a teacher star rank of "5.0".
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        // The comment is typed with spaces around it, and the stored comment comes back trimmed as
        // "Excellent".
        type(eval, R.id.et_addeval_feel, " Excellent ");
        eval.findViewById(R.id.bt_addeval_submit).performClick();
        // A successful submit finishes the screen; the wait detects this before the backend is
        // checked.
        assertTrue(await(eval::isFinishing));

        assertEquals("Excellent", api.getEvaluateList(token, 0, 10, Integer.parseInt(teacherId)).toBlocking().first()
                .getData().get(0).getComment().getCommentContent());
        assertEquals("5.0", api.getTeacherDetail(token, teacherId).toBlocking().first().getData().getTeacher().getTeacherStarRank());
        // After evaluation the lesson in list 1 has secStatus "1".
        assertEquals("1", api.getCourseList(token, 0, 10, 1).toBlocking().first().getData().get(0).getSecStatus());
    }

    /**
     * A teacher put in favourites by one API call, made before the screen is built, is listed on
     * the favourites screen; tapping him launches the teacher detail screen with his id.
     */
    @Test
    public void favouriteTeacherIsListedAndOpensHisDetail() {
        String teacherId = LoginTest.teacher("d2-collect-t@example.com", "Cole", "1", 1);
        // A null currency means the account is only registered and logged in, with no currency
        // step.
        String token = signIn("d2-collect-s@example.com", null).getAccessToken();
        assertEquals(200, api.collectAndCancelTeacher(token, Integer.parseInt(teacherId)).toBlocking().first().getStatus());

        S_CollectTeacherActivity collect = Robolectric.buildActivity(S_CollectTeacherActivity.class).setup().get();
        View teacher = row((RecyclerView) collect.findViewById(R.id.rlv_collect_list), 0, R.id.name_textView);
        assertEquals(backend.user("d2-collect-t@example.com").get("userNickname"), text(teacher, R.id.name_textView));
        teacher.performClick();
        // The launched intent is checked for its target class and for the TEACHER_ID extra, which
        // holds the id as a string.
        Intent detail = TestServer.started(collect);
        assertEquals(S_TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(teacherId, detail.getStringExtra(S_Constant.TEACHER_ID));
    }

    /**
     * With 100.00 funded and 30 withdrawn to a bound PayPal account, the wallet shows a balance of
     * 70 and a withdrawal bill of "- 30.00".
     */
    @Test
    public void walletShowsBalanceAndLastBillsThenTheWholeList() {
        String token = signIn("d2-wallet@example.com", "2").getAccessToken();
        Funds.give(backend, "d2-wallet@example.com", "100");
        bindPayPal("d2-wallet@example.com", token);
        // Withdrawing needs a bound account, so bindPayPal runs first.
        assertEquals(200, api.withDrawPayPal(token, "30").toBlocking().first().getStatus());

        S_MyWalletActivity wallet = Robolectric.buildActivity(S_MyWalletActivity.class, asStudent()).setup().get();
        // The balance of 70.00 is split over three views: "70", the unit "USD" and the fraction
        // ".00".
        assertTrue(await(() -> "70".equals(text(wallet, R.id.tv_wallet_money))));
        assertEquals("USD", text(wallet, R.id.tv_wallet_unit));
        assertEquals(".00", text(wallet, R.id.tv_wallet_fraction));
        RecyclerView bills = (RecyclerView) wallet.findViewById(R.id.rlv_wallet_billing);
        View bill = row(bills, 0, R.id.iv_billing_money);
        // Row 0 is the latest bill, labelled with the moneytypr9 string and with the amount
        // preceded by a minus sign.
        assertEquals(wallet.getString(R.string.moneytypr9), text(bill, R.id.iv_billing_msg));
        assertEquals("- 30.00", text(bill, R.id.iv_billing_money));

        // Row 1 is the footer carrying tv_wallet_more, which opens the full billing list; its
        // first entry is the same bill.
        row(bills, 1, R.id.tv_wallet_more).performClick();
        S_MyWalletBillingActivity all = follow(wallet, S_MyWalletBillingActivity.class);
        assertEquals("- 30.00", text(row((RecyclerView) all.findViewById(R.id.rlv_billing_list), 0, R.id.iv_billing_money), R.id.iv_billing_money));
    }

    /**
     * The withdraw checks run in this order: no bound account, then an empty amount, an amount
     * above the balance, one below the minimum, and finally a valid 60.
     */
    @Test
    public void withdrawNeedsABoundAccountAndAnAmountWithinTheBalanceAboveTheMinimum() {
        String token = signIn("d2-withdraw@example.com", "2").getAccessToken();
        Funds.give(backend, "d2-withdraw@example.com", "100");
        S_MyWalletActivity wallet = Robolectric.buildActivity(S_MyWalletActivity.class, asStudent()).setup().get();
        wallet.findViewById(R.id.bt_wallet_withdraw).performClick();
        S_WithdrawActivity withdraw = follow(wallet, S_WithdrawActivity.class);
        // Before any PayPal account is bound, tapping PayPal only shows un_bind_account as a
        // toast.
        assertEquals(withdraw.getString(R.string.un_bind_account), clickForToast(withdraw, R.id.tv_wallet_paypal));

        bindPayPal("d2-withdraw@example.com", token);
        // Signing in again after binding refreshes the kept LoginBean. The new withdraw screen
        // then opens the detail screen, where tv_apply_account ends with the bound account.
        signIn("d2-withdraw@example.com", null);
        S_WithdrawActivity bound = Robolectric.buildActivity(S_WithdrawActivity.class, asStudent()).setup().get();
        assertTrue(await(() -> "100".equals(text(bound, R.id.tv_wallet_money))));
        bound.findViewById(R.id.tv_wallet_paypal).performClick();
        S_WithdrawDetailActivity detail = follow(bound, S_WithdrawDetailActivity.class);
        assertTrue(text(detail, R.id.tv_apply_account).endsWith("d2-withdraw@example.com"));
        // An empty amount gives the fill-in toast, 150 exceeds the 100 balance, and 10 falls below
        // the minimum.
        type(detail, R.id.et_apply_money, "");
        assertEquals(detail.getString(R.string.input_the_info_right), clickForToast(detail, R.id.bt_apply_submit));
        type(detail, R.id.et_apply_money, "150");
        // The balance is appended as a double, which is why the expected text ends in "100.0"
        // rather than "100.00".
        assertEquals(detail.getString(R.string.s_more_than_your_withdraw) + 100.0, clickForToast(detail, R.id.bt_apply_submit));
        type(detail, R.id.et_apply_money, "10");
        assertEquals(detail.getString(R.string.tips_min_withdraw), clickForToast(detail, R.id.bt_apply_submit));
        // 60 passes every check: the balance goes from 100.00 to 40.00 and a dialog is shown.
        type(detail, R.id.et_apply_money, "60");
        detail.findViewById(R.id.bt_apply_submit).performClick();
        assertTrue(await(() -> "40.00".equals(backend.user("d2-withdraw@example.com").get("balance"))));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        // A fresh screen reads the new balance of 40. Submitting at once, with nothing typed,
        // gives the minimum toast rather than the empty-amount one, and the balance stays 40.00.
        S_WithdrawActivity again = Robolectric.buildActivity(S_WithdrawActivity.class, asStudent()).setup().get();
        assertTrue(await(() -> "40".equals(text(again, R.id.tv_wallet_money))));
        again.findViewById(R.id.tv_wallet_paypal).performClick();
        S_WithdrawDetailActivity small = follow(again, S_WithdrawDetailActivity.class);
        assertEquals(small.getString(R.string.tips_min_withdraw), clickForToast(small, R.id.bt_apply_submit));
        assertEquals("40.00", backend.user("d2-withdraw@example.com").get("balance"));
    }

    /**
     * Currency "1" shows only the ali button and currency "2" shows only PayPal. Neither payment
     * adds money, so both balances stay 0.00.
     */
    @Test
    public void rechargeChecksTheAmountAndNoPaymentWayPays() {
        signIn("d2-recharge-rmb@example.com", "1");
        S_RechargeActivity rmb = Robolectric.buildActivity(S_RechargeActivity.class, asStudent()).setup().get();
        assertEquals(View.GONE, rmb.findViewById(R.id.bt_recharge_paypal).getVisibility());
        // Tapping pay with no amount shows please_input_money as a toast.
        assertEquals(rmb.getString(R.string.please_input_money), clickForToast(rmb, R.id.bt_recharge_ali));
        // Appending one character at a time lets the input's own handling drop the third decimal,
        // so "12.345" ends as "12.34".
        for (char typed : "12.345".toCharArray()) {
            ((EditText) rmb.findViewById(R.id.rlv_recharge_input)).append(String.valueOf(typed));
        }
        assertEquals("12.34", text(rmb, R.id.rlv_recharge_input));
        // The preset amount replaces the typed text with "50".
        rmb.findViewById(R.id.tv_recharge_50).performClick();
        assertEquals("50", text(rmb, R.id.rlv_recharge_input));
        rmb.findViewById(R.id.bt_recharge_ali).performClick();
        // The ali attempt fails and shows the toast text asserted here, and the balance stays
        // 0.00.
        assertTrue(await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0.00", backend.user("d2-recharge-rmb@example.com").get("balance"));

        // A second account is signed in, which replaces the session, to check the USD screen.
        signIn("d2-recharge-usd@example.com", "2");
        S_RechargeActivity usd = Robolectric.buildActivity(S_RechargeActivity.class, asStudent()).setup().get();
        assertEquals(View.GONE, usd.findViewById(R.id.bt_recharge_ali).getVisibility());
        usd.findViewById(R.id.tv_recharge_20).performClick();
        usd.findViewById(R.id.bt_recharge_paypal).performClick();
        // The PayPal button launches the PayPal SDK's PaymentActivity. Returning RESULT_CANCELED
        // with no data leaves the balance untouched.
        Intent paypal = TestServer.started(usd);
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        shadowOf(usd).receiveResult(paypal, Activity.RESULT_CANCELED, null);
        assertEquals("0.00", backend.user("d2-recharge-usd@example.com").get("balance"));
    }

    /**
     * An account with no invitations sees a summary of zero invitations and zero commission, and
     * the footer opens an invite list that is empty.
     */
    @Test
    public void inviteShowsAnEmptySummaryAndOpensTheList() {
        signIn("d2-invite@example.com", "2");
        S_InviteActivity invite = Robolectric.buildActivity(S_InviteActivity.class, asStudent()).setup().get();
        RecyclerView summary = (RecyclerView) invite.findViewById(R.id.rlv_invite_container);
        // The summary list holds two items: a head with the totals and a footer carrying
        // tv_wallet_more.
        assertTrue(await(() -> summary.getAdapter().getItemCount() == 2));
        View head = row(summary, 0, R.id.tv_invite_count);
        assertEquals("0", text(head, R.id.tv_invite_count));
        assertEquals("USD", text(head, R.id.tv_invite_commission_unit));
        assertEquals("0", text(head, R.id.tv_invite_commission_integer));
        // The detail label ends with the invite count in parentheses, here "(0)".
        assertEquals(invite.getString(R.string.s_invite_detail) + "(0)", text(head, R.id.tv_invite_detail_num));

        row(summary, 1, R.id.tv_wallet_more).findViewById(R.id.tv_wallet_more).performClick();
        S_InviteListActivity list = follow(invite, S_InviteListActivity.class);
        // The full invite list shows only its empty-state row.
        assertTrue(text(row((RecyclerView) list.findViewById(R.id.rlv_invite_list), 0, R.id.tv_empty), R.id.tv_empty).length() > 0);
    }
}

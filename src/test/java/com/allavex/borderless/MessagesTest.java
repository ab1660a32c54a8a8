/*
 * Robolectric tests of chat between a student and a teacher, and of the booking messages both
 * sides see. Users are made through ApiServices and the LoginTest helpers, and they take turns on
 * one device: LoginTest.logIn signs a student in, and asTeacher switches that user to the teacher
 * role and runs the screen the switch started. The messages tab is found as the fragment tagged
 * "tab2", and list rows are read by asking the adapters for views directly. Booking tests fund the
 * student with Funds.give, book the teacher's service for tomorrow, Shanghai time, and check the
 * unread dot, the status text of each row and the backend's teacherCount and studentCount.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.text;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Funds;

import com.allavex.borderless.common.activity.reg_login.RegisterRoleSelectActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.S_ReservationAssistActivity;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.constant.S_Constant;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_ReservationAssistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;

/** Chat with a teacher and the messages tab; booking messages (red dot, reservation assistant) on both sides. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Both fields are shared by all tests; api is the same client the app itself uses.
     */
    private static final Backend backend = TestServer.get();
    private static final ApiServices api = KwHttp.api();

    /** A registered user with a nickname (Shanghai time zone, id 1), made through ApiServices; answers its token. */
    private static String person(String account, String nick) {
        // Same password as LoginTest.teacher, so later logIn calls all use "secret1"; no
        // skip-fill, the nickname comes from the base info below.
        LoginTest.register(account, "secret1", false);
        String token = LoginTest.token(account, "secret1");
        assertEquals(200, api.getModifyBaseInfo(token, "1", "1", "", nick, "1").toBlocking().first().getStatus());
        return token;
    }

    /** Books the teacher's service tomorrow (Shanghai time) from hour to half past; answers the booking id. */
    private static int book(String studentToken, String teacherId, int hour) {
        // The teacher detail holds the one service the teacher issued; its id is a string and is
        // parsed for requestReservation.
        String serviceId = api.getTeacherDetail(studentToken, teacherId).toBlocking().first().getData().getService().getServiceId();
        // Tomorrow's date in ISO form; %02d pads the hour, so hour 9 gives start "<day> 09:00:00"
        // and end "<day> 09:30:00", a half-hour slot.
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString();
        String start = String.format("%s %02d:00:00", day, hour);
        String end = String.format("%s %02d:30:00", day, hour);
        // The booking id arrives as a string inside getBeginAppo and is parsed to an int for
        // acceptBooking and refuseBooking.
        return Integer.parseInt(api.requestReservation(studentToken, start, end, Integer.parseInt(serviceId))
                .toBlocking().first().getData().getBeginAppo().getrId());
    }

    /** Switches the signed-in user to the teacher role (role screen from the personal centre). */
    private static ActivityController<T_MainActivity> asTeacher(Activity from) {
        // isReg false marks a role switch by a signed-in user, not a new registration.
        Intent switchRole = new Intent(from, RegisterRoleSelectActivity.class);
        Bundle extra = new Bundle();
        extra.putBoolean("isReg", false);
        switchRole.putExtra("extra", extra);
        RegisterRoleSelectActivity role = Robolectric.buildActivity(RegisterRoleSelectActivity.class, switchRole).setup().get();
        role.findViewById(R.id.rl_teacher).performClick();
        // Answers a controller, not the activity, so a test can pause and resume the teacher
        // screen.
        return Robolectric.buildActivity(T_MainActivity.class, TestServer.started(role)).setup();
    }

    private static View messagesTab(FragmentActivity main, int tabButton) {
        main.findViewById(tabButton).performClick();
        // Both main screens put the messages fragment under the tag "tab2"; the tab button is
        // clicked first so that fragment is shown.
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    /** The rows that the list shows, bound as its adapter binds them. */
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder for the position gives the row as the adapter draws it,
        // whatever children the RecyclerView has laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static ListView conversations(View tab) {
        // The conversation list is the first child of the conversation_list_fragment container.
        return (ListView) ((ViewGroup) tab.findViewById(R.id.conversation_list_fragment)).getChildAt(0);
    }

    private static String chatLine(ChatActivity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.chat_message_listView);
        // A null convertView makes the adapter build a new row for the position.
        return text(list.getAdapter().getView(position, null, list), R.id.chat_message_textView);
    }

    @Test
    public void chatFromTeacherPageThenReopenedFromTheMessagesTab() {
        String teacherId = LoginTest.teacher("chat.teacher@example.com", "Tina", "1", 1);
        person("chat.student@example.com", "Sam");
        S_MainActivity main = LoginTest.logIn("chat.student@example.com", "secret1");

        Intent open = new Intent(main, S_TeacherDetailActivity.class).putExtra(S_Constant.TEACHER_ID, teacherId);
        final S_TeacherDetailActivity detail = Robolectric.buildActivity(S_TeacherDetailActivity.class, open).setup().get();
        // The teacher's name fills in only after the detail loads, so the test waits for it before
        // opening the chat.
        assertTrue(await(() -> {
            TextView name = (TextView) detail.findViewById(R.id.name_textView);
            return name != null && "Tina".equals(name.getText().toString());
        }));
        detail.findViewById(R.id.chat_imageView).performClick();
        ChatActivity chat = follow(detail, ChatActivity.class);
        assertEquals("Tina", ((TextView) chat.findViewById(R.id.tv_title_msg)).getText().toString());
        send(chat, "Hello Tina");
        assertEquals("Hello Tina", chatLine(chat, 0));

        ListView list = conversations(messagesTab(main, R.id.s_main_tab_messages_radioBtn));
        // The await result is not asserted; the row checks below fail if the conversation never
        // arrives.
        await(() -> list.getAdapter().getCount() == 1);
        View first = list.getAdapter().getView(0, null, list);
        // A conversation row shows the peer's user id as its first line and the last message as
        // its second.
        assertEquals(teacherId, text(first, android.R.id.text1));
        assertEquals("Hello Tina", text(first, android.R.id.text2));
        // Clicking the conversation opens ChatActivity from the main screen with the peer's id as
        // the "userId" extra.
        list.performItemClick(first, 0, 0);
        ChatActivity again = follow(main, ChatActivity.class);
        assertEquals(teacherId, again.getIntent().getStringExtra("userId"));
        assertEquals("Hello Tina", chatLine(again, 0));
        send(again, "Are you free on Monday?");

        // The teacher signs in on this device, finds Sam's lines and answers them.
        T_MainActivity teacher = asTeacher(LoginTest.logIn("chat.teacher@example.com", "secret1")).get();
        ListView inbox = conversations(messagesTab(teacher, R.id.t_main_tab_messages_radioBtn));
        await(() -> inbox.getAdapter().getCount() == 1);
        View fromSam = inbox.getAdapter().getView(0, null, inbox);
        // The teacher's row names the student by user id and shows the student's last line.
        assertEquals(backend.user("chat.student@example.com").get("userId"), text(fromSam, android.R.id.text1));
        assertEquals("Are you free on Monday?", text(fromSam, android.R.id.text2));
        inbox.performItemClick(fromSam, 0, 0);
        ChatActivity reply = follow(teacher, ChatActivity.class);
        assertEquals("Hello Tina", chatLine(reply, 0));
        send(reply, "Hi Sam");
        send(reply, "Yes, at ten");

        // Sam signs in again and reads the whole conversation.
        S_MainActivity back = LoginTest.logIn("chat.student@example.com", "secret1");
        ListView mine = conversations(messagesTab(back, R.id.s_main_tab_messages_radioBtn));
        await(() -> mine.getAdapter().getCount() == 1);
        View fromTina = mine.getAdapter().getView(0, null, mine);
        assertEquals("Yes, at ten", text(fromTina, android.R.id.text2));
        mine.performItemClick(fromTina, 0, 0);
        ChatActivity read = follow(back, ChatActivity.class);
        // The chat shows all four lines in send order, whichever side sent them.
        String[] lines = {"Hello Tina", "Are you free on Monday?", "Hi Sam", "Yes, at ten"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], chatLine(read, i));
        }
    }

    /**
     * Types the line into the input, then clicks send.
     */
    private static void send(ChatActivity chat, String line) {
        type(chat, R.id.chat_input_editText, line);
        chat.findViewById(R.id.chat_send_button).performClick();
    }

    @Test
    public void blankTextIsNotSent() {
        person("blank.student@example.com", "Bea");
        S_MainActivity main = LoginTest.logIn("blank.student@example.com", "secret1");
        // A peer id with no account made in this test; the chat opens straight from the intent's
        // "userId" extra.
        Intent toPeer = new Intent(main, ChatActivity.class).putExtra("userId", "999999");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toPeer).setup().get();
        // Only spaces: the click must add nothing to the chat and must create no conversation in
        // the messages tab.
        type(chat, R.id.chat_input_editText, "   ");
        chat.findViewById(R.id.chat_send_button).performClick();
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_message_listView)).getAdapter().getCount());
        assertEquals(0, conversations(messagesTab(main, R.id.s_main_tab_messages_radioBtn)).getAdapter().getCount());
    }

    @Test
    public void teacherSeesTheBookingInTheReservationAssistantAndTheDotClears() {
        String teacherId = LoginTest.teacher("book.teacher@example.com", "Tom", "1", 1);
        String student = person("book.student@example.com", "Sue");
        // The student gets 100 before booking; at the teacher's price of "1" a minute, a half-hour
        // booking comes to 30.
        Funds.give(backend, "book.student@example.com", "100");
        book(student, teacherId, 10);

        ActivityController<T_MainActivity> main = asTeacher(LoginTest.logIn("book.teacher@example.com", "secret1"));
        View tab = messagesTab(main.get(), R.id.t_main_tab_messages_radioBtn);
        // The new booking must show the unread dot on the teacher's messages tab before the
        // assistant is opened.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.unread_msg_textView).getVisibility());
        tab.findViewById(R.id.appoint_message_linearLayout).performClick();
        T_ReservationAssistActivity assist = follow(main.get(), T_ReservationAssistActivity.class);
        RecyclerView list = (RecyclerView) assist.findViewById(R.id.reservation_assist_recyclerView);
        assertTrue(await(() -> { // the empty list's placeholder row until the bookings arrive
            TextView name = (TextView) row(list, 0).findViewById(R.id.name_textView);
            return name != null && "Sue".equals(name.getText().toString());
        }));
        // One booking gives exactly one row, shown as in progress.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(assist.getString(R.string.s_tab_ing), text(row(list, 0), R.id.booking_status_textView));

        // Opening the assistant clears only the teacher's count; the student's stays at 1 for the
        // same booking.
        assertEquals("0", backend.user("book.teacher@example.com").get("teacherCount"));
        assertEquals("1", backend.user("book.student@example.com").get("studentCount"));
        // Pausing and resuming makes the main screen redraw the dot from the cleared count, so it
        // must now be gone.
        main.pause().resume();
        assertEquals(View.GONE, tab.findViewById(R.id.unread_msg_textView).getVisibility());
    }

    @Test
    public void studentSeesAcceptanceAndRefusal() {
        String teacherId = LoginTest.teacher("answer.teacher@example.com", "Ann", "1", 1);
        String student = person("answer.student@example.com", "Bob");
        Funds.give(backend, "answer.student@example.com", "100");
        // Hours 10 and 12 give two slots that do not overlap, so both bookings succeed.
        int accepted = book(student, teacherId, 10);
        int refused = book(student, teacherId, 12);
        String teacher = LoginTest.token("answer.teacher@example.com", "secret1");
        assertEquals(200, api.acceptBooking(teacher, accepted).toBlocking().first().getStatus());
        assertEquals(200, api.refuseBooking(teacher, refused).toBlocking().first().getStatus());

        S_MainActivity main = LoginTest.logIn("answer.student@example.com", "secret1");
        View tab = messagesTab(main, R.id.s_main_tab_messages_radioBtn);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.unread_msg_textView).getVisibility());
        tab.findViewById(R.id.appoint_message_linearLayout).performClick();
        // The click on the booking messages zeroes studentCount in the stored login bean before
        // the assistant is even followed.
        assertEquals("0", BLApplication.getInstance().getLoginBean().getData().getStudentCount());
        S_ReservationAssistActivity assist = follow(main, S_ReservationAssistActivity.class);
        RecyclerView list = (RecyclerView) assist.findViewById(R.id.reservation_assist_recyclerView);
        // Four rows: the two bookings plus the acceptance and the refusal.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 4));
        // newest first: refused, accepted, then the two bookings
        assertEquals("Ann", text(row(list, 0), R.id.name_textView));
        assertEquals(assist.getString(R.string.s_is_teacher_cancel), text(row(list, 0), R.id.booking_status_textView));
        assertEquals(assist.getString(R.string.t_accepted), text(row(list, 1), R.id.booking_status_textView));
        // Row 3 is one of the two bookings, shown as in progress; row 2 is not checked.
        assertEquals(assist.getString(R.string.s_tab_ing), text(row(list, 3), R.id.booking_status_textView));
        // The backend's count for the student is cleared too, not only the local copy.
        assertEquals("0", backend.user("answer.student@example.com").get("studentCount"));
    }
}

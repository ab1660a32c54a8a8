/*
 * Robolectric tests of the student home and the screens it opens. Teachers and adverts are created
 * through LoginTest and ApiServices before a student signs in on the login screen. Each test
 * compares what the lists lay out with what the API returns for the same query. It then taps a row
 * and checks the intent that was launched, usually the teacher detail screen with the teacher's
 * id. The helpers wait for lists and pager pages to fill after setup returns, and they find rows
 * by the name text they show.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.clickForToast;
import static com.allavex.borderless.TestServer.follow;
import static com.allavex.borderless.TestServer.started;
import static com.allavex.borderless.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.httpRequest.ApiServices;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_AllServiceTypesActivity;
import com.allavex.borderless.student.business.activity.S_IndexSearchActivity;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.S_NoticeListActivity;
import com.allavex.borderless.student.business.activity.S_ServiceSingleListActivity;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.fragment.teacher.S_ServiceTabChildFragment;
import com.allavex.borderless.student.business.fragment.teacher.S_ServiceTabFragment;
import com.allavex.borderless.student.business.fragment.teacher.S_TeacherTabChildFragment;
import com.allavex.borderless.student.business.fragment.teacher.S_TeacherTabFragment;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.constant.S_Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The student home and what it leads to: teachers and services tabs, categories, search, adverts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp") // tall enough for every list row to be laid out
public class HomeTest {
    static {
        // Starts the test server when the class loads; the block comes before the api field, so it
        // runs before KwHttp.api() and before any test.
        TestServer.get();
    }

    private static final ApiServices api = KwHttp.api();

    /** A student signs in on the login screen and lands on the student main screen. */
    private static S_MainActivity student(String account) {
        // Registers and then logs in through the login screen, so each test passes a fresh
        // account.
        LoginTest.register(account, "secret1", true);
        return LoginTest.logIn(account, "secret1");
    }

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /**
     * Waits until the list exists, has an adapter with items and has laid out at least one child,
     * since callers read child views rather than adapter data.
     */
    private static RecyclerView loaded(View root, int id) {
        assertTrue(await(() -> list(root, id) != null && list(root, id).getAdapter() != null
                && list(root, id).getAdapter().getItemCount() > 0 && list(root, id).getChildCount() > 0));
        return list(root, id);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name_textView);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first laid-out row whose name text equals the given name exactly; on a miss, the
     * error lists the names that are present.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_textView);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    /** Taps the row and answers the teacher id that the teacher detail screen was opened with. */
    private static String openedTeacher(Activity from, View row) {
        row.performClick();
        Intent detail = started(from);
        assertEquals(S_TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail.getStringExtra(S_Constant.TEACHER_ID);
    }

    /** Pulls the list up past its footer, as a finger does to load the next page. */
    private static void pullUp(View refreshLayout) {
        // The drag starts 10 px above the bottom, moves up 100 px, then goes to the top edge
        // before lifting, so it pulls across nearly the whole height.
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float bottom = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, bottom - 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 0, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 0, 0));
    }

    /** The page of the tab fragment, once its pager has made it. */
    private static Fragment child(final Fragment parent, final Class<? extends Fragment> type, final String id) {
        // A one-element array lets the lambda store the fragment. The last matching page wins, and
        // a null id accepts any page of the type.
        final Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && (id == null || id.equals(f.getArguments().getString("id")))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // The result of await is not checked, so this assertion is what reports which page never
        // appeared.
        assertNotNull("no " + type.getSimpleName() + " " + id, found[0]);
        return found[0];
    }

    /**
     * The home lists four service types, the gold teachers in API order and up to four popular
     * services; its rows and links lead to the teacher detail, a category list and the teacher and
     * course tabs.
     */
    @Test
    public void homeShowsTheServersTeachersAndServicesAndItsTapsLeadOn() {
        LoginTest.teacher("home.t@example.com", "Hannah Home", "2.5", 1);
        S_MainActivity main = student("home.s@example.com");
        // Fetches the same index data the home loads, so the lists can be compared against it.
        S_IndexBean.DataBean index = api.getStudentIndex().toBlocking().first().getData();

        RecyclerView types = loaded(main.getWindow().getDecorView(), R.id.service_type_recyclerView);
        assertEquals(4, types.getAdapter().getItemCount());
        RecyclerView gold = loaded(main.getWindow().getDecorView(), R.id.gold_teachers_recyclerView);
        List<String> goldNames = new ArrayList<>();
        for (S_IndexBean.DataBean.GoldTeachersBean t : index.getGoldTeachers()) {
            goldNames.add(t.getUserNickname());
        }
        assertEquals(goldNames, names(gold));
        RecyclerView popular = loaded(main.getWindow().getDecorView(), R.id.hot_service_recyclerView);
        // Popular services show at most four rows: with six services the list has four, and with
        // two it has two.
        assertEquals(Math.min(4, index.getPopularServices().size()), names(popular).size());
        assertEquals(index.getPopularServices().get(0).getUserNickname(), names(popular).get(0));

        String first = index.getGoldTeachers().get(0).getUserNickname();
        // The gold teacher's int userId is compared as a string, the form the TEACHER_ID extra
        // carries.
        assertEquals(String.valueOf(index.getGoldTeachers().get(0).getUserId()), openedTeacher(main, row(gold, first)));
        types.getChildAt(0).performClick();
        Intent category = started(main);
        assertEquals(S_ServiceSingleListActivity.class.getName(), category.getComponent().getClassName());
        // Tapping the first type opens the category list, with that type's id in SERVICE_TYPE_ID.
        assertEquals(index.getServiceTypes().get(0).getServiceTypeId(), category.getStringExtra(S_Constant.SERVICE_TYPE_ID));

        // The all-gold-teachers link switches the main tab to teachers with the teacher radio
        // checked, and the more-hot-services link checks the course radio.
        main.findViewById(R.id.all_gold_teacher_textView).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.s_main_tab_teacher_radioBtn)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.teacher_radioBtn)).isChecked());
        main.findViewById(R.id.more_hot_service_textView).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.course_radioBtn)).isChecked());
    }

    /**
     * The isNoLogin flag in the extra bundle opens the main screen as a guest. A tap on a gold
     * teacher row then launches login and finishes the main screen.
     */
    @Test
    public void guestTapOnTheHomeGoesToLogin() {
        LoginTest.teacher("guest.t@example.com", "Gina Guest", "1.5", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), S_MainActivity.class);
        Bundle extra = new Bundle();
        extra.putBoolean("isNoLogin", true);
        intent.putExtra("extra", extra);
        S_MainActivity main = Robolectric.buildActivity(S_MainActivity.class, intent).setup().get();
        RecyclerView gold = loaded(main.getWindow().getDecorView(), R.id.gold_teachers_recyclerView);
        gold.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void teacherAndServiceTabsSortPageAndOpenTheTeacher() {
        // Eleven teachers plus one created with "900" fill more than one page of ten, and "Tabs
        // Top" is the row expected first on the second tab.
        for (int i = 0; i < 11; i++) {
            LoginTest.teacher("tabs" + i + "@example.com", "Tabs Teacher " + i, "1." + i, 3);
        }
        String top = LoginTest.teacher("tabs.top@example.com", "Tabs Top", "900", 3);
        // Counting with a page of 1000 gives the total teacher count, which bounds what the second
        // page adds: 15 teachers give 15 rows after pullUp, and 25 give 20.
        int teachers = api.getTeacherList(0, 1000, 1, 1, "0").toBlocking().first().getData().size();
        S_MainActivity main = student("tabs.s@example.com");
        main.findViewById(R.id.s_main_tab_teacher_radioBtn).performClick();
        // After the teacher radio is tapped, the main screen's tab content is the fragment tagged
        // "tab1", and its pages are child fragments found through child.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab1");

        Fragment teacherTab = child(tab, S_TeacherTabFragment.class, null);
        View hot = child(teacherTab, S_TeacherTabChildFragment.class, "1").getView();
        final RecyclerView hotList = loaded(hot, R.id.teacher_tab_child_recyclerView);
        // The first page of the hot list holds ten rows.
        assertEquals(10, hotList.getAdapter().getItemCount());
        pullUp(hot.findViewById(R.id.swipeRefreshLayout));
        assertTrue(await(() -> hotList.getAdapter().getItemCount() == Math.min(20, teachers)));

        ((TabLayout) teacherTab.getView().findViewById(R.id.teacher_tabLayout)).getTabAt(1).select();
        // Tab index 1 shows the page whose id argument is "2"; its first row is "Tabs Top", and
        // tapping that row opens that teacher.
        View byPrice = child(teacherTab, S_TeacherTabChildFragment.class, "2").getView();
        RecyclerView priceList = loaded(byPrice, R.id.teacher_tab_child_recyclerView);
        assertEquals("Tabs Top", names(priceList).get(0));
        assertEquals(top, openedTeacher(main, priceList.getChildAt(0)));

        // The course radio switches the same tab fragment to services, where the second tab also
        // puts "Tabs Top" first and opens the same teacher.
        main.findViewById(R.id.course_radioBtn).performClick();
        Fragment serviceTab = child(tab, S_ServiceTabFragment.class, null);
        ((TabLayout) serviceTab.getView().findViewById(R.id.service_tabLayout)).getTabAt(1).select();
        View services = child(serviceTab, S_ServiceTabChildFragment.class, "2").getView();
        RecyclerView serviceList = loaded(services, R.id.service_tab_child_recyclerView);
        assertEquals("Tabs Top", names(serviceList).get(0));
        assertEquals(top, openedTeacher(main, serviceList.getChildAt(0)));
    }

    /**
     * A teacher created with 8 as the last LoginTest argument appears in the category reached by
     * the last cell of the all-types grid.
     */
    @Test
    public void allServiceTypesLeadToOneCategorysServicesAndItsTeacher() {
        String fiona = LoginTest.teacher("fit.t@example.com", "Fiona Fitness", "3", 8);
        S_MainActivity main = student("fit.s@example.com");
        loaded(main.getWindow().getDecorView(), R.id.service_type_recyclerView);
        main.findViewById(R.id.service_all_textView).performClick();
        S_AllServiceTypesActivity all = follow(main, S_AllServiceTypesActivity.class);
        RecyclerView grid = loaded(all.getWindow().getDecorView(), R.id.all_service_recyclerView);
        // There are eight types, so index 7 is the last cell.
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.getChildAt(7).performClick();
        S_ServiceSingleListActivity category = follow(all, S_ServiceSingleListActivity.class);
        RecyclerView services = loaded(category.getWindow().getDecorView(), R.id.single_service_recyclerView);
        // The category shows one page of at most ten services: min(10, count), where count is the
        // API's total for type "8".
        int fitness = api.getServiceList(0, 1000, 0, 0, "8").toBlocking().first().getData().size();
        assertEquals(Math.min(10, fitness), services.getAdapter().getItemCount());
        assertEquals(fiona, openedTeacher(category, row(services, "Fiona Fitness")));
    }

    /**
     * An empty search is refused with a toast, a lowercase search finds one teacher, and emptying
     * the box brings back the hot keywords.
     */
    @Test
    public void searchRefusesEmptyFindsTheTeacherAndClearsWithTheBox() {
        String quokka = LoginTest.teacher("seek.t@example.com", "Quentin Quokka", "2", 4);
        S_MainActivity main = student("seek.s@example.com");
        main.findViewById(R.id.search_index_linearLayout).performClick();
        S_IndexSearchActivity search = follow(main, S_IndexSearchActivity.class);
        assertEquals(search.getString(R.string.please_input_search_content), clickForToast(search, R.id.search_textView));

        // Lowercase "quokka" matches the teacher "Quentin Quokka". His row name is the
        // s_index_teacher label, a space and the nickname.
        type(search, R.id.search_editText, "quokka");
        search.findViewById(R.id.search_textView).performClick();
        RecyclerView results = loaded(search.getWindow().getDecorView(), R.id.search_recyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(quokka, openedTeacher(search, row(results, search.getString(R.string.s_index_teacher) + " Quentin Quokka")));

        // Emptying the box clears the results and shows the hot keywords again, with no further
        // search tap.
        type(search, R.id.search_editText, "");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_keywords_linearLayout).getVisibility());
    }

    /**
     * An advert published by a teacher shows in the home ticker and at the top of the notice list,
     * whose row opens that teacher.
     */
    @Test
    public void teachersAdvertShowsOnTheHomeAndInTheListWhichOpensTheTeacher() {
        String advertiser = LoginTest.teacher("ad.t@example.com", "Adam Advert", "2", 5);
        // The advert is published with the teacher's own token before the student signs in.
        assertEquals(200, api.doPublishAdvert(LoginTest.token("ad.t@example.com", "secret1"), "Free trial lessons this week").toBlocking().first().getStatus());
        S_MainActivity main = student("ad.s@example.com");
        loaded(main.getWindow().getDecorView(), R.id.service_type_recyclerView);
        TextView ticker = (TextView) main.findViewById(R.id.notice_content_textView);
        assertEquals("Free trial lessons this week", ticker.getText().toString());

        // Tapping the broadcast area opens the notice list, whose first row shows the advertiser's
        // nickname and text.
        main.findViewById(R.id.ll_index_classify_broadcast).performClick();
        S_NoticeListActivity notices = follow(main, S_NoticeListActivity.class);
        RecyclerView adverts = loaded(notices.getWindow().getDecorView(), R.id.notice_list_recyclerView);
        View first = adverts.getChildAt(0);
        assertEquals("Adam Advert", ((TextView) first.findViewById(R.id.name_textView)).getText().toString());
        assertEquals("Free trial lessons this week", ((TextView) first.findViewById(R.id.content_textView)).getText().toString());
        assertEquals(advertiser, openedTeacher(notices, first));
    }
}

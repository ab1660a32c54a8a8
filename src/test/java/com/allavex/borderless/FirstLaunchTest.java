/*
 * Checks a first launch. After startup the push SDK has a non-empty registration id and
 * LoginDelegate reports init state 1. The splash screen then opens a three-page guide, and a tap
 * on the click area of the last page opens login and leaves the is_first_use flag false.
 */
package com.allavex.borderless;

import static com.allavex.borderless.TestServer.await;
import static com.allavex.borderless.TestServer.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.allavex.borderless.common.activity.SplashActivity;
import com.allavex.borderless.common.activity.guide.GuideActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.cyvabex.cloud.juslogin.LoginDelegate;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    static {
        // The static block starts the test server when the class loads, before any test runs, even
        // though no test here uses the returned Backend.
        TestServer.get();
    }

    @Test
    public void splashShowsTheGuideWhoseLastPageLeadsToLogin() {
        BLApplication app = BLApplication.getInstance();
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertEquals(1, LoginDelegate.getInitState());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = follow(splash, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_content);
        assertEquals(3, pager.getAdapter().getCount());
        // The last page is selected so that its fragment gets a view; the wait holds until
        // getView() is non-null, because the tap needs that view.
        pager.setCurrentItem(2);
        final Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(await(() -> last.getView() != null));
        last.getView().findViewById(R.id.ll_click_area).performClick();

        follow(guide, LoginActivity.class);
        // Passing through the guide to login leaves the is_first_use flag false.
        assertFalse(Helper.isFirstUse("is_first_use"));
    }
}

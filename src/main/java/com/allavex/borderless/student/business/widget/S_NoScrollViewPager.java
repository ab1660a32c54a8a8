/*
 * A ViewPager whose swipes can be switched off with setNoScroll, leaving setCurrentItem as the
 * only way to change pages.
 */
package com.allavex.borderless.student.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager (S_TeacherFragment: 老师/服务只能通过顶部按钮切换)
 */
public class S_NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public S_NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: 不响应滑动, 只能 setCurrentItem 切换
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When noScroll is true, this returns false without calling super, so the pager neither
        // consumes nor reacts to the touch.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep their own touches while swiping is off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}

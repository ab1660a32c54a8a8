/*
 * Stand-in for the SHSwipeRefreshLayout library (com.scu.miomin.shswiperefresh.core.
 * SHSwipeRefreshLayout), which no registry serves. A FrameLayout around its single child (from
 * XML). Pulled down while the child is at its top, it shows a text header (setLoaderViewText) and
 * reports onRefreshPulStateChange(fraction, state); released past the header's height it stays
 * open and calls onRefresh() until finishRefresh(). Pulled up at the bottom it does the same with
 * the footer view (setFooterView), onLoadmorePullStateChange and onLoading(), until
 * finishLoadmore(). States: 1 pulling (release would not trigger), 2 release to trigger,
 * 3 refreshing / loading.
 */
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends FrameLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE_TO_TRIGGER = 2;
    public static final int STATE_WORKING = 3;

    private static final int TRIGGER_DP = 60;
    /** The finger moves this much further than the content. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final TextView header;
    private View footer;
    private View target;
    private SHSOnRefreshListener listener;
    private boolean loadmoreEnable = true;

    private float downY;
    private boolean dragging;
    /** Content offset: positive pulls down (refresh), negative pulls up (load more). */
    private float offset;
    private boolean refreshing;
    private boolean loading;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, trigger(), Gravity.TOP));
    }

    private int trigger() {
        return (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    /** The text shown in the refresh header. */
    public void setLoaderViewText(CharSequence text) {
        header.setText(text);
    }

    /** The view shown at the bottom while pulling up to load more. */
    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        if (footer != null) {
            footer.setVisibility(INVISIBLE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (offset > 0) {
            moveTo(0);
        }
    }

    public void finishLoadmore() {
        loading = false;
        if (offset < 0) {
            moveTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = target();
        if (child == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !child.canScrollVertically(-1)) {
                    dragging = true;
                    downY += touchSlop;
                } else if (dy < -touchSlop && loadmoreEnable && !child.canScrollVertically(1)) {
                    dragging = true;
                    downY -= touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float moved = (ev.getY() - downY) * DRAG_RATE;
                if (moved < 0 && !loadmoreEnable) {
                    moved = 0;
                }
                moveTo(moved);
                int state = Math.abs(moved) >= trigger() ? STATE_RELEASE_TO_TRIGGER : STATE_PULLING;
                report(moved, state);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (offset >= trigger()) {
            refreshing = true;
            moveTo(trigger());
            report(offset, STATE_WORKING);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset <= -trigger()) {
            loading = true;
            moveTo(-trigger());
            report(offset, STATE_WORKING);
            if (listener != null) {
                listener.onLoading();
            }
        } else {
            moveTo(0);
        }
    }

    private void report(float moved, int state) {
        if (listener == null || moved == 0) {
            return;
        }
        float fraction = Math.abs(moved) / trigger();
        if (moved > 0) {
            listener.onRefreshPulStateChange(fraction, state);
        } else {
            listener.onLoadmorePullStateChange(fraction, state);
        }
    }

    /** Shifts the child by y and shows the header above it or the footer below it. */
    private void moveTo(float y) {
        offset = y;
        View child = target();
        if (child != null) {
            child.setTranslationY(y);
        }
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(y - header.getHeight());
        if (footer != null) {
            footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(y + footer.getHeight());
        }
    }
}

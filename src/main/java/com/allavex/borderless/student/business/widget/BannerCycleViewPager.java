/*
 * setData copies the list, builds one dot per image, installs a fresh adapter, moves to the first
 * real page and starts a Handler loop. On each tick, mRunnable moves one page ahead and posts
 * itself again. The page listener keeps the dots in step and, once scrolling stops on a fake end
 * page, jumps without animation to its real twin. Touch handling pauses the moves, and attach and
 * detach restart or cancel the loop, so setData, startCycle and the listener all rely on mInfos
 * and isCycle().
 */
package com.allavex.borderless.student.business.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.allavex.borderless.student.business.module.S_BannerInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图 (S_IndexFragment, T_IndexFragment): 用 Glide 加载的图片 ViewPager, 每 delay 毫秒自动翻到下一张,
 * 底部一排指示点。多于一张时循环: 页面为 [最后一张, 第1张 … 第n张, 第一张], 翻到两端的假页时无动画跳回对应的真页,
 * 所以 isCycle() 为 true 时点击回调里的 position 比数据下标大 1。
 */
public class BannerCycleViewPager extends FrameLayout {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private List<S_BannerInfoBean> mInfos = new ArrayList<>();
    private ImageCycleViewListener mImageCycleViewListener;

    /**
     * Drawable ids for the dots; set them before setData, because setData paints the dots once
     * right away, and they are read again on every page change.
     */
    private int mIndicatorSelected;
    private int mIndicatorUnselected;
    /**
     * Only used when the next tick is posted, so setDelay takes effect after the tick already
     * pending.
     */
    private int mDelay = 3000;
    /**
     * Set while a finger is down; the loop keeps ticking but skips the page move.
     */
    private boolean isTouching = false;

    private Handler mHandler = new Handler();
    /**
     * With 3 images the pages are 0..4: a tick on page 3 moves to page 4, the fake first page, and
     * the idle listener then jumps to page 1. The runnable posts itself again even while touching,
     * so paging resumes on the next tick after the finger lifts.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTouching) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            startCycle();
        }
    };

    /**
     * The pager fills the frame, and the indicator row is added after it, so it is drawn over the
     * bottom of the images, 8dp above the edge.
     */
    public BannerCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = dp(8);
        addView(mIndicatorLayout, params);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fake pages map to the dot of the image they copy, so the dot is already right
                // before the jump back.
                selectIndicator(toDataIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //停在两端的假页时跳回对应的真页
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle()) {
                    // With 3 images, idle on page 0 jumps to page 3 (last real image) and idle on
                    // page 4 jumps to page 1. The jump is not animated, so the swap is not seen,
                    // and both pages map to the same dot.
                    int position = mViewPager.getCurrentItem();
                    if (position == 0) {
                        mViewPager.setCurrentItem(mInfos.size(), false);
                    } else if (position == mInfos.size() + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * 指示点图片: 当前页 select, 其余 unselect
     */
    public void setIndicators(int select, int unselect) {
        mIndicatorSelected = select;
        mIndicatorUnselected = unselect;
    }

    /**
     * 自动翻页间隔 (毫秒)
     */
    public void setDelay(int delay) {
        mDelay = delay;
    }

    /**
     * 设置图片并开始轮播 (多于一张时循环)
     */
    public void setData(List<S_BannerInfoBean> list, ImageCycleViewListener listener) {
        // Removing the pending tick first stops a second setData from running two loops at once.
        mHandler.removeCallbacks(mRunnable);
        // Copying means later changes to the caller's list do not change the page count behind the
        // adapter's back.
        mInfos = new ArrayList<>(list);
        mImageCycleViewListener = listener;

        mIndicatorLayout.removeAllViews();
        // Dots are built only when cycling, so a single image or an empty list shows no dots at
        // all.
        if (isCycle()) {
            for (int i = 0; i < mInfos.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, params);
            }
        }

        mViewPager.setAdapter(new BannerPagerAdapter());
        if (isCycle()) {
            // Page 1 is the first real image; page 0 is the fake copy of the last one.
            mViewPager.setCurrentItem(1, false);
        }
        // With no dots, this loops over nothing.
        selectIndicator(0);
        startCycle();
    }

    /**
     * 是否循环轮播 (循环时页面前多一张假页)
     */
    public boolean isCycle() {
        // Zero or one image means no fake pages, no dots and no timer.
        return mInfos.size() > 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按住时不自动翻页
        switch (ev.getAction()) {
            // dispatchTouchEvent runs before the ViewPager handles the event, so the pause holds
            // even when the pager consumes the touch.
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop that onDetachedFromWindow cancelled; startCycle clears any pending
        // tick first, so it never runs twice.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }

    private void startCycle() {
        // Removing first keeps at most one tick pending, whichever of setData, the runnable or
        // attach calls this.
        mHandler.removeCallbacks(mRunnable);
        if (isCycle()) {
            mHandler.postDelayed(mRunnable, mDelay);
        }
    }

    /**
     * 页面位置 -> 数据下标
     */
    private int toDataIndex(int position) {
        if (!isCycle()) {
            return position;
        }
        // With 3 images: page 0 gives 2, page 4 gives 0, and page 2 gives 1.
        if (position == 0) {
            return mInfos.size() - 1;
        }
        if (position == mInfos.size() + 1) {
            return 0;
        }
        return position - 1;
    }

    /**
     * The dot at index gets the selected image, and every other dot gets the unselected one.
     */
    private void selectIndicator(int index) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(i == index ? mIndicatorSelected : mIndicatorUnselected);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5.0, which gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 轮播图点击
     */
    public interface ImageCycleViewListener {
        /**
         * position is the pager page, so it is the data index + 1 when isCycle() is true.
         */
        void onImageClick(S_BannerInfoBean info, int position, View imageView);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The two extra pages are the fake copies at each end.
            return isCycle() ? mInfos.size() + 2 : mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fake page loads the same bean as its real twin; with 3 images, page 0 shows the
            // image at index 2.
            final S_BannerInfoBean info = mInfos.get(toDataIndex(position));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(info.getBannerImgUrl()).centerCrop().into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener != null) {
                        // Passes the page position, not the data index.
                        mImageCycleViewListener.onImageClick(info, position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

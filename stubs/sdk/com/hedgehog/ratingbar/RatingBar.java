/*
 * Stand-in for the hedgehog RatingBar library view (com.hedgehog.ratingbar.RatingBar), which no
 * registry serves. A row of five stars drawn with Canvas (filled part gold, the rest grey) that
 * shows a rating (partly filled stars too) and, when made clickable, takes one by touch in whole
 * or half stars and reports it to the listener. setStar does not report.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 24;
    private static final int STAR_GAP_DP = 4;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    private float rating;
    private boolean clickable;
    private boolean halfStar;
    private OnRatingChangeListener listener;

    /**
     * Only View receives attrs, so XML settings such as star count, star images and star size are
     * ignored. The library reads these settings, but this stub always draws five vector stars,
     * grey and gold.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Whether touching the stars sets the rating. */
    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Whether a touch may give half stars. */
    public void halfStar(boolean halfStar) {
        this.halfStar = halfStar;
    }

    /** Shows rating (0 to 5). */
    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    private float px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (STAR_COUNT * px(STAR_SIZE_DP) + (STAR_COUNT - 1) * px(STAR_GAP_DP)) + getPaddingLeft() + getPaddingRight();
        int h = (int) px(STAR_SIZE_DP) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** Star size that fits the view's height and width. */
    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * px(STAR_GAP_DP)) / STAR_COUNT;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float step = size + px(STAR_GAP_DP);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * step, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, fullPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star in a size x size box. */
    private void buildStar(float size) {
        star.reset();
        float c = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle));
            float y = c - (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = starSize() + px(STAR_GAP_DP);
            if (step <= 0) {
                return true;
            }
            float pos = (event.getX() - getPaddingLeft()) / step;
            int whole = (int) Math.floor(pos);
            float part = pos - whole;
            float value;
            if (halfStar && part <= 0.5f) {
                value = whole + 0.5f;
            } else {
                value = whole + 1;
            }
            value = Math.max(halfStar ? 0.5f : 1f, Math.min(STAR_COUNT, value));
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Stand-in for the GifView library view (com.cunoraz.gifview.library.GifView), which no registry
 * serves. setGifResource shows a GIF resource, playing it with android.graphics.Movie where the
 * runtime decodes it, else drawing its first frame as a plain drawable; scaled to fit, centred.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private Drawable still;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        // Layout attributes reach only View here, so a GIF named in XML is not loaded and the view
        // stays empty until setGifResource is called; the library's GifView reads its own gif and
        // paused attributes from them.
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = null;
        still = null;
        movieStart = 0;
        InputStream in = getResources().openRawResource(resId);
        try {
            Movie decoded = Movie.decodeStream(in);
            if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
                movie = decoded;
            }
        } catch (Throwable e) {
            // Some runtimes have no native GIF decoder; the drawable below is used then.
        } finally {
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
        if (movie == null) {
            still = getResources().getDrawable(resId, getContext().getTheme());
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0;
        setMeasuredDimension(resolveSize(Math.max(w, 0) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.max(h, 0) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = movie != null ? movie.width() : still != null ? still.getIntrinsicWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getIntrinsicHeight() : 0;
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || availW <= 0 || availH <= 0) {
            if (still != null) {
                still.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + Math.max(availW, 0), getPaddingTop() + Math.max(availH, 0));
                still.draw(canvas);
            }
            return;
        }
        float scale = Math.min(availW / (float) w, availH / (float) h);
        canvas.save();
        canvas.translate(getPaddingLeft() + (availW - w * scale) / 2f, getPaddingTop() + (availH - h * scale) / 2f);
        canvas.scale(scale, scale);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (movie.duration() > 0) {
                postInvalidateOnAnimation();
            }
        } else {
            still.setBounds(0, 0, w, h);
            still.draw(canvas);
            canvas.restore();
        }
    }
}

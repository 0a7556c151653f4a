/*
 * Turns ViewPager into a self-advancing banner. setAutoSlideDuration posts the slide runnable on
 * the view's own handler; each run moves one page forward and posts itself again, until
 * stopAutoSlide removes it. A page change listener and a tap detector both report to the one
 * OnPageSlideSelected listener, whether the page moved by sliding or by a swipe. Nothing slides
 * until setAutoSlideDuration is called.
 */
package com.seltefen.everydaylocality.main.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A banner pager that moves to the next page by itself and wraps from the last page to the first.
 * Pages are reported to OnPageSlideSelected counted from 1: the first page is 1.
 */
public class AutoSlideViewPager extends ViewPager {
    private long autoSlideDuration;
    private OnPageSlideSelected onPageSlideSelected;
    private GestureDetector tapDetector;

    public interface OnPageSlideSelected {
        void onSlideSelected(int position);

        void onClickSelected(int position);
    }

    /**
     * Reposts itself on every run, even while the adapter is missing or empty, so sliding starts
     * once pages arrive. With 3 pages, item 2 goes to (2 + 1) % 3 = 0, the first page.
     */
    private Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, autoSlideDuration);
        }
    };

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires for automatic and swiped changes alike, turning the 0-based item into the 1-based
        // page number.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSlideSelected != null) {
                    onPageSlideSelected.onSlideSelected(position + 1);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPageSlideSelected != null) {
                    onPageSlideSelected.onClickSelected(getCurrentItem() + 1);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every event before ViewPager handles it, so a tap is reported even when the pager
        // consumes the touch. The detector's result is ignored, and super always gets the event,
        // so swipes still work.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnPageSlideSelected(OnPageSlideSelected onPageSlideSelected) {
        this.onPageSlideSelected = onPageSlideSelected;
    }

    /**
     * (Re)starts sliding: one page every duration milliseconds.
     */
    public void setAutoSlideDuration(long duration) {
        autoSlideDuration = duration;
        // Removes any pending run first, so repeated calls leave one slide loop, not several
        // running side by side.
        stopAutoSlide();
        postDelayed(slide, duration);
    }

    public void stopAutoSlide() {
        removeCallbacks(slide);
    }
}

package com.seltefen.everydaylocality.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per banner page, the current one drawn with the selected image.
 */
public class SlidePagerPiontsView extends LinearLayout {
    private int normalRes;
    private int selectRes;

    public SlidePagerPiontsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds count dots and selects the first.
     */
    public void setPoints(int count, int normalRes, int selectRes) {
        this.normalRes = normalRes;
        this.selectRes = selectRes;
        removeAllViews();
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(point, params);
        }
        setSelectPoint(count, 1);
    }

    /**
     * position counts from 1, as AutoSlideViewPager reports pages.
     */
    public void setSelectPoint(int count, int position) {
        for (int i = 0; i < count && i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position - 1 ? selectRes : normalRes);
        }
    }
}

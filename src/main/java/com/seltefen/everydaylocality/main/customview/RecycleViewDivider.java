/*
 * Draws a light grey line beside each item of a RecyclerView. getItemOffsets reserves size pixels
 * next to each item, and onDraw paints a rectangle into exactly that gap, so both must use the
 * same orientation test and the same size.
 */
package com.seltefen.everydaylocality.main.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1dp line after every item: below it for LinearLayoutManager.HORIZONTAL (a horizontal line),
 * to its right for any other orientation.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int orientation;
    private int size;
    private Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        // One dp in whole pixels, and never under 1. Density 2.625 gives 3; density 0.4 rounds to
        // 0 and is raised to 1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint = new Paint();
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Spans the list's width inside its padding and starts at the child's bottom, so
                // it fills the offset reserved below that child.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}

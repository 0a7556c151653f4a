/*
 * Draws text with small reading text above chosen characters and wraps it to the view's width. In
 * drawStr, "\n" starts a line and "<" and ">" switch the main paint to red and back. A character
 * followed by "(" or "（" takes the text up to ")" or "）" as its reading, and "《group》" followed by
 * one opening bracket gives a reading to the whole group. onMeasure and onDraw walk the string by
 * the same rules: onMeasure counts lines and records the tallest main and reading heights, and
 * onDraw uses those heights for its row spacing, so drawing depends on a measure pass having run.
 * drawStr must be non-null before measuring.
 */
package com.seltefen.everydaylocality.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;

public class JapTextView extends TextView {
    private Paint paint;
    private float paintSize;
    private Paint kanaPaint;
    private float kanaPaintSize;
    private String drawStr;
    /**
     * text_width and text_height hold scratch results that getTextBounds writes and its caller
     * reads straight afterwards; the kana pair below is filled the same way by getKanaTextBounds.
     */
    int text_width;
    int text_height;
    int kana_text_width;
    int kana_text_height;
    private int lineNum = 1;
    private int width;
    /**
     * jap_maxHeight holds the tallest main text seen so far. Neither onMeasure nor onDraw resets
     * it, so it can only grow over repeated measures.
     */
    private int jap_maxHeight;
    private int kana_maxHeight;
    private Context context;
    /**
     * Gap in pixels between the reading baseline row and the main text row.
     */
    private int INTERVAL_JAP_KANA = 5;
    /**
     * Extra gap added between wrapped rows.
     */
    private int INTERVAL_ROW = 20;
    /**
     * start_y is the baseline of the current main row; kana_start_y is the baseline of the reading
     * row above it.
     */
    private int start_y;
    private int kana_start_y;
    private int start_x = 0;
    /**
     * Horizontal gap added after every cell.
     */
    private int INTERVAL_SCALE = 5;

    public JapTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public JapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JapTextView);
        drawStr = typedArray.getString(0);
        typedArray.recycle();
        init();
    }

    public JapTextView(Context context, String drawStr) {
        super(context);
        this.drawStr = drawStr;
        this.context = context;
        init();
    }

    public void setDrawStr(String drawStr) {
        this.drawStr = drawStr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken from the spec whatever its mode, so the view always fills the offered
        // width.
        width = MeasureSpec.getSize(widthMeasureSpec);
        lineNum = 1;
        for (int i = 0; i < drawStr.length(); i++) {
            String japStr = String.valueOf(drawStr.charAt(i));
            if (japStr.equals("\n")) {
                lineNum++;
                start_x = 0;
            } else if (japStr.equals("<") || japStr.equals(">")) {
                continue;
            } else if (japStr.equals("《")) {
                // 《text》(reading): a group of characters with a reading drawn above it
                String groupStr = "";
                // Skips the opening 《 so the group starts at its first character.
                i++;
                while (!String.valueOf(drawStr.charAt(i)).equals("》")) {
                    groupStr += String.valueOf(drawStr.charAt(i));
                    i++;
                }
                // These two steps skip the closing 》 and the single opening bracket expected after
                // it.
                i++;
                i++;
                String kanaStr = "";
                // Leaves i on the closing bracket, which the for loop's increment then skips.
                while (!String.valueOf(drawStr.charAt(i)).equals(")") && !String.valueOf(drawStr.charAt(i)).equals("）")) {
                    kanaStr += String.valueOf(drawStr.charAt(i));
                    i++;
                }
                getTextBounds(groupStr);
                getKanaTextBounds(kanaStr);
                jap_maxHeight = jap_maxHeight > text_height ? jap_maxHeight : text_height;
                kana_maxHeight = kana_maxHeight > kana_text_height ? kana_maxHeight : kana_text_height;
                int width_x = 0;
                // A cell is as wide as the wider of its main text and its reading.
                if (kana_text_width > text_width) {
                    width_x = kana_text_width;
                } else {
                    width_x = text_width;
                }

                // Wraps when the cell would reach or pass the width. For example, with width 300,
                // start_x 280 and a cell 30 wide, 310 >= 300 starts a new line and start_x becomes
                // 0 + 30 + 5 = 35. A cell wider than the whole width is still placed alone on its
                // new line.
                if (start_x + width_x >= width) {
                    lineNum++;
                    start_x = 0;
                }
                start_x = start_x + width_x + INTERVAL_SCALE;
            } else {
                // The i < length - 1 check keeps the look-ahead at i + 1 inside the string.
                if (i < drawStr.length() - 1 && (String.valueOf(drawStr.charAt(i + 1)).equals("(") || String.valueOf(drawStr.charAt(i + 1)).equals("（"))) {
                    i++;
                    i++;
                    String kanaStr = "";
                    while (!String.valueOf(drawStr.charAt(i)).equals(")") && !String.valueOf(drawStr.charAt(i)).equals("）")) {
                        kanaStr += String.valueOf(drawStr.charAt(i));
                        i++;
                    }
                    getTextBounds(japStr);
                    getKanaTextBounds(kanaStr);
                    jap_maxHeight = jap_maxHeight > text_height ? jap_maxHeight : text_height;
                    kana_maxHeight = kana_maxHeight > kana_text_height ? kana_maxHeight : kana_text_height;
                    int width_x = 0;
                    if (kana_text_width > text_width) {
                        width_x = kana_text_width;
                    } else {
                        width_x = text_width;
                    }

                    if (start_x + width_x >= width) {
                        lineNum++;
                        start_x = 0;
                    }
                    start_x = start_x + width_x + INTERVAL_SCALE;
                } else {
                    getTextBounds(japStr);
                    if (japStr.equals(":") || japStr.equals("：")) {
                        // Colons take a square cell, as in onDraw.
                        text_width = jap_maxHeight;
                    }

                    if (start_x + text_width >= width) {
                        lineNum++;
                        start_x = 0;
                    }
                    jap_maxHeight = jap_maxHeight > text_height ? jap_maxHeight : text_height;
                    start_x = start_x + text_width + INTERVAL_SCALE;
                }
            }
        }
        // The first main baseline sits below the reading row and the gap; the reading baseline
        // sits at the reading height.
        start_y = jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA;
        kana_start_y = kana_maxHeight;
        start_x = 0;
        // Every line has the same pitch. For example, main 40, reading 20, gap 5 and row gap 20
        // give 85 per line, so 3 lines need 255 pixels.
        setMeasuredDimension(width, lineNum * (jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Both paints start black; their sizes come from dimension resources.
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSize = getResources().getDimension(R.dimen.font_jap);
        paint.setTextSize(paintSize);
        paint.setColor(getResources().getColor(R.color.font_black));

        kanaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        kanaPaintSize = getResources().getDimension(R.dimen.font_kana);
        kanaPaint.setTextSize(kanaPaintSize);
        kanaPaint.setColor(getResources().getColor(R.color.font_black));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are reset so that every draw starts at the top-left.
        start_y = jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA;
        kana_start_y = kana_maxHeight;
        start_x = 0;
        for (int i = 0; i < drawStr.length(); i++) {
            String japStr = String.valueOf(drawStr.charAt(i));
            if (japStr.equals("\n")) {
                start_x = 0;
                // Advances by the same row pitch that onMeasure used to size the view.
                start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                kana_start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
            } else if (japStr.equals("<")) {
                // text between < and > is highlighted in red
                paint.setColor(getResources().getColor(R.color.font_red));
            } else if (japStr.equals(">")) {
                paint.setColor(getResources().getColor(R.color.font_black));
            } else if (japStr.equals("《")) {
                String groupStr = "";
                i++;
                while (!String.valueOf(drawStr.charAt(i)).equals("》")) {
                    groupStr += String.valueOf(drawStr.charAt(i));
                    i++;
                }
                i++;
                i++;
                String kanaStr = "";
                while (!String.valueOf(drawStr.charAt(i)).equals(")") && !String.valueOf(drawStr.charAt(i)).equals("）")) {
                    kanaStr += String.valueOf(drawStr.charAt(i));
                    i++;
                }
                getTextBounds(groupStr);
                getKanaTextBounds(kanaStr);
                int width_x = 0;
                if (kana_text_width > text_width) {
                    width_x = kana_text_width;
                } else {
                    width_x = text_width;
                }

                if (start_x + width_x >= width) {
                    start_x = 0;
                    start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                    kana_start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                }
                // The main text and its reading both start at start_x, so they are left-aligned
                // rather than centred.
                canvas.drawText(groupStr, start_x, start_y, paint);
                canvas.drawText(kanaStr, start_x, kana_start_y, kanaPaint);
                start_x = start_x + width_x + INTERVAL_SCALE;
            } else {
                if (i < drawStr.length() - 1 && (String.valueOf(drawStr.charAt(i + 1)).equals("(") || String.valueOf(drawStr.charAt(i + 1)).equals("（"))) {
                    i++;
                    i++;
                    String kanaStr = "";
                    while (!String.valueOf(drawStr.charAt(i)).equals(")") && !String.valueOf(drawStr.charAt(i)).equals("）")) {
                        kanaStr += String.valueOf(drawStr.charAt(i));
                        i++;
                    }
                    getTextBounds(japStr);
                    getKanaTextBounds(kanaStr);
                    int width_x = 0;
                    if (kana_text_width > text_width) {
                        width_x = kana_text_width;
                    } else {
                        width_x = text_width;
                    }

                    if (start_x + width_x >= width) {
                        start_x = 0;
                        start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                        kana_start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                    }
                    canvas.drawText(japStr, start_x, start_y, paint);
                    canvas.drawText(kanaStr, start_x, kana_start_y, kanaPaint);
                    start_x = start_x + width_x + INTERVAL_SCALE;
                } else {
                    getTextBounds(japStr);
                    if (japStr.equals(":")||japStr.equals("：")){
                        // Gives colons a square cell, the same as onMeasure does.
                        text_width = jap_maxHeight;
                    }
                    // Same wrap test as onMeasure, so the lines break where the measured height
                    // expects them to.
                    if (start_x + text_width >= width) {
                        start_x = 0;
                        start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                        kana_start_y += jap_maxHeight + kana_maxHeight + INTERVAL_JAP_KANA + INTERVAL_ROW;
                    }
                    canvas.drawText(japStr, start_x, start_y, paint);
                    start_x = start_x + text_width + INTERVAL_SCALE;
                }
            }
        }
    }

    /**
     * Records the bounds of str under the main paint. Rect gives the ink bounds of the glyphs, so
     * a cell is as wide as its drawn pixels rather than its advance width.
     */
    private void getTextBounds(String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        text_width = rect.width();
        text_height = rect.height();
    }

    /**
     * Does the same for the reading paint, filling the kana width and height fields.
     */
    private void getKanaTextBounds(String str) {
        Rect rect = new Rect();
        kanaPaint.getTextBounds(str, 0, str.length(), rect);
        kana_text_width = rect.width();
        kana_text_height = rect.height();
    }
}

/*
 * Checks how JapTextView draws and measures its text. The view draws onto a Canvas subclass that
 * records each drawText call instead of painting. The tests compare the strings, positions and
 * colours drawn, and compare the measured height with the number of distinct baselines times one
 * row's height.
 */
package com.seltefen.everydaylocality;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.seltefen.everydaylocality.main.customview.JapTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JapTextViewTest extends AppTest {
    private static final int BLACK = 0xFF212121;
    private static final int RED = 0xFFFF0000;

    /**
     * What onDraw draws: each string with its x, baseline y and colour.
     */
    private static class Drawn extends Canvas {
        /**
         * Parallel lists: index i in each one describes the i-th drawText call.
         */
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            xs.add(x);
            ys.add(y);
            colors.add(paint.getColor());
        }

        int rows() {
            // Counts distinct baselines, so each row counts once however many strings it holds.
            return new TreeSet<>(ys).size();
        }
    }

    private static JapTextView measured(String text, int width) {
        JapTextView view = new JapTextView(RuntimeEnvironment.getApplication(), text);
        // Exact width and unspecified height, so the view picks its own height for that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view;
    }

    private static Drawn drawn(String text, int width) {
        Drawn canvas = new Drawn();
        measured(text, width).draw(canvas);
        return canvas;
    }

    @Test
    public void readingsAndGroupsAreDrawnAboveTheirText() {
        Drawn canvas = drawn("日(に)《日本》(にほん)本（ほん）", 1000);
        // Half-width and full-width parentheses both give a reading, and 《》 makes a group. Each
        // reading is recorded right after its text, at the same x and a higher baseline.
        assertEquals(Arrays.asList("日", "に", "日本", "にほん", "本", "ほん"), canvas.texts);
        for (int i = 0; i < 6; i += 2) {
            assertEquals(canvas.xs.get(i), canvas.xs.get(i + 1));
            assertTrue(canvas.ys.get(i + 1) < canvas.ys.get(i));
        }
        assertTrue(measured("日(に)", 1000).getMeasuredHeight() > measured("日", 1000).getMeasuredHeight());
    }

    @Test
    public void angleBracketsColourTheirTextAndTakeNoWidth() {
        Drawn plain = drawn("あいう", 1000);
        Drawn marked = drawn("あ<い>う", 1000);
        // The brackets are not drawn and shift nothing; only the colour of the marked character
        // changes.
        assertEquals(plain.texts, marked.texts);
        assertEquals(plain.xs, marked.xs);
        assertEquals(Arrays.asList(BLACK, RED, BLACK), marked.colors);
    }

    @Test
    public void newlinesAndTheWidthWrapAndTheHeightIsRowsTimesRowHeight() {
        int row = measured("あ", 1000).getMeasuredHeight();
        assertEquals(2 * row, measured("ああ\nあ", 1000).getMeasuredHeight());
        assertEquals(2, drawn("ああ\nあ", 1000).rows());
        // The second character's x, plus 1, gives a width that fits one character per row. For
        // example, x 40.0 gives width 41, so four characters take four rows.
        int oneCharacter = Math.round(drawn("ああ", 1000).xs.get(1)) + 1;
        assertEquals(4 * row, measured("ああああ", oneCharacter).getMeasuredHeight());
        assertEquals(4, drawn("ああああ", oneCharacter).rows());
    }

    @Test
    public void rowsWithColonsMeasureAsManyAsAreDrawn() {
        String text = "あ：あ：あ:あ：あ：あ:";
        int row = measured("あ", 1000).getMeasuredHeight();
        // Every third width from 40 to 397 must give the same row count in measure and in draw,
        // with full-width and half-width colons falling at row ends at different widths.
        for (int width = 40; width < 400; width += 3) {
            assertEquals("width " + width, drawn(text, width).rows() * row, measured(text, width).getMeasuredHeight());
        }
    }
}

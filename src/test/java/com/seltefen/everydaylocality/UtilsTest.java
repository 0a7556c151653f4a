/*
 * Checks Utils.convertStr: each part in angle brackets loses its brackets and gets a red span, and
 * newlines stay in the text as line breaks.
 */
package com.seltefen.everydaylocality;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.seltefen.everydaylocality.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class UtilsTest extends AppTest {

    /**
     * Gathers the text under each foreground span in span order, failing at once if any span is
     * not opaque red.
     */
    private static List<String> red(Spanned text) {
        List<String> parts = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(0xFFFF0000, span.getForegroundColor());
            parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        return parts;
    }

    @Test
    public void anglePartsTurnRedAndNewlinesBreakTheLine() {
        Spanned one = Utils.convertStr("a<b>c");
        assertEquals("abc", one.toString());
        assertEquals(Arrays.asList("b"), red(one));

        // Two bracketed parts give two spans in order, and their offsets are counted in the text
        // after the brackets are removed.
        Spanned two = Utils.convertStr("<猫>に<小判>\n豚に真珠");
        assertEquals("猫に小判\n豚に真珠", two.toString());
        assertEquals(Arrays.asList("猫", "小判"), red(two));
    }
}

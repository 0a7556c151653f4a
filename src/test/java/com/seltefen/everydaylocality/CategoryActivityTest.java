/*
 * Drives CategoryActivity opened with a "Type" extra. The tests check the title, one tab per title
 * and each tab's rows. They also check that play-all reads one tab's pronunciations aloud, that
 * the back button and the back key close the screen, and that a row opens in DetailActivity. Pages
 * are read through AppTest.page, so only the rows that fit in its 800-pixel height appear in the
 * lists compared.
 */
package com.seltefen.everydaylocality;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltefen.everydaylocality.main.DetailActivity;
import com.seltefen.everydaylocality.main.category.CategoryActivity;
import com.seltefen.everydaylocality.tts.TextToSpeak;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CategoryActivityTest extends AppTest {

    private static CategoryActivity open(int type) {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("Type", type)).setup().get();
        // Lets the work the screen posted finish before the test reads its views.
        idle();
        return activity;
    }

    /**
     * The row texts of one tab, top to bottom, as the laid-out RecyclerView holds them.
     */
    static List<String> rows(PagerAdapter adapter, Context context, int tab) {
        RecyclerView page = page(adapter, context, tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            rows.add(((TextView) page.getChildAt(i).findViewById(R.id.recycler_item_tv)).getText().toString());
        }
        return rows;
    }

    private static PagerAdapter adapter(CategoryActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.category_vp)).getAdapter();
    }

    @Test
    public void categoryScreenHasATabPerTitleListingTheSentencesOfThatTitle() {
        CategoryActivity activity = open(3);
        assertEquals("谚语", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.category_tl);
        // Type 3 yields 11 tabs; tab 5 holds two sentences and tab 7 holds three, in the order
        // compared.
        assertEquals(11, tabs.getTabCount());
        assertEquals("より", tabs.getTabAt(5).getText().toString());
        assertEquals(Arrays.asList("論より証拠", "花より団子"), rows(adapter(activity), activity, 5));
        assertEquals(Arrays.asList("弘法にも筆の誤り", "石の上にも三年", "猿も木から落ちる"), rows(adapter(activity), activity, 7));
    }

    @Test
    public void playAllReadsEveryPronunciationOfTheVisibleTabAndBackStopsReading() throws Exception {
        CategoryActivity activity = open(2);
        ((ViewPager) activity.findViewById(R.id.category_vp)).setCurrentItem(1);
        idle();
        ImageView playAll = (ImageView) activity.findViewById(R.id.playAll_iv);
        playAll.performClick();
        assertTrue(((AnimationDrawable) playAll.getDrawable()).isRunning());
        TextToSpeak tts = TextToSpeak.getInitialize();
        // Only the second tab's two pronunciations are queued, in row order.
        assertEquals(Arrays.asList("かおがひろい", "てをやく"), queuedTexts());
        assertTrue(tts.isPlaying());

        // Back both finishes the screen and stops reading, so nothing keeps playing after it
        // closes.
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(tts.isPlaying());
    }

    @Test
    public void backKeyClosesTheScreen() {
        CategoryActivity activity = open(0);
        // onKeyDown returns true, which claims the key, and finishes the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowOpensItsSentenceInDetail() {
        CategoryActivity activity = open(1);
        // Clicks the second row of the third tab of type 1.
        page(adapter(activity), activity, 2).getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Starts DetailActivity from the captured intent to check that the clicked row's sentence
        // travelled in it.
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("二の足を踏む", ((TextView) shown.findViewById(R.id.sentence_tv)).getText().toString());
    }
}

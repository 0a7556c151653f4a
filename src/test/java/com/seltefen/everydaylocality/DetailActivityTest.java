/*
 * Opens DetailActivity with a SentenceInfo read from the database and checks the card. The tests
 * cover which fields show or hide, what the play buttons queue in TextToSpeak, how collect toggles
 * and is stored, and that a tap outside the card closes the screen. Rows are fetched through
 * SQLiteHelper by type and id, so the tests depend on the rows of the bundled database.
 */
package com.seltefen.everydaylocality;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltefen.everydaylocality.main.DetailActivity;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivityTest extends AppTest {

    private static SentenceInfo row(int type, long id) {
        // Reads the whole list of the type on each call, so a second call sees values written
        // since the first.
        for (SentenceInfo sentence : new SQLiteHelper().getSentenceInfoList(type)) {
            if (sentence.getId() == id) {
                return sentence;
            }
        }
        // A missing row fails here with its id, not with a NullPointerException later on.
        throw new AssertionError("no row " + id);
    }

    private static DetailActivity show(SentenceInfo sentence) {
        return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("SentenceInfo", sentence)).setup().get();
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutASentenceTheEmptyCardShowsAndItsButtonsDoNothing() throws Exception {
        // With no "SentenceInfo" extra, the placeholder card is the first child of
        // detail_container.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals("暂无句子", ((TextView) ((ViewGroup) activity.findViewById(R.id.detail_container)).getChildAt(0)).getText().toString());
        ImageView collect = (ImageView) activity.findViewById(R.id.collect_iv);
        collect.performClick();
        // The background stays the uncollected icon, and the play button queues nothing.
        assertEquals(R.mipmap.shoucang, shadowOf(collect.getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.play_iv).performClick();
        assertTrue(queuedTexts().isEmpty());
    }

    @Test
    public void quotationCardHidesOnlyItsEmptyFields() {
        DetailActivity full = show(row(0, 1));
        assertEquals("天才とは1%のひらめきと99%の努力である。", text(full, R.id.japStr));
        assertEquals(View.VISIBLE, full.findViewById(R.id.englishStr_layout).getVisibility());
        assertEquals("トーマス・エジソン", text(full, R.id.from));

        // Row 7 hides only englishStr_layout and from, while chinaStr stays visible.
        DetailActivity bare = show(row(0, 7));
        assertEquals(View.VISIBLE, bare.findViewById(R.id.chinaStr).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.englishStr_layout).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.from).getVisibility());
    }

    @Test
    public void otherTypeCardShowsEveryFieldAndReadsPronunciationAndExample() throws Exception {
        DetailActivity activity = show(row(2, 16));
        assertEquals("手を焼く", text(activity, R.id.sentence_tv));
        assertEquals("てをやく", text(activity, R.id.pronunciation_tv));
        assertEquals("棘手，难以对付", text(activity, R.id.meaning_tv));
        assertEquals("息子のいたずらには手を焼いている。", text(activity, R.id.japStr_tv));
        assertEquals("儿子的恶作剧真让我头疼。", text(activity, R.id.chinaStr_tv));

        ImageView play = (ImageView) activity.findViewById(R.id.play_iv);
        play.performClick();
        assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
        // The play button queues just the pronunciation.
        assertEquals(Arrays.asList("てをやく"), queuedTexts());
        ImageView example = (ImageView) activity.findViewById(R.id.play_liju_iv);
        example.performClick();
        assertTrue(((AnimationDrawable) example.getDrawable()).isRunning());
        // After the example button, the queue holds only the japStr text, so a new reading
        // replaces the earlier queue rather than adding to it.
        assertEquals(Arrays.asList("息子のいたずらには手を焼いている。"), queuedTexts());
    }

    @Test
    public void collectStoresTheTimeThenZero() {
        DetailActivity activity = show(row(3, 20));
        ImageView collect = (ImageView) activity.findViewById(R.id.collect_iv);
        // Taken before the click, so the stored time must be at least this value.
        long before = System.currentTimeMillis();
        collect.performClick();
        assertEquals(R.mipmap.shoucang_on, shadowOf(collect.getBackground()).getCreatedFromResId());
        // Reads the row again from the database, so the check is on the stored value, not on the
        // object held by the activity.
        assertTrue(row(3, 20).getCollect() >= before);
        collect.performClick();
        assertEquals(R.mipmap.shoucang, shadowOf(collect.getBackground()).getCreatedFromResId());
        // A second click writes 0 back, the not-collected value.
        assertEquals(0, row(3, 20).getCollect());
    }

    @Test
    public void aTapOutsideTheCardClosesIt() {
        DetailActivity activity = show(row(1, 10));
        View card = activity.findViewById(R.id.detail_layout);
        // A tap inside the card leaves the screen open; a tap at (2, 2), outside the card,
        // finishes it.
        tap(activity, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);
        assertFalse(activity.isFinishing());
        tap(activity, 2, 2);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a down and an up at the same time and point through the activity's own
     * dispatchTouchEvent, as a single tap.
     */
    private static void tap(DetailActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Robolectric tests that drive MainActivity through its views: the tab bar, the daily-sentence
 * card with its collect and play buttons, the banner pager, the category images, the collection
 * pages and the settings rows. Where the data matters, a test trims or edits the Sentence table
 * with sql() before start(). It then acts through performClick or raw touch events and checks the
 * views, the rows read back through SQLiteHelper, the intents started, toasts or stored
 * preferences. The helpers tab and resOf keep each step short: one switches tabs and lets queued
 * work run, the other turns a drawable into a comparable resource id.
 */
package com.seltefen.everydaylocality;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltefen.everydaylocality.main.MainActivity;
import com.seltefen.everydaylocality.main.category.CategoryActivity;
import com.seltefen.everydaylocality.main.category.CategoryFragment;
import com.seltefen.everydaylocality.main.collection.CollectionFragment;
import com.seltefen.everydaylocality.main.customview.SlidePagerPiontsView;
import com.seltefen.everydaylocality.main.sentence.SententFragment;
import com.seltefen.everydaylocality.main.sentence.WebActivity;
import com.seltefen.everydaylocality.main.setting.AboutUsActivity;
import com.seltefen.everydaylocality.main.setting.SettingFragment;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.MySharedPreferences;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Calls idle() right after the click so that work the click posts to the main looper, such as
     * a fragment transaction, has run before the caller's next assertion.
     */
    private static void tab(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Robolectric's shadow remembers the resource a drawable was created from, which is how the
     * tests tell the collected icon from the uncollected one.
     */
    private static int resOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void startSwitchesFourTabsByHideShowAndCopiesVoiceDatabases() {
        MainActivity activity = start();
        String[] labels = {"每日一句", "分类", "收藏", "设置"};
        int[] ids = {R.id.tab_sentence, R.id.tab_category, R.id.tab_collection, R.id.tab_setting};
        // These newInstance() calls are checked as the fragments the activity shows, so they must
        // hand back the same instances it added, not new ones.
        android.app.Fragment[] fragments = {SententFragment.newInstance(), CategoryFragment.newInstance(), CollectionFragment.newInstance(), SettingFragment.newInstance()};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
            tab(activity, ids[i]);
            for (int j = 0; j < fragments.length; j++) {
                // For tab i, fragment j must be hidden exactly when i != j, so at every step one
                // fragment is visible and the other three are hidden, not removed.
                assertEquals(i != j, fragments[j].isHidden());
            }
        }
        // Starting the activity must also have copied both voice databases into the app's database
        // folder.
        assertTrue(activity.getDatabasePath(Constants.TTS_DB_MAN).isFile());
        assertTrue(activity.getDatabasePath(Constants.TTS_DB_WOMAN).isFile());
    }

    @Test
    public void dailySentenceFillsTheCardAndHidesAnEmptyEnglishRow() {
        // Only row 4 is left among type-0 rows, so it is the one the card can show; the assertions
        // below pin its text and require its English row to be GONE.
        sql("DELETE FROM Sentence WHERE type = 0 AND id != 4");
        View card = start().findViewById(R.id.container);
        Spanned jap = (Spanned) ((TextView) card.findViewById(R.id.japStr)).getText();
        assertEquals("千里の道も一歩から。", jap.toString());
        // The card text carries a foreground span in opaque red (0xFFFF0000) whose bounds must
        // cover exactly its first four characters.
        ForegroundColorSpan red = jap.getSpans(0, jap.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("千里の道", jap.subSequence(jap.getSpanStart(red), jap.getSpanEnd(red)).toString());
        assertEquals("千里之行，始于足下。", ((TextView) card.findViewById(R.id.chinaStr)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.englishStr_layout).getVisibility());
        assertEquals("老子", ((TextView) card.findViewById(R.id.from)).getText().toString());
    }

    @Test
    public void collectingTheDailySentenceStoresTheTimeAndTheCollectionTabShowsIt() {
        // Row 5 becomes the only type-0 row and starts collected, so the card opens with the on
        // icon; the first click uncollects it, the second collects it again.
        sql("DELETE FROM Sentence WHERE type = 0 AND id != 5");
        sql("UPDATE Sentence SET collected = 1000 WHERE id = 5");
        MainActivity activity = start();
        ImageView collect = (ImageView) activity.findViewById(R.id.collect_iv);
        assertEquals(R.mipmap.shoucang_on, resOf(collect.getBackground()));
        collect.performClick();
        assertEquals(R.mipmap.shoucang, resOf(collect.getBackground()));
        assertTrue(new SQLiteHelper().getCollectData(0).isEmpty());
        // Taken just before the click, so a collect time read from the clock during that click
        // must be at least this value.
        long before = System.currentTimeMillis();
        collect.performClick();
        assertEquals(R.mipmap.shoucang_on, resOf(collect.getBackground()));
        List<SentenceInfo> collected = new SQLiteHelper().getCollectData(0);
        assertEquals(5, collected.get(0).getId());
        assertTrue(collected.get(0).getCollect() >= before);
        tab(activity, R.id.tab_collection);
        // The first child of the collection pager is read as the list for type 0, which must now
        // hold the one collected row.
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.collect_vp)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());

        // Uncollecting from the daily tab must reach the collection list: after switching back,
        // the list is fetched again and must be empty.
        tab(activity, R.id.tab_sentence);
        collect.performClick();
        assertEquals(R.mipmap.shoucang, resOf(collect.getBackground()));
        assertTrue(new SQLiteHelper().getCollectData(0).isEmpty());
        tab(activity, R.id.tab_collection);
        list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.collect_vp)).getChildAt(0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAQuotationTheDailyCardStaysEmptyAndItsButtonsDoNothing() throws Exception {
        // With no type-0 rows the card container stays childless, and both buttons must do
        // nothing: the icon stays off and no text is queued for speech.
        sql("DELETE FROM Sentence WHERE type = 0");
        MainActivity activity = start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        ImageView collect = (ImageView) activity.findViewById(R.id.collect_iv);
        collect.performClick();
        assertEquals(R.mipmap.shoucang, resOf(collect.getBackground()));
        activity.findViewById(R.id.play_iv).performClick();
        assertTrue(queuedTexts().isEmpty());
    }

    @Test
    public void aRecreatedScreenGetsFreshTabsOnlyAndLeavingReleasesThem() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        android.app.Fragment old = SententFragment.newInstance();
        // After recreate() the fragment from newInstance() must differ from the one captured
        // before, and main_container must hold exactly four children, so no views from the old
        // activity remain.
        controller.recreate();
        idle();
        assertNotSame(old, SententFragment.newInstance());
        assertEquals(4, ((ViewGroup) controller.get().findViewById(R.id.main_container)).getChildCount());
        // Once destroyed, each fragment class's static field named fragment must be null; getField
        // reads it with a null target because the field is static.
        controller.pause().stop().destroy();
        for (Class<?> c : new Class<?>[]{SententFragment.class, CategoryFragment.class, CollectionFragment.class, SettingFragment.class}) {
            assertNull(getField(c, null, "fragment"));
        }
    }

    @Test
    public void readingTheDailySentenceAnimatesAndReportsTheRefusedLicence() throws Exception {
        MainActivity activity = start();
        ImageView play = (ImageView) activity.findViewById(R.id.play_iv);
        play.performClick();
        // The click switches the play icon to an AnimationDrawable that is running at once, while
        // the speech error only arrives later.
        assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
        // The first reading runs on TextToSpeak's own thread, which hands the error to the main one.
        long end = System.currentTimeMillis() + 5000;
        // Sleeps 20 ms per round for at most 5000 ms, idling the main looper each round so a toast
        // handed over from that thread can be shown; the loop stops as soon as any toast exists.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // start() has copied the voice database, and the voice engine refuses the licence whenever
        // that file exists, so the licence message is the one expected.
        assertEquals("ライセンスファイルを確認してください /res/raw/verification.txt", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerSlidesEveryFiveSecondsStopsWhenLeftAndOpensTheLevelPage() {
        MainActivity activity = start();
        ViewPager banner = (ViewPager) activity.findViewById(R.id.view_pager);
        SlidePagerPiontsView points = (SlidePagerPiontsView) activity.findViewById(R.id.banner_points);
        assertEquals(5, points.getChildCount());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap on the banner, which must
        // start WebActivity; building that activity from the intent shows the URL it loads.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebView webView = (WebView) Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("rapidjapaneseas1"));

        // Advancing the main looper clock by 5 s fires one slide: the pager moves from item 0 to 1
        // and the green dot moves from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        assertEquals(R.drawable.circle_green, resOf(((ImageView) points.getChildAt(1)).getDrawable()));
        assertEquals(R.drawable.circle_grey, resOf(((ImageView) points.getChildAt(0)).getDrawable()));

        tab(activity, R.id.tab_category);
        // Ten more seconds would give two more slides if the timer still ran after leaving the
        // tab; the item staying at 1 shows that it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void categoryImagesOpenTheCategoryScreenWithTheirType() {
        MainActivity activity = start();
        tab(activity, R.id.tab_category);
        int[] images = {R.id.category_mingyan, R.id.category_chengyu, R.id.category_guanyongju, R.id.category_xiehouyu};
        for (int type = 0; type < images.length; type++) {
            activity.findViewById(images[type]).performClick();
            Intent intent = nextStarted();
            assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
            // The array order is the type value: image k must send Type = k, and the default -1
            // would reveal a missing extra.
            assertEquals(type, intent.getIntExtra("Type", -1));
        }
    }

    @Test
    public void collectionListsCollectedRowsNewestFirstAndReloadsOnResume() {
        // Built through a controller so that pause() and resume() can be driven later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        tab(activity, R.id.tab_collection);
        SQLiteHelper db = new SQLiteHelper();
        // The two type-2 rows are collected straight in the database after the tab is already
        // shown, so only a reload on resume can make them appear; row 1 gets the later time 2000.
        List<SentenceInfo> idioms = db.getSentenceInfoList(2);
        idioms.get(0).setCollect(1000);
        db.updateCollect(idioms.get(0));
        idioms.get(1).setCollect(2000);
        db.updateCollect(idioms.get(1));
        controller.pause().resume();
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.collect_vp);
        // The pager has four pages, and page 2 carries the title for type 2.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("惯用句", pager.getAdapter().getPageTitle(2));
        RecyclerView page = page(pager.getAdapter(), activity, 2);
        assertEquals(2, page.getAdapter().getItemCount());
        // Newest first puts row 1 (time 2000) at the top, shown without the angle brackets stored
        // in its sentence.
        assertEquals(idioms.get(1).getSentence().replaceAll("[<>]", ""), ((TextView) page.getChildAt(0).findViewById(R.id.recycler_item_tv)).getText().toString());
    }

    @Test
    public void readingSpeedIsStoredAndShownAgainWhenTheScreenIsRebuilt() throws Exception {
        MainActivity activity = start();
        tab(activity, R.id.tab_setting);
        TextView speed = (TextView) activity.findViewById(R.id.speed_tv);
        assertEquals("读音速度选择", speed.getText().toString());
        activity.findViewById(R.id.speed_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The speed dialog offers three items; choosing index 1 must store speed = 1 in
        // preferences and append that choice's label to the row text.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, MySharedPreferences.getInitialize(activity).getIntValue("speed"));
        assertEquals("读音速度选择 (较慢)", speed.getText().toString());

        // The label must come back after freshInstall() and a new activity, so on startup it is
        // read from the stored speed value.
        freshInstall();
        activity = start();
        tab(activity, R.id.tab_setting);
        assertEquals("读音速度选择 (较慢)", ((TextView) activity.findViewById(R.id.speed_tv)).getText().toString());
    }

    @Test
    public void aboutRowOpensAboutUs() {
        MainActivity activity = start();
        tab(activity, R.id.tab_setting);
        activity.findViewById(R.id.about_us_rl).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Base class for the Robolectric tests. Before each test it deletes the installed databases and
 * nulls static singleton fields by reflection. It also gives subclasses helpers to start
 * activities, drain the main looper, read the next started intent, lay out a pager page and
 * inspect the TextToSpeak queue. The reflection helpers read and write private fields by name, so
 * a renamed field fails the test with NoSuchFieldException.
 */
package com.seltefen.everydaylocality;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.seltefen.everydaylocality.main.MainActivity;
import com.seltefen.everydaylocality.main.category.CategoryFragment;
import com.seltefen.everydaylocality.main.collection.CollectionFragment;
import com.seltefen.everydaylocality.main.sentence.SententFragment;
import com.seltefen.everydaylocality.main.setting.SettingFragment;
import com.seltefen.everydaylocality.tts.TTSEntity;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from a fresh install: the installer's part of the start, and none of the
 * process-wide singletons that an earlier test left in this sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshInstall() throws Exception {
        // Deletes the database files first, so the next SQLiteHelper use installs the sentence
        // database anew and no collection from an earlier test remains.
        StartApp.install();
        for (Class<?> c : new Class<?>[]{SententFragment.class, CategoryFragment.class, CollectionFragment.class, SettingFragment.class}) {
            setField(c, null, "fragment", null);
        }
        // Nulls both the TextToSpeak instance and its player, so nothing queued or playing in an
        // earlier test reaches this one.
        setField(TextToSpeak.class, null, "textToSpeak", null);
        setField(TextToSpeak.class, null, "player", null);
    }

    /**
     * A null target sets a static field, as freshInstall does.
     */
    static void setField(Class<?> c, Object target, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static Object getField(Class<?> c, Object target, String name) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The texts that TextToSpeak holds in its queue.
     */
    static List<String> queuedTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        // Reads the private list from the current singleton; the unchecked cast assumes every
        // element is a TTSEntity.
        for (TTSEntity entity : (List<TTSEntity>) getField(TextToSpeak.class, TextToSpeak.getInitialize(), "ttsEntityArrayList")) {
            texts.add(entity.getText());
        }
        return texts;
    }

    static MainActivity start() {
        // setup runs create, start and resume and makes the window visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as work a screen queued during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The tab's page as the pager adapter builds it, laid out.
     */
    static RecyclerView page(PagerAdapter adapter, Context context, int tab) {
        // The FrameLayout only receives the page. The explicit 480 by 800 measure and layout make
        // the RecyclerView create its row views; without them getChildCount would be 0.
        RecyclerView page = (RecyclerView) adapter.instantiateItem(new FrameLayout(context), tab);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        return page;
    }

    /**
     * Runs SQL on the installed sentence database, copying it from the assets first.
     */
    static void sql(String sql) {
        new SQLiteHelper().getSentenceInfoList(0);
        // Opens the file directly, read-write, and closes it after the one statement, so later
        // SQLiteHelper reads see the change.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(SQLiteHelper.DB_PATH + "/" + SQLiteHelper.DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }
}

/*
 * Shows one category of sentences as swipeable tabs, one page per subcategory, and can read the
 * visible tab aloud. The category index arrives as the "Type" intent extra; it picks the screen
 * title from Constants.mTitle and is handed to CategoryViewPagerAdapter, which builds the tabs and
 * pages. The play icon and the back controls both go through that adapter: one starts speech, the
 * other stops it before the screen closes.
 */
package com.seltefen.everydaylocality.main.category;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

public class CategoryActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private CategoryViewPagerAdapter mViewPagerAdapter;
    private TabLayout mTabLayout;
    private SQLiteHelper db;
    private ImageView playAll_iv, back_iv;
    private TextView title_tv;
    private int type;
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // With no "Type" extra the screen falls back to MING_REN_MING_YAN, and the same value
        // indexes Constants.mTitle on the next line.
        type = getIntent().getIntExtra("Type", Constants.MING_REN_MING_YAN);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(Constants.mTitle[type]);
        mTabLayout = findViewById(R.id.category_tl);
        mViewPager = findViewById(R.id.category_vp);
        playAll_iv = findViewById(R.id.playAll_iv);
        playAll_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping in the animation resource is what makes getDrawable() return an
                // AnimationDrawable; the cast would fail on a static image.
                playAll_iv.setImageResource(R.drawable.sound_anim);
                animationDrawable = (AnimationDrawable) playAll_iv.getDrawable();
                animationDrawable.start();
                readSentence();
            }
        });

        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        initDatabase();
    }

    private void readSentence() {
        // Relies on onStart having built the adapter, which happens before the user can tap the
        // play icon.
        mViewPagerAdapter.readAllSentence();
    }

    private void initDatabase() {
        if (db == null) {
            db = new SQLiteHelper();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every start, including a return from a detail screen, so the
        // pages are reloaded from the database each time.
        mViewPagerAdapter = new CategoryViewPagerAdapter(CategoryActivity.this, type);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void back() {
        // Speech is stopped before finish() so it does not keep playing after the screen closes.
        mViewPagerAdapter.stopRead();
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the key, so the back key goes through back() and never
                // reaches the default handling.
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

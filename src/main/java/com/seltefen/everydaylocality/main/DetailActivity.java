/*
 * Shows one sentence passed in the launching intent, lets the user collect or uncollect it, and
 * reads it aloud. onCreate picks one of three layouts, by whether the sentence is missing and by
 * its type, fills it, and wires click handlers on the card and the icons. onClick then sends each
 * click either to the collect toggle or to one of two speech paths, and both paths share one
 * speech object created on first use. Collected state is a long: zero means not collected, and any
 * other value is the time it was collected. A touch that no view takes closes the screen and stops
 * speech.
 */
package com.seltefen.everydaylocality.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.base.BaseActivity;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.tts.TTSEntity;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.DateUtils;
import com.seltefen.everydaylocality.utils.SQLiteHelper;
import com.seltefen.everydaylocality.utils.Utils;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements View.OnClickListener{

    private FrameLayout detail_container;
    private SentenceInfo sentenceInfo;
    private ImageView play_iv,collect_iv,play_liju_iv;
    private CardView detail_layout;
    private TextToSpeak tts = null;
    /**
     * Zero when not collected, otherwise the DateUtils millisecond value from the moment of
     * collecting; it is copied into sentenceInfo on each toggle.
     */
    private long isCollect;
    /**
     * Holds whichever play icon animation was started last; each play click replaces it.
     */
    private AnimationDrawable animationDrawable;
    private SQLiteHelper db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        if (db==null){
            db = new SQLiteHelper();
        }

        // Only the non-MING_REN_MING_YAN layout sets this, so it stays null for the other two
        // layouts.
        play_liju_iv = null;

        sentenceInfo = (SentenceInfo) getIntent().getSerializableExtra("SentenceInfo");
        // With no sentence extra the state defaults to 0, so the icon shows as not collected.
        isCollect = sentenceInfo != null ? sentenceInfo.getCollect() : 0;
        detail_container = findViewById(R.id.detail_container);

        View views = null;

        // Three layouts: a placeholder for a missing sentence, one for MING_REN_MING_YAN, and one
        // for every other type.
        if(sentenceInfo == null){
            views = LayoutInflater.from(this).inflate(R.layout.layout_sentence_view_item_null,null);
        }else if (sentenceInfo.getType()==Constants.MING_REN_MING_YAN){
            views = LayoutInflater.from(this).inflate(R.layout.layout_sentence_view_item,null);
            RelativeLayout englishStr_layout;
            TextView japStr,chinaStr,englishStr,from;
            englishStr_layout = views.findViewById(R.id.englishStr_layout);
            japStr = views.findViewById(R.id.japStr);
            chinaStr = views.findViewById(R.id.chinaStr);
            englishStr = views.findViewById(R.id.englishStr);
            from = views.findViewById(R.id.from);
            japStr.setText(Utils.convertStr(sentenceInfo.getSentence()));
            // Optional fields that are null or empty are hidden with GONE, so they leave no blank
            // rows in the card.
            if(sentenceInfo.getChinaStr()!=null && !sentenceInfo.getChinaStr().equals("")){
                chinaStr.setText(sentenceInfo.getChinaStr());
            }else{
                chinaStr.setVisibility(View.GONE);
            }
            if(sentenceInfo.getEnglishStr()!=null && !sentenceInfo.getEnglishStr().equals("")){
                englishStr_layout.setVisibility(View.VISIBLE);
                englishStr.setText(sentenceInfo.getEnglishStr());
            }else{
                englishStr_layout.setVisibility(View.GONE);
            }
            if(sentenceInfo.getFrom()!=null && !sentenceInfo.getFrom().equals("")){
                from.setText(sentenceInfo.getFrom());
            }else {
                from.setVisibility(View.GONE);
            }
        }else{
            views = LayoutInflater.from(this).inflate(R.layout.layout_sentence_view_item2,null);
            TextView sentence_tv,pronunciation_tv,meaning_tv,japStr_tv,chinaStr_tv;
            sentence_tv = views.findViewById(R.id.sentence_tv);
            pronunciation_tv = views.findViewById(R.id.pronunciation_tv);
            meaning_tv = views.findViewById(R.id.meaning_tv);
            japStr_tv = views.findViewById(R.id.japStr_tv);
            chinaStr_tv = views.findViewById(R.id.chinaStr_tv);

            // Only this layout has a second play icon, which reads the Japanese example string.
            play_liju_iv = views.findViewById(R.id.play_liju_iv);
            play_liju_iv.setOnClickListener(this);

            sentence_tv.setText(Utils.convertStr(sentenceInfo.getSentence()));
            pronunciation_tv.setText(Utils.convertStr(sentenceInfo.getPronunciation()));
            meaning_tv.setText(sentenceInfo.getMeaning());
            japStr_tv.setText(Utils.convertStr(sentenceInfo.getJapStr()));
            chinaStr_tv.setText(sentenceInfo.getChinaStr());
        }

        detail_container.addView(views);

         detail_layout = findViewById(R.id.detail_layout);
        // Making the card clickable means touches inside it are taken by the card. Only touches
        // outside the card reach onTouchEvent and close the screen; the detail_layout case in
        // onClick does nothing on purpose.
        detail_layout.setOnClickListener(this);

        play_iv = findViewById(R.id.play_iv);
        play_iv.setOnClickListener(this);

        collect_iv = findViewById(R.id.collect_iv);
        collect_iv.setOnClickListener(this);
        changeCollectIcon(isCollect);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Speech is stopped as well, so reading does not go on after the screen has closed.
        finish();
        if (tts!=null){
            tts.stop();
        }
        return true;
    }

    //收藏或取消收藏
    private void doCollect(){
        // Expects isCollect to be toggled already. It updates the icon, copies the value into the
        // sentence, then saves it with updateCollect.
        changeCollectIcon(isCollect);
        sentenceInfo.setCollect(isCollect);
        db.updateCollect(sentenceInfo);
    }

    @Override
    public void onClick(View v) {
        // A missing sentence leaves nothing to collect or read.
        if (sentenceInfo == null) {
            return;
        }
        switch (v.getId()){
            case R.id.collect_iv:
                // The toggle works like this: 0 becomes the current milliseconds, and any non-zero
                // value goes back to 0.
                if (isCollect==0){
                    isCollect = DateUtils.getMilliseconds();
                }else{
                    isCollect = 0;
                }
                doCollect();
                break;
            case R.id.play_iv:
                play_iv.setImageResource(R.drawable.sound_anim);
                // The cast holds only while sound_anim is an animation drawable; setImageResource
                // must run first so getDrawable returns it.
                animationDrawable = (AnimationDrawable)play_iv.getDrawable();
                animationDrawable.start();
                readSentence();
                break;
            case R.id.play_liju_iv:
                if (play_liju_iv!=null) {
                    play_liju_iv.setImageResource(R.drawable.sound_anim);
                    animationDrawable = (AnimationDrawable) play_liju_iv.getDrawable();
                    animationDrawable.start();
                }
                readJapStr();
                break;
            case R.id.detail_layout:
                break;

        }
    }

    //改变收藏按钮的背景图片
    private void changeCollectIcon(long isCollect){
        // Uses the parameter, not the field, though both calls pass the field.
        if (isCollect==0){
            collect_iv.setBackgroundResource(R.mipmap.shoucang);
        }else{
            collect_iv.setBackgroundResource(R.mipmap.shoucang_on);
        }
    }

    /**
     * 开始播放语音
     *
     */
    private void readSentence(){

        // The speech object is fetched once and shared with readJapStr. Any playback still running
        // is stopped first, so two readings never overlap.
        if (tts==null){
            tts = TextToSpeak.getInitialize();
        }

        if (tts.isPlaying()){
            tts.stop();
        }

        ArrayList<TTSEntity> ttsEntityList = new ArrayList<>();
        TTSEntity ttsEntity = new TTSEntity();
        // MING_REN_MING_YAN reads the sentence itself; every other type reads its pronunciation
        // text.
        if (sentenceInfo.getType()==Constants.MING_REN_MING_YAN) {
            ttsEntity.setText(sentenceInfo.getSentence());
        }else{
            ttsEntity.setText(sentenceInfo.getPronunciation());
        }
        ttsEntityList.add(ttsEntity);
        // Queues a single entry with repeat off, so it is spoken once.
        tts.setRepeat(false);
        tts.play(ttsEntityList);
    }

    private void readJapStr(){
        if (tts==null){
            tts = TextToSpeak.getInitialize();
        }

        if (tts.isPlaying()){
            tts.stop();
        }

        ArrayList<TTSEntity> ttsEntityList = new ArrayList<>();
        TTSEntity ttsEntity = new TTSEntity();
        // Reached only from play_liju_iv, which exists only in the layout for
        // non-MING_REN_MING_YAN types.
        ttsEntity.setText(sentenceInfo.getJapStr());

        ttsEntityList.add(ttsEntity);
        tts.setRepeat(false);
        tts.play(ttsEntityList);
    }
}

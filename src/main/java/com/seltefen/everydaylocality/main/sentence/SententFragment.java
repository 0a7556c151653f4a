/*
 * Shows one sentence record read from the local database under an auto-sliding image banner, with
 * buttons to mark it collected and to have it read aloud. onViewCreated creates the database
 * helper and calls initView, which finds the views and calls doDataShow; that loads the record,
 * inflates one of two layouts by its type and adds it to the container. The banner is rebuilt in
 * onStart and whenever the fragment is shown again, and it is stopped on pause or hide. onClick
 * toggles isCollect and saves it through doCollect, or reads text through a speech object that the
 * two read methods create on first use.
 */
package com.seltefen.everydaylocality.main.sentence;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.main.customview.AutoSlideViewPager;
import com.seltefen.everydaylocality.main.customview.SlidePagerPiontsView;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.tts.TTSEntity;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.DateUtils;
import com.seltefen.everydaylocality.utils.SQLiteHelper;
import com.seltefen.everydaylocality.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一句
 */
public class SententFragment extends Fragment implements View.OnClickListener {
    private static SententFragment fragment =null;

    private SQLiteHelper db;
    private SentenceInfo sentenceInfo;
    private AutoSlideViewPager viewPager;
    private SlidePagerPiontsView viewPionts;
    /**
     * Created on first playback by readSentence or readJapStr, so it is still null if nothing was
     * read yet, which onHiddenChanged checks.
     */
    private TextToSpeak tts=null;
    /**
     * Banner images in display order; their count sets both the pages built in initViewPager and
     * the number of indicator points.
     */
    private  int[] imgIdArray = new int[]{R.mipmap.advert1,R.mipmap.advert2,R.mipmap.advert3,R.mipmap.advert4,R.mipmap.advert5};
    /**
     * Refilled from imgIdArray on every initViewPager call; clearing it first keeps repeated calls
     * from onStart and unhide from piling up duplicate pages.
     */
    private List<Integer> imageList = new ArrayList<>();
    private FrameLayout container;

    private ImageView collect_iv;
    private ImageView play_iv;
    /**
     * Only found when the second layout is inflated in doDataShow, so it stays null for the
     * MING_REN_MING_YAN type; onClick checks it before animating.
     */
    private ImageView play_liju_iv=null;
    /**
     * Holds whichever speaker animation was started last, from either play button.
     */
    private AnimationDrawable animationDrawable;


    /**
     * Zero means not collected; any other value is the time it was collected, as read in
     * doDataShow and set in onClick.
     */
    private long isCollect;


    /**
     * Returns the same cached instance until it is destroyed, not a new one on each call.
     */
    public static SententFragment newInstance() {
        if(fragment ==null){
            fragment =new SententFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with its activity, so the next activity gets a fresh fragment.
        fragment =null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentent, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, speech and sliding are stopped so neither runs while the fragment is not
        // visible.
        if (hidden) {
            if(tts!=null){
                tts.stop();
            }
            viewPager.stopAutoSlide();
        }else {
            // Shown again: the whole banner is rebuilt with a new adapter and listener.
            initViewPager();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the banner stops here; speech is stopped only when the fragment is hidden.
        viewPager.stopAutoSlide();
    }

    @Override
    public void onStart() {
        super.onStart();
        initViewPager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept across view recreation, so the helper is made once per fragment instance; it must
        // exist before initView, since doDataShow reads through it.
        if(db==null){
            db=new SQLiteHelper();
        }
        initView(view);
    }

    /**
     * Rebuilds the banner each time: refills imageList, resets the points to grey with green for
     * the selected one, and attaches a fresh adapter, interval and listener. It uses viewPager and
     * viewPionts, so it must run after initView has found them, as onStart does.
     */
    public void initViewPager(){
        imageList.clear();
        for(int i=0;i<imgIdArray.length;i++){
            imageList.add(imgIdArray[i]);
        }
        viewPionts.setPoints(imgIdArray.length, R.drawable.circle_grey, R.drawable.circle_green);

        SlidePageAdapter pageAdapter = new SlidePageAdapter(getActivity(), imageList);
        viewPager.setAdapter(pageAdapter);
        viewPager.setAutoSlideDuration(5000);
        viewPager.setOnPageSlideSelected(new AutoSlideViewPager.OnPageSlideSelected() {
            @Override
            public void onSlideSelected(int position) {
                // Keeps the highlighted point in step with the page that slid in.
                viewPionts.setSelectPoint(imgIdArray.length,position);
            }

            @Override
            public void onClickSelected(int position) {
                Intent intent=new Intent(getActivity(), WebActivity.class);
                // Positions 1 to 5 map to extras N1 to N5, for example position 3 sends "N3"; any
                // other position, such as 0, starts WebActivity with no extra.
                if(position==1){
                    intent.putExtra("RapidN","N1");
                }else if(position==2){
                    intent.putExtra("RapidN","N2");
                }else if(position==3){
                    intent.putExtra("RapidN","N3");
                }else if(position==4){
                    intent.putExtra("RapidN","N4");
                }else if(position==5){
                    intent.putExtra("RapidN","N5");
                }
                startActivity(intent);
            }
        });
    }
    /**
     * Picks the icon from the collected value: 0 gives one icon, any timestamp the other.
     */
    private void changeCollectIcon(long isCollect){
        if(isCollect==0){//还没收藏
            collect_iv.setBackgroundResource(R.mipmap.shoucang);
        }else{//已收藏
            collect_iv.setBackgroundResource(R.mipmap.shoucang_on);
        }
    }
    private void initView(View view) {
        viewPager=view.findViewById(R.id.view_pager);
        viewPionts=view.findViewById(R.id.banner_points);
        container=view.findViewById(R.id.container);
        collect_iv=view.findViewById(R.id.collect_iv);
        collect_iv.setOnClickListener(this);
        play_iv=view.findViewById(R.id.play_iv);
        play_iv.setOnClickListener(this);
        // Must run after container is looked up, because doDataShow adds the sentence view into
        // it.
        doDataShow();
    }
  //显示数据
    private void doDataShow() {
        // Always asks for type 1. If no record comes back, nothing is added to the container and
        // sentenceInfo stays null, so onClick ignores every tap.
        sentenceInfo=getData(1);
        if(sentenceInfo!=null){
            isCollect=sentenceInfo.getCollect();
            changeCollectIcon(isCollect);
            RelativeLayout englishStr_layout=null;
            TextView japStr=null;
            TextView chinaStr=null;
            TextView englishStr=null;
            TextView from=null;

            TextView sentence_tv=null;
            TextView pronunciation_tv=null;
            TextView meaning_tv=null;
            TextView japStr_tv=null;
            TextView chinaStr_tv=null;

            View view=null;

            // The MING_REN_MING_YAN type gets the first layout; every other type gets the second,
            // which also carries its own play button.
            if(sentenceInfo.getType()==Constants.MING_REN_MING_YAN){
                //(每日怪句)
                view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_sentence_view_item,null);
                englishStr_layout=view.findViewById(R.id.englishStr_layout);
                japStr=view.findViewById(R.id.japStr);
                chinaStr=view.findViewById(R.id.chinaStr);
                englishStr=view.findViewById(R.id.englishStr);
                from=view.findViewById(R.id.from);

                japStr.setText(Utils.convertStr(sentenceInfo.getSentence()));
                chinaStr.setText(sentenceInfo.getChinaStr());
                // The English row is hidden when the text is null or empty, so no blank row shows.
                if(sentenceInfo.getEnglishStr()==null || sentenceInfo.getEnglishStr().equals("")){
                    englishStr_layout.setVisibility(View.GONE);
                }else {
                    englishStr_layout.setVisibility(View.VISIBLE);
                    englishStr.setText(sentenceInfo.getEnglishStr());
                }
                from.setText(sentenceInfo.getFrom());
            }else {
                //(每日流句)
                view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_sentence_view_item2, null);
                sentence_tv=view.findViewById(R.id.sentence_tv);
                pronunciation_tv=view.findViewById(R.id.pronunciation_tv);
                meaning_tv=view.findViewById(R.id.meaning_tv);
                japStr_tv=view.findViewById(R.id.japStr_tv);
                chinaStr_tv=view.findViewById(R.id.chinaStr_tv);
                play_liju_iv=view.findViewById(R.id.play_liju_iv);
                play_liju_iv.setOnClickListener(this);

                sentence_tv.setText(Utils.convertStr(sentenceInfo.getSentence()));
                pronunciation_tv.setText(sentenceInfo.getPronunciation());
                meaning_tv.setText(sentenceInfo.getMeaning());
                japStr_tv.setText(Utils.convertStr(sentenceInfo.getJapStr()));
                chinaStr_tv.setText(sentenceInfo.getChinaStr());
            }
            // Each call inflates a new view and appends it; initView calls this once per created
            // view.
            container.addView(view);
        }

    }

    //得到缓存数据
    public SentenceInfo getData(int type){
        // Passes straight to the helper, so db must be set, which onViewCreated ensures before
        // initView runs.
        return db.getSentenceInfo(type);
    }

    @Override
    public void onClick(View view) {
        // Without a sentence there is nothing to collect or read.
        if(sentenceInfo==null){
            return;
        }
        switch (view.getId()){
            case R.id.collect_iv:
                // Toggles between 0 and the current time, starting from the shown sentence's
                // stored value.
                if(isCollect==0){
                    isCollect= DateUtils.getMilliseconds();
                }else{
                    isCollect=0;
                }
                // doCollect then updates the icon, the record and the database row, in that order.
                doCollect();
                break;
            case R.id.play_iv:
                // The icon is swapped first because the cast below only holds while the image
                // drawable is the sound_anim animation.
                play_iv.setImageResource(R.drawable.sound_anim);
                animationDrawable=(AnimationDrawable)play_iv.getDrawable();
                animationDrawable.start();
                readSentence();
                break;
            case R.id.play_liju_iv:
                if(play_liju_iv!=null){
                    play_liju_iv.setImageResource(R.drawable.sound_anim);
                    animationDrawable=(AnimationDrawable)play_liju_iv.getDrawable();
                    animationDrawable.start();
                }
                readJapStr();
                break;

            default:
                break;
        }
    }
    /**
     * Stops any current playback first so two readings don't overlap, then plays a single entry
     * once. The MING_REN_MING_YAN type reads the sentence text itself; other types read the
     * pronunciation instead.
     */
    private void readSentence(){
        if(tts==null){
            tts=TextToSpeak.getInitialize();
        }
        if(tts.isPlaying()){
            tts.stop();
        }
        ArrayList<TTSEntity> ttsEntityList=new ArrayList<TTSEntity>();
        TTSEntity ttsEntity=new TTSEntity();
        if(sentenceInfo.getType()==Constants.MING_REN_MING_YAN){//台词 (每日怪句)
            ttsEntity.setText(sentenceInfo.getSentence());//日语汉字
        }else {//(每日流句)
            ttsEntity.setText(sentenceInfo.getPronunciation());//假名
        }

        ttsEntityList.add(ttsEntity);
        tts.setRepeat(false);
        tts.play(ttsEntityList);
    }

    /**
     * Same steps as readSentence, but always reads the example text from getJapStr, whatever the
     * sentence type.
     */
    private void readJapStr(){
        if(tts==null){
            tts=TextToSpeak.getInitialize();
        }
        if(tts.isPlaying()){
            tts.stop();
        }
        ArrayList<TTSEntity> ttsEntityList=new ArrayList<TTSEntity>();
        TTSEntity ttsEntity=new TTSEntity();

        ttsEntity.setText(sentenceInfo.getJapStr());//例句日文文本

        ttsEntityList.add(ttsEntity);
        tts.setRepeat(false);
        tts.play(ttsEntityList);
    }
    //更新数据库.
    private void doCollect(){
        //改变图标
        changeCollectIcon(isCollect);
        //修改收藏状态
        sentenceInfo.setCollect(isCollect);
        //更新数据库数据
        db.updateCollect(sentenceInfo);
    }
}

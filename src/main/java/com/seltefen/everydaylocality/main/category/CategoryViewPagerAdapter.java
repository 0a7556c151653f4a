/*
 * Builds the tabs and pages for one category screen. titleList holds four label lists, and type
 * picks which one supplies the tab titles and the page count. Each label also serves as the
 * subcategory key: instantiateItem queries the database with it to fill a page's list.
 * setPrimaryItem tracks the visible page, and readAllSentence uses that position to query the same
 * subcategory again and queue its sentences on the shared TextToSpeak. Any new page creation and
 * stopRead both stop playback.
 */
package com.seltefen.everydaylocality.main.category;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.main.customview.RecycleViewDivider;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.tts.TTSEntity;
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewPagerAdapter extends PagerAdapter {

    /**
     * position is the index of the visible page, set by setPrimaryItem; it stays 0 until the pager
     * first calls it.
     */
    private int type, position;
    private SQLiteHelper db;
    /**
     * One list of tab labels per category, indexed by type.
     */
    private List<List<String>> titleList = new ArrayList<>();
    private Context context;
    private CategoryRecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first readAllSentence, so the stop calls before that do nothing.
     */
    private TextToSpeak tts;

    public CategoryViewPagerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        if (this.db == null) {
            this.db = new SQLiteHelper();
        }

        // 初始化mingyanList
        List<String> mingyanList = new ArrayList<>();
        mingyanList.add("爱");
        mingyanList.add("梦想");
        mingyanList.add("希望");
        mingyanList.add("想象");
        mingyanList.add("目标");
        mingyanList.add("准备");
        mingyanList.add("计划");
        mingyanList.add("开始");
        mingyanList.add("时间");
        mingyanList.add("人生");
        mingyanList.add("生活");
        mingyanList.add("学习");
        mingyanList.add("工作");
        mingyanList.add("成功");
        mingyanList.add("机会");
        mingyanList.add("价值");
        mingyanList.add("成长");
        mingyanList.add("充实");
        mingyanList.add("幸福");
        mingyanList.add("快乐");
        mingyanList.add("方法");
        mingyanList.add("练习");
        mingyanList.add("错误");
        mingyanList.add("失败");
        mingyanList.add("辛苦");
        mingyanList.add("困难");
        mingyanList.add("付出");
        mingyanList.add("自信");
        mingyanList.add("勇气");
        mingyanList.add("决心");
        mingyanList.add("激情");
        mingyanList.add("努力");
        mingyanList.add("坚持");
        mingyanList.add("意志");
        mingyanList.add("其他");

        // 初始化chengyuList
        List<String> chengyuList = new ArrayList<>();
        chengyuList.add("と");
        chengyuList.add("に");
        chengyuList.add("の");
        chengyuList.add("が");
        chengyuList.add("から");
        chengyuList.add("ず");
        chengyuList.add("で");
        chengyuList.add("は");
        chengyuList.add("ば");
        chengyuList.add("も");
        chengyuList.add("を");
        chengyuList.add("が、を");
        chengyuList.add("て、を");
        chengyuList.add("で、を");
        chengyuList.add("に、を");
        chengyuList.add("の、を");
        chengyuList.add("二字");
        chengyuList.add("三字");
        chengyuList.add("四字");
        chengyuList.add("五字");
        chengyuList.add("其他");

        // 初始化guanyongList
        List<String> guanyongList = new ArrayList<>();
        guanyongList.add("实用");
        guanyongList.add("常用");
        guanyongList.add("顎");
        guanyongList.add("気");
        guanyongList.add("腰");
        guanyongList.add("歯");
        guanyongList.add("鼻");
        guanyongList.add("臍");
        guanyongList.add("肝");
        guanyongList.add("顔");
        guanyongList.add("眉");
        guanyongList.add("心");
        guanyongList.add("足");
        guanyongList.add("胸");
        guanyongList.add("肩");
        guanyongList.add("口");
        guanyongList.add("喉");
        guanyongList.add("骨");
        guanyongList.add("耳");
        guanyongList.add("手");
        guanyongList.add("首");
        guanyongList.add("身");
        guanyongList.add("舌");
        guanyongList.add("息");
        guanyongList.add("目");
        guanyongList.add("頭");
        guanyongList.add("腹");
        guanyongList.add("膝");
        guanyongList.add("腕");

        // 初始化yanyuList
        List<String> yanyuList = new ArrayList<>();
        yanyuList.add("は");
        yanyuList.add("の");
        yanyuList.add("が");
        yanyuList.add("に");
        yanyuList.add("ば");
        yanyuList.add("より");
        yanyuList.add("ず");
        yanyuList.add("も");
        yanyuList.add("て");
        yanyuList.add("を");
        yanyuList.add("其他");

        // The order of these adds matters: getPageTitle and getCount index titleList by type, so
        // the list at index n must belong to the category whose constant is n. Sizes are 35, 21,
        // 29 and 11, so the last list gives eleven tabs.
        titleList.add(mingyanList);
        titleList.add(chengyuList);
        titleList.add(guanyongList);
        titleList.add(yanyuList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The same label is later used as the database key for the page at this position.
        return titleList.get(type).get(position);
    }

    @Override
    public int getCount() {
        return titleList.get(type).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so plain identity is enough
        // here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Building a page stops any reading in progress, so swiping to load another tab also ends
        // playback.
        if (tts != null) {
            tts.stop();
        }
        // Inflated without a parent and added to the container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collection_viewpager_item, null);

        // mRecyclerView and adapter are overwritten for every page built, so they refer only to
        // the page created last.
        mRecyclerView = view.findViewById(R.id.collect_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CategoryRecyclerViewAdapter(context);
        adapter.setSentenceInfoList(db.getCategorySentenceInfo(type, titleList.get(type).get(position)));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(adapter);

        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored so readAllSentence reads the page on screen, not whichever page was built last.
        this.position = position;
    }

    /**
     * Queries the sentences of the visible tab again and turns each into a TTSEntity, replacing
     * any playback already running.
     */
    public void readAllSentence() {
        if (tts == null) {
            tts = TextToSpeak.getInitialize();
        }
        if (tts.isPlaying()) {
            tts.stop();
        }
        List<SentenceInfo> sentenceInfoList = db.getCategorySentenceInfo(type, titleList.get(type).get(position));
        ArrayList<TTSEntity> ttsEntityList = new ArrayList<>();
        for (SentenceInfo sentenceInfo : sentenceInfoList) {
            TTSEntity ttsEntity = new TTSEntity();
            String str;
            // Sentences of MING_REN_MING_YAN are spoken as written; every other category is spoken
            // from its pronunciation field.
            if (type == Constants.MING_REN_MING_YAN) {
                str = sentenceInfo.getSentence();
            } else {
                str = sentenceInfo.getPronunciation();
            }
            // Removes every angle bracket before speaking, e.g. "<ね>こ" becomes "ねこ".
            str = str.replaceAll("[<>]", "");
            ttsEntity.setText(str);
            ttsEntityList.add(ttsEntity);
        }
        Log.v("zhan", "ttsList个数====>" + ttsEntityList.size());
        // Repeat is switched off before the list goes to play.
        tts.setRepeat(false);
        tts.play(ttsEntityList);
    }

    /**
     * Does nothing if reading was never started.
     */
    public void stopRead() {
        if (tts != null) {
            tts.stop();
        }
    }
}

/*
 * Supplies one page per entry of Constants.mTitle. Each page is an inflated layout holding a
 * vertical RecyclerView whose adapter gets the list at the same index of sentenceInfoLists. The
 * page view itself is the key returned from instantiateItem, which is why isViewFromObject
 * compares by identity and destroyItem removes the key as a View. The lists must be set before the
 * pager builds any page.
 */
package com.seltefen.everydaylocality.main.collection;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.main.customview.RecycleViewDivider;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.Constants;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Holds the position of the page built most recently, which may be a neighbour rather than the
     * visible page.
     */
    private int position;
    private List<List<SentenceInfo>> sentenceInfoLists;
    /**
     * Like position, refers only to the adapter of the last page built.
     */
    private RecyclerViewAdapter adapter;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Constants.mTitle[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so sentenceInfoLists needs at least this many
        // entries.
        return Constants.mTitle.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        this.position = position;
        // Inflated with no parent and then added to the container by hand below, as PagerAdapter
        // requires.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collection_viewpager_item, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.collect_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerViewAdapter(context);
        adapter.setSentenceInfoList(sentenceInfoLists.get(position));
        // Each page gets a new RecyclerView, so the divider is added once per view.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        mRecyclerView.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    public void setSentenceInfoList(List<List<SentenceInfo>> sentenceInfoLists) {
        this.sentenceInfoLists = sentenceInfoLists;
    }
}

/*
 * Shows the user's collected sentences as tabbed pages. onViewCreated builds a ViewPagerAdapter
 * from getData, which asks SQLiteHelper for one list per category, and links the pager to the
 * TabLayout. onResume and onHiddenChanged reload the lists and reattach the adapter, so the pages
 * pick up changes made elsewhere while the selected tab is kept. The database helper is created
 * once per instance and reused when the views are rebuilt.
 */
package com.seltefen.everydaylocality.main.collection;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.Constants;
import com.seltefen.everydaylocality.utils.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment {
    /**
     * Backing field for newInstance; cleared in onDestroy.
     */
    private static CollectionFragment fragment;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private SQLiteHelper db;

    /**
     * Every call after the first returns the same instance, held in a static field until it is
     * destroyed, so its fields outlive its views.
     */
    public static CollectionFragment newInstance() {
        if (fragment == null) {
            fragment = new CollectionFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with its activity, so the next activity gets a fresh fragment.
        fragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.collect_tl);
        mViewPager = view.findViewById(R.id.collect_vp);
        // The instance can be reused through the static field, so an existing helper is kept
        // rather than replaced.
        if (db == null) {
            db = new SQLiteHelper();
        }
        // A new adapter is built for each new view hierarchy because its pages belong to the pager
        // being created here.
        adapter = new ViewPagerAdapter(getActivity());
        adapter.setSentenceInfoList(getData());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remembered first because setAdapter moves the pager back to its first page.
        int currentType = mViewPager.getCurrentItem();
        adapter.setSentenceInfoList(getData());
        // Reattaching makes the pager build its pages again, and instantiateItem reads the freshly
        // set lists when it does.
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again; hiding it does nothing.
        if (!hidden) {
            int currentType = mViewPager.getCurrentItem();
            adapter.setSentenceInfoList(getData());
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(currentType);
        }
    }

    /**
     * Page i shows list i and is titled Constants.mTitle[i], so the order of these calls must
     * match the order of the titles.
     */
    private List<List<SentenceInfo>> getData() {
        List<List<SentenceInfo>> sentenceInfoLists = new ArrayList<>();
        sentenceInfoLists.add(db.getCollectData(Constants.MING_REN_MING_YAN));
        sentenceInfoLists.add(db.getCollectData(Constants.SI_ZI_CHENG_YU));
        sentenceInfoLists.add(db.getCollectData(Constants.GUAN_YONG_JU));
        sentenceInfoLists.add(db.getCollectData(Constants.YAN_XIE_HOU_YU));
        return sentenceInfoLists;
    }
}

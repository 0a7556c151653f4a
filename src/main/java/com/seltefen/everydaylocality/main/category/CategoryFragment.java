/*
 * Offers four category images; a tap records the matching type constant and opens CategoryActivity
 * with it as the "Type" extra. Instances come from newInstance(), which keeps one static fragment
 * and returns it on every call until onDestroy clears it.
 */
package com.seltefen.everydaylocality.main.category;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.utils.Constants;

public class CategoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Static cache: every newInstance() call after the first returns this same fragment object,
     * until it is destroyed.
     */
    private static CategoryFragment fragment;
    private ImageView mingyan, chengyu, guanyongju, xiehouyu;
    /**
     * Sent as the "Type" extra; holds the last chosen category between taps.
     */
    private int currentType; // 0---->名言警句 1--->成語表現 2-->関用句 3-->歇後語

    public static CategoryFragment newInstance() {
        if (fragment == null){
            fragment = new CategoryFragment();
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
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mingyan = view.findViewById(R.id.category_mingyan);
        mingyan.setOnClickListener(this);
        chengyu = view.findViewById(R.id.category_chengyu);
        chengyu.setOnClickListener(this);
        guanyongju = view.findViewById(R.id.category_guanyongju);
        guanyongju.setOnClickListener(this);
        xiehouyu = view.findViewById(R.id.category_xiehouyu);
        xiehouyu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An unknown id leaves currentType as it was, so the previous category is reopened (0, the
        // field default, before any tap).
        switch (view.getId()) {
            case R.id.category_mingyan:
                currentType = Constants.MING_REN_MING_YAN;
                break;
            case R.id.category_chengyu:
                currentType = Constants.SI_ZI_CHENG_YU;
                break;
            case R.id.category_guanyongju:
                currentType = Constants.GUAN_YONG_JU;
                break;
            case R.id.category_xiehouyu:
                currentType = Constants.YAN_XIE_HOU_YU;
                break;
            default:
                break;
        }
        startCategoryActivity();
    }

    /**
     * The "Type" key must match the one CategoryActivity reads with getIntExtra.
     */
    public void startCategoryActivity() {
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("Type", currentType);
        startActivity(intent);
    }
}

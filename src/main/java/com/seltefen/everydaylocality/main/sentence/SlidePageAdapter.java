/*
 * Supplies AutoSlideViewPager with one full-size ImageView per resource id. The ids come from the
 * list passed to the constructor, which is kept by reference, and getCount reads that list's size.
 */
package com.seltefen.everydaylocality.main.sentence;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One banner page per image resource id.
 */
public class SlidePageAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageList;

    public SlidePageAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so two are matched by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; the pager asks for it again if the page
        // comes back into range.
        container.removeView((View) object);
    }
}

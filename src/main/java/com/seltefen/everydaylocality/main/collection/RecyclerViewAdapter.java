/*
 * Binds one category's sentences to list rows. Each row shows its sentence after Utils.convertStr,
 * and tapping the row opens DetailActivity with that SentenceInfo as an extra. setSentenceInfoList
 * must be called before the RecyclerView lays out, because getItemCount reads the list's size.
 */
package com.seltefen.everydaylocality.main.collection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.main.DetailActivity;
import com.seltefen.everydaylocality.model.SentenceInfo;
import com.seltefen.everydaylocality.utils.Utils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private List<SentenceInfo> sentenceInfoList;
    private Context context;

    public RecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setSentenceInfoList(List<SentenceInfo> sentenceInfoList) {
        this.sentenceInfoList = sentenceInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches rows itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_collection_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.recycler_item_tv.setText(Utils.convertStr(sentenceInfoList.get(position).getSentence()));
        // A new listener is set on every bind, so a recycled row always opens the item at its
        // latest bound position.
        holder.recycler_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                // The key "SentenceInfo" must match what the receiving activity reads.
                intent.putExtra("SentenceInfo", sentenceInfoList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must have the list set; this count decides how many times onBindViewHolder is called.
        return sentenceInfoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView recycler_date_tv;
        TextView recycler_item_tv;
        RelativeLayout recycler_item_layout;

        public MyViewHolder(View view) {
            super(view);
            recycler_item_tv = view.findViewById(R.id.recycler_item_tv);
            recycler_item_layout = view.findViewById(R.id.recycler_item_layout);
        }
    }
}

/*
 * Lists the sentences of one subcategory in a RecyclerView, one text row per SentenceInfo. Tapping
 * a row opens DetailActivity with that SentenceInfo and stops the shared TextToSpeak playback.
 */
package com.seltefen.everydaylocality.main.category;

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
import com.seltefen.everydaylocality.tts.TextToSpeak;
import com.seltefen.everydaylocality.utils.Utils;

import java.util.List;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.MyViewHolder> {
    private List<SentenceInfo> sentenceInfoList;
    private Context context;

    public CategoryRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the adapter is attached, since getItemCount calls size() on this list.
     * The setter does not notify the view, so a list swapped in later shows only after a rebind.
     */
    public void setSentenceInfoList(List<SentenceInfo> sentenceInfoList) {
        this.sentenceInfoList = sentenceInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_collection_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Row text is the sentence passed through Utils.convertStr, not the raw stored string.
        holder.recycler_item_tv.setText(Utils.convertStr(sentenceInfoList.get(position).getSentence()));
        holder.recycler_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实现点击进入详情界面的功能
                Intent intent = new Intent(context, DetailActivity.class);
                // The position is the one captured at bind time.
                intent.putExtra("SentenceInfo", sentenceInfoList.get(position));
                context.startActivity(intent);
                // Stops any page-wide reading so it does not talk over the detail screen.
                TextToSpeak.getInitialize().stop();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sentenceInfoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView recycler_item_tv;
        RelativeLayout recycler_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            recycler_item_tv = itemView.findViewById(R.id.recycler_item_tv);
            recycler_item_layout = itemView.findViewById(R.id.recycler_item_layout);
        }
    }
}

/*
 * Shows ads as rows of icon and title. Tapping a row first records a click event for the news
 * top-list position, then opens the ad's URL through AdClickHandler. The shown list changes only
 * through setAds, which SurfingHotNewsAdapter calls when it binds its ad-carousel row. The
 * RecyclerView callbacks delegate to createItemViewHolder and bindItemViewHolder.
 */
package com.mivinex.fortune.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.fortune.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdItem;
import unnamed.AdPosition;
import unnamed.AdClickHandler;
import unnamed.EventTracker;
import com.bumptech.glide.Glide;

public class TopAdListAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<AdItem> adItems = new ArrayList<>();

    public TopAdListAdapter(Context context) {
        this.context = context;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater
                .from(this.context)
                .inflate(R.layout.app_news_item_top_ad_list, parent, false);
        return new ItemViewHolder(v);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position){
        // The item is read at bind time and captured by the listener, so a click reports the ad
        // that was bound to this row.
        final AdItem adItem = adItems.get(position);
        Glide.with(context).load(adItem.getPic()).into(holder.ivIcon);
        holder.tvTitle.setText(adItem.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before the ad is opened, using the ad's id.
                EventTracker.trackAdEvent(AdPosition.NEWS_TOP_LIST, "click", adItem.getId());
                AdClickHandler.handleClick(context, adItem.getUrl(), adItem.getName());
            }
        });
    }

    public void setAds(List<AdItem> items)
    {
        // A null or empty list keeps the ads already shown; a non-empty list replaces them
        // entirely.
        if(items!=null && items.size()>0) {
            adItems.clear();
            adItems.addAll(items);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return adItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItemViewHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_title)
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills ivIcon and tvTitle from the views marked by @BindView.
            ButterKnife.bind(this, itemView);
        }
    }
}

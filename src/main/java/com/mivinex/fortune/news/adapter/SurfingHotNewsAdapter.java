/*
 * Feeds a RecyclerView news list that mixes several row layouts. Each NewsListItem's type picks
 * the layout in onCreateViewHolder, and onBindViewHolder sends the row to a bind method chosen by
 * holder class. setItems, appendItems and setTopAdItems change the one shared row list and then
 * refresh the whole list. setTopAdItems removes existing type-1 ad-carousel rows and puts a new
 * one at index 0, and setItems puts it back after each reload. Every ad-carousel row shows the
 * same nested TopAdListAdapter, so binding such a row only hands that adapter the ad list.
 */
package com.mivinex.fortune.news.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.fortune.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdItem;
import unnamed.DisplayUtils;
import unnamed.AdClickHandler;
import unnamed.ImageLoader;
import unnamed.NewsItem;
import unnamed.NewsListItem;

public class SurfingHotNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Rows in display order; RecyclerView position n is items.get(n), and after setTopAdItems the
     * ad-carousel row sits at index 0.
     */
    private List<NewsListItem> items = new ArrayList<>();
    /**
     * One adapter instance shared by every TopAdViewHolder's inner list, so a single setAds call
     * refreshes all of them.
     */
    private TopAdListAdapter topAdAdapter;
    /**
     * Last non-empty ad list given to setTopAdItems, kept so setItems can put the ad-carousel row
     * back after replacing the rows.
     */
    private List<AdItem> topAdItems;
    /**
     * Read once at construction and used by the holder constructors to size their images.
     */
    private int screenWidth;

    public SurfingHotNewsAdapter(Context context) {
        this.context = context;
        topAdAdapter = new TopAdListAdapter(context);
        screenWidth = DisplayUtils.getScreenWidth(this.context);
    }

    /**
     * A null item does nothing; otherwise the item's url and title go to
     * AdClickHandler.handleClick, and type 0 makes the same call as any other type.
     */
    private void openNewsItem(Context context, NewsItem newsItem){
        if(newsItem != null) {
            if (newsItem.type == 0) {
                AdClickHandler.handleClick(context, newsItem.url, newsItem.title);
            } else {
                AdClickHandler.handleClick(context, newsItem.url, newsItem.title);
            }
        }
    }

    private void bindBigPicHolder(BigPicViewHolder holder, final NewsItem newsItem){
        holder.contentText.setText(newsItem.title);
        // A row with no pictures shows the default, not the recycled view's last picture.
        ImageLoader.getInstance().load(context, null, holder.image, R.drawable.app_news_ic_news_default);

        // Only the first '|'-separated URL is shown: for "a.jpg|b.jpg" the image loads a.jpg.
        if(newsItem.pics!=null) {
            // split takes a regex, so the pipe is escaped; unescaped, '|' matches the empty string
            // and would split between every character.
            String imageUrls[] = newsItem.pics.split("\\|");
            if(imageUrls!=null && imageUrls.length>0) {
                ImageLoader.getInstance().load(context, imageUrls[0], holder.image, R.drawable.app_news_ic_news_default);
            }
        }

        // Type 0 shows the ad tag in place of the source; any other type hides the tag and shows
        // the source text.
        if (newsItem.type == 0) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(newsItem.source);
        }

        // A new listener is set on every bind so a recycled view opens the item it now shows, not
        // the one it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsItem(context, newsItem);
            }
        });
    }

    /**
     * Loads the single URL in newsItem.pic, unlike the '|'-joined pics used by the big-picture and
     * three-picture rows.
     */
    private void bindTextPicHolder(TextPicViewHolder holder, final NewsItem newsItem){
        holder.contentText.setText(newsItem.title);
        ImageLoader.getInstance().load(context,newsItem.pic,holder.image,R.drawable.app_news_ic_news_default);

        if(newsItem.type == 0){
            holder.adTag.setVisibility(View.VISIBLE);
        } else {
            holder.adTag.setVisibility(View.GONE);
        }

        // A source containing the fixed marker string shows the ad tag and hides the source; any
        // other source shows its text and hides the tag.
        if (newsItem.source.contains("众联广告")) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setText(newsItem.source);
            holder.sourceText.setVisibility(View.VISIBLE);
        }

        holder.dateText.setText(newsItem.date);
        holder.dateText.setVisibility(View.VISIBLE);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsItem(context, newsItem);
            }
        });
    }

    /**
     * Text-only row with title, date and source and no picture or ad tag; the click listener is
     * replaced on each bind like the other rows.
     */
    private void bindSimpleTextHolder(SimpleTextViewHolder holder, final NewsItem newsItem){
        holder.contentText.setText(newsItem.title);
        holder.dateText.setText(newsItem.date);
        holder.sourceText.setText(newsItem.source);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsItem(context, newsItem);
            }
        });
    }


    private void bindHotNewsHolder(HotNewsViewHolder holder, final NewsItem newsItem){
        holder.contentText.setText(newsItem.title);
        // Each bind starts from the default pictures, so a row with fewer than three URLs does not
        // keep a recycled view's earlier pictures.
        ImageLoader.getInstance().load(context,null,holder.leftImage,R.drawable.app_news_ic_news_default);
        ImageLoader.getInstance().load(context,null,holder.centerImage,R.drawable.app_news_ic_news_default);
        ImageLoader.getInstance().load(context,null,holder.rightImage,R.drawable.app_news_ic_news_default);

        if(newsItem.pics!=null){
            // For "a|b|c|d" the first three URLs fill left, center and right and "d" is ignored;
            // "a|b" leaves all three defaults from above.
            String imageUrls[] = newsItem.pics.split("\\|");
            // Pictures are loaded only when there are at least three URLs.
            if(imageUrls!=null && imageUrls.length>2) {
                ImageLoader.getInstance().load(context,imageUrls[0],holder.leftImage,R.drawable.app_news_ic_news_default);
                ImageLoader.getInstance().load(context,imageUrls[1],holder.centerImage,R.drawable.app_news_ic_news_default);
                ImageLoader.getInstance().load(context,imageUrls[2],holder.rightImage,R.drawable.app_news_ic_news_default);
            }
        }

        if(newsItem.type == 0){
            holder.adTag.setVisibility(View.VISIBLE);
        } else {
            holder.adTag.setVisibility(View.GONE);
        }

        // Same marker check as in bindTextPicHolder; the source text below is set in both cases,
        // even while hidden.
        if (newsItem.source.contains("众联广告")) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.adTag.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
        }

        holder.sourceText.setText(newsItem.source);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.dateText.setText(newsItem.date);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsItem(context, newsItem);
            }
        });
    }

    /**
     * The holder itself is not touched: every ad-carousel row already shows topAdAdapter, so
     * replacing its ads updates them all.
     */
    private void bindTopAdHolder(TopAdViewHolder holder, final List<AdItem> ads){
        topAdAdapter.setAds(ads);
    }

    /**
     * A null or empty list leaves the current rows as they are rather than clearing them. After
     * the copy, the remembered ads go back to index 0 through setTopAdItems, which also drops any
     * type-1 rows the new list carried.
     */
    public void setItems(List<NewsListItem> newsListItems){
        if(newsListItems!= null && newsListItems.size()>0){
            items.clear();
            items.addAll(newsListItems);

            if(topAdItems != null){
                setTopAdItems(topAdItems);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Adds rows at the end, so an ad-carousel row stays at index 0; a null or empty list does
     * nothing.
     */
    public void appendItems(List<NewsListItem> newsListItems){
        if(newsListItems!= null && newsListItems.size()>0){
            items.addAll(newsListItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Here items is the ad list and this.items the row list. A null or empty ad list changes
     * nothing, not even the remembered topAdItems.
     */
    public void setTopAdItems(List<AdItem> items)
    {
        if(items!=null && items.size()>0) {

            // drop any existing top-ad row before inserting the new one at the top
            for (Iterator<NewsListItem> iterator = this.items.iterator(); iterator.hasNext();) {
                NewsListItem newsListItem = iterator.next();
                if (newsListItem.getType() == 1) {
                    // Removing through the iterator keeps the loop valid; calling remove on the
                    // list here would throw ConcurrentModificationException on the next step.
                    iterator.remove();
                }
            }

            // The new row carries ads but no NewsItem, so in onBindViewHolder only the
            // TopAdViewHolder branch can bind it.
            NewsListItem topAd = new NewsListItem();
            topAd.setType(1);
            topAd.setAds(items);
            this.items.add(0,topAd);
            topAdItems = items;

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, matched against the case values in
        // onCreateViewHolder.
        NewsListItem item = items.get(position);
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null)
            return;

        // A row may carry news, ads or both. Each branch below checks both the holder class and
        // that its data is non-null, so an EmptyViewHolder, or a row missing its data, binds
        // nothing.
        NewsListItem newsListItem = items.get(position);
        NewsItem newsItem = newsListItem.getNews();
        List<AdItem> adItems = newsListItem.getAds();

        if(holder instanceof BigPicViewHolder && newsItem!=null) {
            bindBigPicHolder((BigPicViewHolder) holder, newsItem);
        }

        if(holder instanceof HotNewsViewHolder && newsItem!=null) {
            bindHotNewsHolder((HotNewsViewHolder) holder, newsItem);
        }

        if(holder instanceof SimpleTextViewHolder && newsItem!=null){
            bindSimpleTextHolder((SimpleTextViewHolder) holder, newsItem);
        }

        if(holder instanceof TextPicViewHolder && newsItem!=null){
            bindTextPicHolder((TextPicViewHolder) holder, newsItem);
        }

        if(holder instanceof TopAdViewHolder && adItems!=null){
            bindTopAdHolder((TopAdViewHolder) holder,adItems);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // View types 1 to 5 map to the ad-carousel, simple text, text-with-picture, three-picture
        // and big-picture layouts. Any other value gets a bare View, so an unknown type shows a
        // blank row instead of failing.
        switch (viewType) {
            case 5 : {
                holder = new BigPicViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.app_news_item_bigpic, parent ,false));
                break;
            }
            case 3 : {
                holder = new TextPicViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.app_news_item_text_pic, parent ,false));
                break;
            }
            case 4 : {
                holder = new HotNewsViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.app_news_item_hot, parent ,false));
                break;
            }
            case 2: {
                holder = new SimpleTextViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.app_news_item_simple_text, parent ,false));
                break;
            }
            case 1: {
                holder = new TopAdViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.app_news_item_top_ad, parent ,false));
                break;
            }
            default: {
                holder = new EmptyViewHolder(new View(context));
                break;
            }

        }

        return holder;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each ad-carousel row builds a four-column grid and attaches the shared topAdAdapter once, at
     * creation, so later binds only need to supply new ads.
     */
    class TopAdViewHolder extends RecyclerView.ViewHolder{

        RecyclerView recyclerView;

        public TopAdViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_ad_list);
            recyclerView.setLayoutManager(new GridLayoutManager(context,4));
            recyclerView.setAdapter(topAdAdapter);
        }
    }

    class BigPicViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        ImageView image;
        TextView contentText;
        TextView sourceText;
        TextView adTag;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);
            // Sized from the full screen width, with factor 0.42 passed to
            // DisplayUtils.setImageSize.
            DisplayUtils.setImageSize(image, screenWidth, 0.42f);
            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }

    class HotNewsViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView contentText;
        TextView sourceText;
        TextView adTag;
        TextView dateText;
        ImageView leftImage;
        ImageView centerImage;
        ImageView rightImage;

        public HotNewsViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The three images share the screen width minus 40dp. If dp2px returns 120 on a
            // 1080-pixel screen, each image is (1080 - 120) / 3 = 320 pixels wide.
            int imageWidth = (screenWidth - DisplayUtils.dp2px(context,40))/3;

            contentText = itemView.findViewById(R.id.item_news_content);
            leftImage = itemView.findViewById(R.id.news_image_left);
            centerImage = itemView.findViewById(R.id.news_image_center);
            rightImage = itemView.findViewById(R.id.news_image_right);

            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            DisplayUtils.setImageSize(leftImage, imageWidth, 0.75f);
            DisplayUtils.setImageSize(centerImage, imageWidth, 0.75f);
            DisplayUtils.setImageSize(rightImage, imageWidth, 0.75f);
        }
    }


    class SimpleTextViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView contentText;
        TextView sourceText;
        TextView dateText;

        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            dateText = itemView.findViewById(R.id.item_news_date);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }



    class TextPicViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        ImageView image;
        TextView contentText;
        TextView sourceText;
        TextView adTag;
        TextView dateText;

        public TextPicViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            contentText = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);

            adTag = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            // Same one-third width as each three-picture image, so this thumbnail matches those in
            // width.
            int imageWidth = (screenWidth - DisplayUtils.dp2px(context,40))/3;
            DisplayUtils.setImageSize(image, imageWidth, 0.75f);
        }
    }



}

/*
 * Puts a RecyclerView into a bare Robolectric activity with a SurfingHotNewsAdapter holding one
 * top ad and four news rows of types 2 to 5, lays it out at a fixed size so every row has a bound
 * holder, then checks each position's texts and visibilities and what a click starts. Position 0
 * is the top ad row and positions 1 to 4 are the news rows in the order given to setItems and then
 * appendItems. The helper row(type, ...) builds the data for one news row; row(position) returns
 * the view bound at that position, which text and visibility read from.
 */
package com.mivinex.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivinex.fortune.news.adapter.SurfingHotNewsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdItem;
import unnamed.NewsItem;
import unnamed.NewsListItem;
import unnamed.PreferenceStore;

/**
 * The README's example: a RecyclerView with SurfingHotNewsAdapter and a row of each type.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    private Activity activity;
    private RecyclerView list;

    @Before
    public void showList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        SurfingHotNewsAdapter adapter = new SurfingHotNewsAdapter(activity);
        list.setAdapter(adapter);
        // setItems fills positions 1 and 2; appendItems adds 3 and 4 after them.
        adapter.setItems(Arrays.asList(
                row(2, 1, "简讯", null, "新华社"),
                row(3, 1, "图文", null, "众联广告")));
        adapter.appendItems(Arrays.asList(
                row(4, 1, "热点", "http://127.0.0.1/a.png|http://127.0.0.1/b.png|http://127.0.0.1/c.png", "人民网"),
                row(5, 0, "大图广告", "http://127.0.0.1/big.png", "广告主")));
        AdItem ad = new AdItem();
        ad.setId("7");
        ad.setName("天气");
        ad.setUrl("http://127.0.0.1/weather");
        List<AdItem> ads = new ArrayList<>();
        ads.add(ad);
        // Set after the news rows, yet the ad row is shown at position 0.
        adapter.setTopAdItems(ads);
        // RecyclerView creates and binds holders only during layout, so without this
        // findViewHolderForAdapterPosition finds no rows.
        layout(list);
    }

    private static NewsListItem row(int type, int newsType, String title, String pics, String source) {
        NewsItem news = new NewsItem();
        // newsType goes on the NewsItem and is separate from the list row type set below.
        news.type = newsType;
        // The URL comes from the row type, e.g. type 2 gives ".../news/2", which the click test
        // expects.
        news.url = "http://127.0.0.1/news/" + type;
        news.title = title;
        news.pics = pics;
        news.source = source;
        news.date = "12-25";
        NewsListItem item = new NewsListItem();
        item.setType(type);
        item.setNews(news);
        return item;
    }

    private static void layout(View view) {
        // Both specs are EXACTLY, giving the list a 1080 by 4000 pixel box regardless of the
        // activity's window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        // Null for a position that has not been laid out, so this only serves rows the layout
        // above has bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int visibility(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }

    @Test
    public void showsEachRowByItsType() {
        // Four news rows plus the one top ad row.
        assertEquals(5, list.getAdapter().getItemCount());
        // The top row holds its own nested RecyclerView of ads.
        RecyclerView ads = row(0).findViewById(R.id.rv_ad_list);
        assertEquals("天气", ((TextView) ads.getChildAt(0).findViewById(R.id.tv_ad_title)).getText().toString());

        assertEquals("简讯", text(1, R.id.item_news_content));
        assertEquals("新华社", text(1, R.id.item_news_source));
        assertEquals("12-25", text(1, R.id.item_news_date));

        assertEquals("图文", text(2, R.id.item_news_content));
        // Row type 3 shows item_news_tuiguang and hides the source, unlike the type 2 row above.
        assertEquals(View.VISIBLE, visibility(2, R.id.item_news_tuiguang));
        assertEquals(View.GONE, visibility(2, R.id.item_news_source));

        assertEquals("热点", text(3, R.id.item_news_content));
        assertEquals("人民网", text(3, R.id.item_news_source));
        assertEquals(View.GONE, visibility(3, R.id.item_news_tuiguang));
        // A width above zero shows the right-hand image was sized for the three-picture row.
        assertTrue(row(3).findViewById(R.id.news_image_right).getLayoutParams().width > 0);

        assertEquals("大图广告", text(4, R.id.item_news_content));
        assertEquals(View.VISIBLE, visibility(4, R.id.item_news_tuiguang));
        assertEquals(View.GONE, visibility(4, R.id.item_news_source));
    }

    @Test
    public void newsRowClickOpensItsUrl() {
        // Position 1 is the type 2 row, so the intent must carry ".../news/2" and its title.
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/news/2", intent.getDataString());
        assertEquals("简讯", intent.getStringExtra(Intent.EXTRA_TITLE));
        // The click also records a flag in the "ad_config" store, keyed by "ad_click_" plus the
        // row's URL.
        assertTrue(PreferenceStore.get("ad_config").getBoolean("ad_click_http://127.0.0.1/news/2", false));
    }

    @Test
    public void topAdClickOpensItsUrl() {
        RecyclerView ads = row(0).findViewById(R.id.rv_ad_list);
        // The first child of the nested ad list is the single ad set in showList.
        ads.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/weather", intent.getDataString());
        assertEquals("天气", intent.getStringExtra(Intent.EXTRA_TITLE));
    }
}

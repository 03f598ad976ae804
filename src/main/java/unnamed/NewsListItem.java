package unnamed;

import java.util.List;

/**
 * A row of the news list: its type picks the layout (1 top ads, 2 simple text, 3 text with a
 * picture, 4 hot news, 5 big picture); it holds either a news item or the top ads.
 */
public class NewsListItem {
    private int type;
    private NewsItem news;
    private List<AdItem> ads;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewsItem getNews() {
        return news;
    }

    public void setNews(NewsItem news) {
        this.news = news;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public void setAds(List<AdItem> ads) {
        this.ads = ads;
    }
}

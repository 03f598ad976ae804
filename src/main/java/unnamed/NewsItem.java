package unnamed;

/**
 * One news row; type 0 marks an ad. pics holds image urls joined by "|".
 */
public class NewsItem {
    public int type;
    public String url;
    public String title;
    public String pics;
    public String pic;
    public String source;
    public String date;
}

/*
 * Enumerates ad slots, each with a numeric code, a lookup key, an analytics alias and an event
 * prefix, plus a description. EventTracker combines the alias and prefix when reporting ad events.
 */
package unnamed;

/**
 * 广告位置统一
 */
public enum AdPosition {
    /**
     * code is not unique: three constants use 5 and two use 8, so a code cannot be mapped back to
     * a single slot.
     */
    SPLASH(1, 0, "splash", "splash", "splash-", "开屏广告"),
    MENU_LIST(2, 0, "menu", "menu", "menu-", "侧滑菜单栏广告位"),

    HOME_BANNER_TOP(5, 0, "home_banner_top", "home_banner_top", "home_banner_top-", "首页顶部banner广告位"),
    /**
     * The prefix here is "optimize-" rather than one derived from the key, so this slot's event
     * values do not start with its key.
     */
    FLOAT_HOME_TOP(3, 0, "float_top", "float_top", "optimize-", "首页悬浮球顶部广告位"),
    FLOAT_HOME_CALENDAR(4, 0, "float_home_calendar", "float_home_calendar", "float_home_calendar-", "首页悬浮球日历广告位"),
    HOME_BANNER_REC(5, 0, "home_banner_rec", "home_banner_rec", "home_banner_rec-", "首页banner推荐广告位"),
    FLOAT_JOKE(5, 0, "float_joke", "float_joke", "float_joke-", "段子悬浮球广告位"),
    /**
     * This prefix ends in an underscore, while the other constants use a hyphen.
     */
    NOTIFY_HOME(8, 0, "notify_home", "notify_home", "notify_home_", "首页通知广告位"),
    NEWS_TOP_LIST(8, 0, "news_top_list", "news_top_list", "news_top_list-", "推荐新闻顶部广告列表广告位");

    private int code;
    private int type;
    private String key;         //  广告位置key
    private String alias;       // 广告位置友盟统计使用标识
    private String prefix;      // 广告位前缀
    private String description; //  广告位描述

    AdPosition(int code, int type, String key, String alias, String prefix, String description) {
        this.code = code;
        this.type = type;
        this.key = key;
        this.alias = alias;
        this.prefix = prefix;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getAlias() {
        return alias;
    }

    public String getPrefix() {
        return prefix;
    }
}

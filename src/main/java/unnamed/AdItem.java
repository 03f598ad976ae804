/*
 * Plain data holder for one ad entry, filled field by field from the ad config JSON by AdManager's
 * parsers. All fields are strings.
 */
package unnamed;

public class AdItem {
    private String id;
    private String name;
    private String type;
    /**
     * AdManager keeps an item only when this field is non-empty.
     */
    private String pic;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

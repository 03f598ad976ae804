package unnamed;

import org.json.JSONObject;

/**
 * One joke as the API server gives it; only type "text" is shown.
 */
public class JokeItem {
    private final JSONObject json;

    public JokeItem(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return json.optString("type");
    }

    public String getAvatarUrl() {
        return json.optString("avatar");
    }

    public String getUserName() {
        return json.optString("user");
    }

    public String getContent() {
        return json.optString("content");
    }
}

package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the link of a clicked ad or news item and records the click.
 */
public class AdClickHandler {

    /**
     * An ad of type "url" (or of no type) opens its link in the browser; any other type is the
     * Intent action to start with the link.
     */
    public static void open(Context context, String action, String link) {
        if (TextUtils.isEmpty(action) || "url".equals(action)) {
            handleClick(context, link, null);
        } else {
            start(context, new Intent(action, Uri.parse(link)), link);
        }
    }

    public static void handleClick(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        start(context, intent, url);
    }

    private static void start(Context context, Intent intent, String link) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            AdClickStore.saveAdClick(link, true);
        } catch (ActivityNotFoundException e) {
        }
    }
}

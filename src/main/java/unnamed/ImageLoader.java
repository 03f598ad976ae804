/*
 * Shares one eagerly created instance that hands image urls to Glide. The fragment overloads tie
 * each request to the fragment's lifecycle and the context overloads to the context's. One
 * overload also shows a drawable while the image loads.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(Fragment fragment, String url, ImageView view) {
        Glide.with(fragment).load(url).into(view);
    }

    public void loadWithFragment(Fragment fragment, String url, ImageView view) {
        load(fragment, url, view);
    }

    public void loadWithContext(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public void load(Context context, String url, ImageView view, int placeholder) {
        // The same resource id serves as both the placeholder and the error image, so a failed
        // load leaves the placeholder showing.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }
}

package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a banner page whose image is given by an ad.
 */
public class BannerLoader<T> extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().loadWithContext(context, ((AdItem) path).getPic(), imageView);
    }
}

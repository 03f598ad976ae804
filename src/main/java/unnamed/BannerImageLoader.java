package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a banner page whose image is given by its url.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().loadWithContext(context, (String) path, imageView);
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Swaps content into the place of one view.
 */
public interface ViewSwapper {

    /**
     * get the context of this switcher
     *
     * @return Context
     */
    Context getContext();

    View inflate(int layoutId);

    void showView(View view);

    void restore();
}

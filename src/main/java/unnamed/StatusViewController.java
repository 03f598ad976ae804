/*
 * Shows a loading, error or empty view in place of a content view through a ViewSwapper, which
 * puts the new view where the original sat. restore puts the original view back. Each show call
 * inflates a new view, so a view from an earlier call is not reused.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.isyezon.android.base.R;

public class StatusViewController {
    private ViewSwapper swapper;

    public StatusViewController(View view) {
        // Wraps the view in a DefaultViewSwapper.
        this(new DefaultViewSwapper(view));
    }

    public StatusViewController(ViewSwapper swapper) {
        this.swapper = swapper;
    }

    public void restore() {
        swapper.restore();
    }

    /**
     * An empty or null text keeps the layout's own loading text.
     */
    public void showLoading(String text) {
        View view = swapper.inflate(R.layout.base_common_loading);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.loading_msg)).setText(text);
        }
        swapper.showView(view);
    }

    /**
     * An empty or null text falls back to a string resource. The click listener goes on the whole
     * view, so a tap anywhere on it calls back.
     */
    public void showError(String text, View.OnClickListener onClickListener) {
        View view = swapper.inflate(R.layout.base_common_message);
        TextView textView = view.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(swapper.getContext().getResources().getString(R.string.base_common_error_msg));
        }

        ImageView imageView = view.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.base_common_ic_error);
        if (onClickListener != null)
            view.setOnClickListener(onClickListener);
        swapper.showView(view);
    }

    /**
     * Same as showError, but with the empty-state string and icon.
     */
    public void showEmpty(String text, View.OnClickListener onClickListener) {
        View view = swapper.inflate(R.layout.base_common_message);
        TextView textView = view.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(swapper.getContext().getResources().getString(R.string.base_common_empty_msg));
        }
        ImageView imageView = view.findViewById(R.id.message_icon);
        imageView.setImageResource(R.drawable.base_common_ic_exception);
        if (onClickListener != null)
            view.setOnClickListener(onClickListener);
        swapper.showView(view);
    }
}

/*
 * Backs a list view with the given notice ads, one text line each. A click on a line opens that ad
 * through the click handler and then records a click event for the home notice position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One notice ad a line; a click opens the ad.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context context;
    private final List<AdItem> items;

    public NoticeAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated from the platform's single-text
        // layout, whose root is a TextView, which is what makes the cast hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        final AdItem item = items.get(position);
        view.setText(item.getName());
        // The listener is set again on every bind, so a recycled row opens the ad it now shows,
        // not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickHandler.open(context, item.getType(), item.getUrl());
                EventTracker.trackAdEvent(AdPosition.NOTIFY_HOME, "click", item.getId());
            }
        });
        return view;
    }
}

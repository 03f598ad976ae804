/*
 * Generic RecyclerView adapter base that holds an item list and an inflater and routes row clicks
 * to an optional listener. Subclasses attach clickHelper as a view's click listener and store that
 * row's ViewHolder as the view's tag. ClickHelper reads the holder back from the tag and reports
 * its adapter position and item id.
 */
package com.mivinex.fortune.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    protected BaseRecyclerAdapter.ClickHelper clickHelper;
    private BaseRecyclerAdapter.ItemClickListener itemClickListener;


    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.clickHelper = new BaseRecyclerAdapter.ClickHelper() {
            @Override
            public void onItemClick(int position, long id) {
                // With no listener set, clicks are dropped.
                if (BaseRecyclerAdapter.this.itemClickListener != null) {
                    BaseRecyclerAdapter.this.itemClickListener.onItemClick(position, id);
                }
            }
        };
    }

    public void setItemClickListener(BaseRecyclerAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, long id);
    }

    abstract static class ClickHelper implements View.OnClickListener {
        public abstract void onItemClick(int position, long id);

        ClickHelper() {
        }

        @Override
        public void onClick(View v) {
            // The tag must be the row's ViewHolder: any other tag fails the cast, and a null tag
            // throws on the next line. getAdapterPosition can return NO_POSITION (-1) while an
            // adapter update is still pending.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            this.onItemClick(viewHolder.getAdapterPosition(), viewHolder.getItemId());
        }
    }
}

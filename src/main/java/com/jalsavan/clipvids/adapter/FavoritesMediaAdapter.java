/*
 * Adapter for favourite videos that mixes AdRows banner markers into items, so every position
 * indexes items directly. getItemViewType tells markers from videos, and markers get an AdView
 * holder that onBindViewHolder leaves untouched. Video rows report taps and heart clicks to
 * OnMediaActionListener with their position in items.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.statussaver.model.VideoItem;

import java.util.ArrayList;

/**
 * Favourite videos of one shape (type 0 landscape rows, 1 portrait tiles), each with a filled
 * heart that asks to unfavourite; a full-row banner (view type 1) after every few of them.
 */
public class FavoritesMediaAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    int type;
    OnMediaActionListener listener;

    public interface OnMediaActionListener {
        void onItemClick(VideoItem item, int position);

        void onFavoriteClick(VideoItem item, int position);
    }

    public FavoritesMediaAdapter(Context context, int type, OnMediaActionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void addItemsWithAds(ArrayList<Object> newItems) {
        AdRows.addWithAds(items, newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Markers are matched by identity with the shared BANNER object. For example, with EVERY
        // at 6, a list filled from empty has markers at positions 6, 13 and 20.
        return items.get(position) == AdRows.BANNER ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return AdRows.banner(context);
        // The layout follows the adapter's type: rows for 0 and tiles for anything else.
        return ItemHolder.inflate(context, type == 0 ? R.layout.list_item_favorite_row : R.layout.list_item_favorite_tile, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // A banner holder loads its ad once when it is created, so binding has nothing to do.
        if (getItemViewType(position) == 1)
            return;
        VideoItem video = (VideoItem) items.get(position);
        holder.bindVideo(context, video);
        // position counts markers as well. For example, the seventh video sits at position 7
        // because the banner occupies 6.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(video, position));
        holder.itemView.findViewById(R.id.iv_favorite).setOnClickListener(v -> listener.onFavoriteClick(video, position));
    }
}

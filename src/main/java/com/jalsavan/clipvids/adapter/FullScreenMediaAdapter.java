/*
 * Grid adapter that appends pages through AdRows, so banner markers sit among the videos in items.
 * Markers map to view type 1 and an AdView holder, which binding leaves alone. Video tiles show
 * their thumbnail and title through ItemHolder.bindVideo and report taps to OnFeedActionListener.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.statussaver.model.VideoItem;

import java.util.ArrayList;

/**
 * The home grid: a portrait video tile per item (view type 0) and a full-row banner after every
 * few of them (view type 1).
 */
public class FullScreenMediaAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    OnFeedActionListener listener;

    public interface OnFeedActionListener {
        void onItemClick(VideoItem videoItem, int position);
    }

    /**
     * categoryId is accepted but not kept.
     */
    public FullScreenMediaAdapter(Context context, int categoryId, OnFeedActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItemsWithAds(ArrayList<Object> newItems) {
        AdRows.addWithAds(items, newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Markers are recognised by identity with the shared BANNER object, not by type.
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
        return ItemHolder.inflate(context, R.layout.list_item_video_tile, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (getItemViewType(position) == 1)
            return;
        VideoItem video = (VideoItem) items.get(position);
        holder.bindVideo(context, video);
        // position includes markers, so it indexes items rather than counting videos. For example,
        // the first video after the first banner is at 7.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(video, position));
    }
}

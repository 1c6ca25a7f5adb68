/*
 * Adapter for related videos. addItems appends to items and redraws, each tile is bound through
 * ItemHolder.bindVideo, and a tap reports the video and its position to RelatedItemListener. There
 * are no banner rows, so every entry is expected to be a VideoItem.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.statussaver.model.VideoItem;

import java.util.ArrayList;

/**
 * The detail screen's related videos, a tile each in a two-column grid.
 */
public class RelatedVideosAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    RelatedItemListener listener;

    public interface RelatedItemListener {
        void onitemClick(VideoItem videoItem, int pos);
    }

    public RelatedVideosAdapter(Context context, RelatedItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(ArrayList<Object> newItems) {
        items.addAll(newItems);
        // Every row is redrawn, rather than only the inserted range being signalled.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemHolder.inflate(context, R.layout.list_item_video_tile, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The cast is unchecked, so an entry that is not a VideoItem throws ClassCastException
        // here.
        VideoItem video = (VideoItem) items.get(position);
        holder.bindVideo(context, video);
        holder.itemView.setOnClickListener(v -> listener.onitemClick(video, position));
    }
}

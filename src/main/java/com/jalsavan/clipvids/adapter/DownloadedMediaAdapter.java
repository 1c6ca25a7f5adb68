/*
 * Adapter for downloaded videos. addMediaItems appends entries and redraws the whole list, and
 * each row reports open, share and delete to MediaActionListener. Unlike the favourites and feed
 * adapters it adds no banner rows, so every entry in items is expected to be a VideoItem.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.statussaver.model.VideoItem;

import java.util.ArrayList;

/**
 * Downloaded videos of one shape (type 0 landscape rows, 1 portrait tiles); url holds the local
 * file's path. Each has share and delete icons.
 */
public class DownloadedMediaAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    int type;
    MediaActionListener listener;

    public interface MediaActionListener {
        void onItemClick(VideoItem item, int position);

        void onShare(VideoItem item);

        void onDelete(VideoItem item, int position);
    }

    public DownloadedMediaAdapter(Context context, int type, MediaActionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void addMediaItems(ArrayList<Object> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the adapter's type, not viewType. Type 0 gets rows and any other
        // value gets tiles.
        return ItemHolder.inflate(context, type == 0 ? R.layout.list_item_downloaded_row : R.layout.list_item_downloaded_tile, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The cast throws ClassCastException if items holds anything other than a VideoItem.
        VideoItem video = (VideoItem) items.get(position);
        // url goes to Glide as it is, a local path. This differs from bindVideo, which first
        // builds a server URL.
        holder.showImage(context, video.url);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(video.title);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(video, position));
        holder.itemView.findViewById(R.id.iv_share).setOnClickListener(v -> listener.onShare(video));
        // The position is the one captured when the row was bound. A caller that removes items
        // must notify the adapter so rows rebind with current positions.
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> listener.onDelete(video, position));
    }
}

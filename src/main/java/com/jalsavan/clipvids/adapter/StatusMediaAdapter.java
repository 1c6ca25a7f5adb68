/*
 * Adapter for the status saver grid. setItems replaces the whole contents with MediaItem entries
 * and redraws, each tile loads the file at its item's path, and a tap hands the MediaItem to
 * MediaClickListener.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.home.status.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The status saver's grid: a square tile per photo or video file.
 */
public class StatusMediaAdapter extends RecyclerView.Adapter<ItemHolder> {
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    MediaClickListener listener;

    public interface MediaClickListener {
        void onMediaClick(MediaItem mediaItem);
    }

    /**
     * mediaType is accepted but not kept.
     */
    public StatusMediaAdapter(Context context, String mediaType, MediaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<MediaItem> list) {
        // Clearing first makes setItems a full replacement. The elements are copied into items, so
        // later changes to the caller's list do not show until setItems is called again.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemHolder.inflate(context, R.layout.list_item_status_media, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MediaItem item = (MediaItem) items.get(position);
        // The local file path goes to Glide as it is, with no URL building as in bindVideo.
        holder.showImage(context, item.getPath());
        holder.itemView.setOnClickListener(v -> listener.onMediaClick(item));
    }
}

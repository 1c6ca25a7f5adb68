package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.util.AppUtils;

import app.statussaver.model.VideoItem;

/**
 * The one view holder every adapter here uses: a row's view, found into at bind time, plus the
 * image and video binds that several rows share.
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    static ItemHolder inflate(Context context, int layout, ViewGroup parent) {
        return new ItemHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    /**
     * Loads a URL or a file path into the row's iv_thumbnail.
     */
    void showImage(Context context, String pathOrUrl) {
        Glide.with(context).load(pathOrUrl).into((ImageView) itemView.findViewById(R.id.iv_thumbnail));
    }

    /**
     * A video from the server: its thumbnail and title.
     */
    void bindVideo(Context context, VideoItem video) {
        showImage(context, AppUtils.getMediaUrl(context, Uri.encode(video.url), false));
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(video.title);
    }
}

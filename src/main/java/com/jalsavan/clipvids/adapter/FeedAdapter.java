/*
 * Home feed adapter that draws from three sources: an optional featured app, the specials list and
 * the paged video items. Positions below cardCount() go to bindCard, and the rest go to bindVideo
 * at position minus cardCount(). setFeaturedApp and setSpecials replace their data and addItems
 * appends a page, and each of them redraws every row. Video rows carry tag chips that call back
 * into FeedActionListener.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.SpecialActivity;
import com.jalsavan.clipvids.util.AppUtils;

import app.statussaver.model.AppInfo;
import app.statussaver.model.SpecialItem;
import app.statussaver.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: full-row cards for the featured app and the specials on top (view type 1), then
 * one landscape video row per entry of items (view type 0). The cards are kept apart from items,
 * so clearing items for a new first page keeps them, and the position handed to the listener is
 * the video's index in items.
 */
public class FeedAdapter extends RecyclerView.Adapter<ItemHolder> {
    /**
     * Holds only VideoItem entries, because bindVideo casts every one it reads.
     */
    public ArrayList<Object> items = new ArrayList<>();
    Context context;
    FeedActionListener listener;
    AppInfo featuredApp;
    /**
     * Starts empty rather than null so that cardCount works before setSpecials is called. Passing
     * null to setSpecials would make cardCount throw.
     */
    List<SpecialItem> specials = new ArrayList<>();

    public interface FeedActionListener {
        void onItemClick2(VideoItem videoItem, int position);

        void onLanguageClick(int id_category);

        void onTagClick(String id_subcategory);
    }

    /**
     * categoryId and subcategoryId are accepted but not stored.
     */
    public FeedAdapter(Context context, int categoryId, String subcategoryId, FeedActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(ArrayList<Object> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setFeaturedApp(AppInfo app) {
        featuredApp = app;
        notifyDataSetChanged();
    }

    public void setSpecials(List<SpecialItem> list) {
        specials = list;
        notifyDataSetChanged();
    }

    /**
     * Counts the card rows ahead of the videos. For example, a featured app plus two specials
     * gives 3.
     */
    int cardCount() {
        return (featuredApp == null ? 0 : 1) + specials.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are cards and position 3 onward are videos.
        return position < cardCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return cardCount() + items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemHolder.inflate(context, viewType == 1 ? R.layout.list_item_feed_card : R.layout.list_item_feed_video, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (getItemViewType(position) == 1)
            bindCard(holder, featuredApp == null ? position : position - 1);
        else
            bindVideo(holder, position - cardCount());
    }

    /**
     * special -1 is the featured app, anything else the index of a special.
     */
    void bindCard(ItemHolder holder, int special) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        TextView description = holder.itemView.findViewById(R.id.tv_description);
        // A negative index is only produced when featuredApp is non-null, so dereferencing it here
        // is reached only with an app present.
        if (special < 0) {
            title.setText(featuredApp.appName);
            description.setText(featuredApp.appDescription);
            description.setVisibility(View.VISIBLE);
            // Opens the app's store page through a market: URI. startActivity throws
            // ActivityNotFoundException if no installed app handles that URI.
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + featuredApp.packageName))));
        } else {
            SpecialItem item = specials.get(special);
            title.setText(item.title);
            // Visibility is set in both branches because recycled holders move between app cards
            // and special cards.
            description.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, SpecialActivity.class);
                // The SpecialItem travels as an extra under the SEASON_SPECIAL key, so it has to
                // be Serializable or Parcelable.
                intent.putExtra("SEASON_SPECIAL", item);
                context.startActivity(intent);
            });
        }
    }

    void bindVideo(ItemHolder holder, int index) {
        VideoItem video = (VideoItem) items.get(index);
        holder.bindVideo(context, video);
        ((TextView) holder.itemView.findViewById(R.id.tv_views)).setText(
                context.getString(R.string.views_count, AppUtils.formatCount(video.likeCount)));
        LinearLayout tags = holder.itemView.findViewById(R.id.ll_tags);
        // The chips are cleared first because a recycled holder still has the chips of the video
        // it showed before.
        tags.removeAllViews();
        // The category chip is always added, even when the subcategory list is empty.
        addTag(tags, AppUtils.getCategoryTitle(context, video.categoryId), v -> listener.onLanguageClick(video.categoryId));
        if (!TextUtils.isEmpty(video.subcategoryIds)) {
            // subcategoryIds is a comma-separated list. For example, "3, 7" gives ids "3" and "7"
            // after trimming, and an id whose name is empty gets no chip.
            for (String part : video.subcategoryIds.split(",")) {
                String id = part.trim();
                String name = AppUtils.getSubcategoryName(id);
                if (!TextUtils.isEmpty(name))
                    addTag(tags, name, v -> listener.onTagClick(id));
            }
        }
        // index is the video's position in items, not the adapter position, so it leaves out the
        // cards.
        holder.itemView.setOnClickListener(v -> listener.onItemClick2(video, index));
    }

    void addTag(LinearLayout tags, String name, View.OnClickListener onClick) {
        // The parent supplies layout params, but the chip is not attached during inflation;
        // addView attaches it afterwards.
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_tag, tags, false);
        tag.setText(name);
        tag.setOnClickListener(onClick);
        tags.addView(tag);
    }
}

/*
 * Renders each SubCategory as a chip showing its name and reports taps to
 * SubCategoryClickListener. The list is held by reference, not copied. updateSubCategories swaps
 * it and redraws everything, and a null list counts as empty.
 */
package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.R;

import app.statussaver.model.SubCategory;

import java.util.List;

/**
 * A chip with the name of each stored subcategory.
 */
public class SubCategoriesAdapter extends RecyclerView.Adapter<ItemHolder> {
    Context context;
    List<SubCategory> subCategories;
    SubCategoryClickListener listener;

    public interface SubCategoryClickListener {
        void onSubCategoryClick(SubCategory subCategory);
    }

    /**
     * subCategories may be null until updateSubCategories hands the list over.
     */
    public SubCategoriesAdapter(Context context, int type, List<SubCategory> subCategories, SubCategoryClickListener listener) {
        // type is accepted but not stored.
        this.context = context;
        this.subCategories = subCategories;
        this.listener = listener;
    }

    public void updateSubCategories(List<SubCategory> list) {
        subCategories = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While the list is null the count is 0, so onBindViewHolder is never called against a
        // null list.
        return subCategories == null ? 0 : subCategories.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of list_item_tag has to be a TextView, because onBindViewHolder casts itemView
        // to one directly.
        return ItemHolder.inflate(context, R.layout.list_item_tag, parent);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SubCategory subCategory = subCategories.get(position);
        ((TextView) holder.itemView).setText(subCategory.getName());
        // The listener receives the SubCategory object itself, not its position.
        holder.itemView.setOnClickListener(v -> listener.onSubCategoryClick(subCategory));
    }
}

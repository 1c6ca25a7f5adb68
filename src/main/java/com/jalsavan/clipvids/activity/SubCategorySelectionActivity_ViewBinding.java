/*
 * Fills the activity's toolbar and rvSubCategories fields from the given root view.
 * findRequiredViewAsType fails if either id is missing or its view is of another type.
 */
package com.jalsavan.clipvids.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.clipvids.R;

public class SubCategorySelectionActivity_ViewBinding implements Unbinder {
  private SubCategorySelectionActivity target;

  public SubCategorySelectionActivity_ViewBinding(SubCategorySelectionActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSubCategories = Utils.findRequiredViewAsType(source, R.id.rv_sub_categories, "field 'rvSubCategories'", RecyclerView.class);
  }

}

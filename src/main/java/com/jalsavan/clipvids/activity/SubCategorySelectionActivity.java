/*
 * Lists every subcategory from the app's database helper in a three-column staggered grid. Tapping
 * one opens BySubcategoryActivity with that subcategory's id and closes this screen. Views come
 * from ButterKnife in onCreate, and this binding must run before the toolbar and list setup,
 * because both read the bound fields.
 */
package com.jalsavan.clipvids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.adapter.SubCategoriesAdapter;
import com.jalsavan.clipvids.util.MyApplication;

import app.statussaver.model.SubCategory;

public class SubCategorySelectionActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_sub_categories)
    RecyclerView rvSubCategories;

    SubCategoriesAdapter adapter;

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.categories));
        // The navigation icon runs the same back handling as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });
    }

    private void setupRecyclerView(){
        // The adapter gets 0, null and the click listener. Data is loaded only after the adapter
        // is attached, at the end of this method.
        adapter = new SubCategoriesAdapter(SubCategorySelectionActivity.this, 0,
                null, new SubCategoriesAdapter.SubCategoryClickListener() {
            @Override
            public void onSubCategoryClick(SubCategory subCategory) {
                Intent browseByCategoryActivity = new Intent(SubCategorySelectionActivity.this,
                        BySubcategoryActivity.class);
                // The id is turned into a String by concatenation, so the receiver gets a String
                // extra, for example "42", not an int.
                browseByCategoryActivity.putExtra("id_subcategory", ""+subCategory.getId());
                startActivity(browseByCategoryActivity);
                // Finishing here means back from the browse screen skips this selection list.
                finish();
            }
        });
        rvSubCategories.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rvSubCategories.setAdapter(adapter);
        adapter.updateSubCategories(MyApplication.getInstance().getDbHelper().getAllSubcategories());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_subcategory);
        // Must follow setContentView, since the bound views are looked up in the content just set.
        ButterKnife.bind(this);
        setupToolbar();
        setupRecyclerView();
    }



}

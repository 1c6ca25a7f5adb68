/*
 * Shows a swipeable pager of status photos passed in by intent and lets the user save or share the
 * one on screen. onCreate reads the list and start index, and the page-change listener keeps
 * currentPosition and currentItem in step with the visible page. Both buttons check storage
 * permissions, then either call saveImage at once or request access; after a grant,
 * onRequestPermissionsResult calls saveImage the same way. saveImage copies the file into a
 * StatusSaver folder on external storage, shares it or confirms the save, and asks the media
 * scanner to index the copy, showing an error snackbar on any failure.
 */
package com.jalsavan.clipvids.activity.statussaver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.BaseActivity;
import com.jalsavan.clipvids.customviews.TouchImageView;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.BitmapUtils;

import app.home.status.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity {

    int currentPosition;
    /**
     * The item that save and share act on; onCreate sets it from the intent and onPageSelected
     * replaces it on each swipe.
     */
    MediaItem currentItem;
    PhotoPagerAdapter adapter;
    CoordinatorLayout coordinatorLayout;
    ViewPager viewPager;
    ImageView downloadButton;
    ImageView shareButton;
    /**
     * Replaced wholesale by the intent's list in onCreate; PhotoPagerAdapter reads this list for
     * its page count.
     */
    List<MediaItem> items = new ArrayList<>();
    private AdView adView;
    View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Runs on every tap before the permission check, whether or not a save then happens.
            lifecycleTracker.countClickAndMaybeShow();
            if (ContextCompat.checkSelfPermission(PhotoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PhotoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage(false);
            } else {
                // The request code records which button asked, so the permission result can resume
                // the same action.
                ActivityCompat.requestPermissions(PhotoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1234);
            }
        }
    };
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            lifecycleTracker.countClickAndMaybeShow();
            if (ContextCompat.checkSelfPermission(PhotoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PhotoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage(true);
            } else {
                ActivityCompat.requestPermissions(PhotoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        5678);
            }

        }
    };

    /**
     * The copy always comes first, so a shared photo is also kept in StatusSaver; isShare only
     * decides between opening the share chooser and showing the success snackbar.
     */
    private void saveImage(boolean isShare) {
        try {
            // The copy keeps the item's own name, e.g. an item named a.jpg goes to
            // StatusSaver/a.jpg under the external storage root; a null currentItem throws here
            // and ends in the error snackbar.
            File storage = new File(new File(Environment.getExternalStorageDirectory(), "StatusSaver"), currentItem.getName());
            File source = new File(currentItem.getPath());

            AppUtils.copyFile(source, storage);
            if (isShare) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The read-grant flag is set before the intent is passed to
                // AppUtils.getUriForFile, so the app that receives the share can open the returned
                // URI.
                Uri fileUri = AppUtils.getUriForFile(this, storage, intent);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            } else {
                showSnackbar(getString(R.string.save_successful_message), getString(R.string.ok), Snackbar.LENGTH_SHORT);
            }
            // Indexing runs after both the share and save paths, so the media store learns of the
            // copy either way.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mediaScanIntent.setData(AppUtils.getUriForFile(this, storage, mediaScanIntent));
            sendBroadcast(mediaScanIntent);
            // A second route to the same indexing via MediaScannerConnection; its completion
            // callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{storage.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                public void onScanCompleted(String str, Uri uri) {
                }
            });
        } catch (Exception e) {
            // Any failure in the copy, share or scan steps lands here and shows the long error
            // snackbar.
            e.printStackTrace();
            showSnackbar(getString(R.string.save_error_message), getString(R.string.ok), Snackbar.LENGTH_LONG);
        }
    }

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is attached while still empty; onCreate fills it with setItems right after
        // this method returns.
        viewPager.setAdapter(adapter);
        downloadButton = findViewById(R.id.iv_download);
        shareButton = findViewById(R.id.iv_share);

        downloadButton.setOnClickListener(downloadClickListener);
        shareButton.setOnClickListener(shareClickListener);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed ad is set to GONE, so it takes no space in the layout.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the buttons acting on the photo the user sees, e.g. swiping to the fourth
                // page sets currentPosition 3 and currentItem to items.get(3).
                currentPosition = i;
                currentItem = items.get(currentPosition);
            }
        });
    }

    /**
     * A null action gives a text-only snackbar; otherwise the action button only dismisses it, and
     * both kinds get the colorPrimary background.
     */
    public void showSnackbar(String text, String action, int duration) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, duration);
        if (action != null)
            snackbar.setAction(action, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_photo_detail);
        adapter = new PhotoPagerAdapter(this);
        if (getIntent() != null) {
            // The extra must be a Serializable List of MediaItem; the unchecked cast does not
            // check the element types.
            items = (List<MediaItem>) getIntent().getSerializableExtra("LIST_STATUS");
            currentPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
            try {
                // An out-of-range start index is caught and logged, leaving currentItem unchanged
                // (null on a fresh activity) until a page is selected.
                currentItem = items.get(currentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initViews();
            // With an empty list the adapter copy stays empty and the pager is left on its default
            // page.
            if (items.size() > 0) {
                adapter.setItems(items);
                // Opens on the tapped photo, e.g. CURRENT_POSITION 4 shows the fifth item; without
                // the extra it opens on item 0.
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1234 comes from the save button, 5678 from the share button
        if (requestCode == 1234) {
            // Both entries must be granted: index 0 is write and index 1 is read, matching the
            // order passed to requestPermissions.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveImage(false);
            } else {
                showSnackbar(getString(R.string.alert_permission), null, Snackbar.LENGTH_SHORT);
            }
        } else if (requestCode == 5678) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveImage(true);
            } else {
                showSnackbar(getString(R.string.alert_permission), null, Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds one zoomable page per photo from its own copy of the list, which setItems fills; the
     * pages shown must match the activity's list, since getCount reads that list instead.
     */
    public class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        Context context;
        LayoutInflater inflater;
        List<MediaItem> items = new ArrayList<>();

        public PhotoPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RequestOptions options = new RequestOptions()
                    .centerCrop();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the inflated root returned by instantiateItem, so the item
            // layout's root must be a LinearLayout for this cast and the one in isViewFromObject.
            LinearLayout layout = (LinearLayout) object;
            container.removeView(layout);
        }

        // The page count follows the activity's list, not this adapter's copy
        @Override
        public int getCount() {
            return PhotoDetailActivity.this.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.list_item_status_photo_detail, container, false);
            TouchImageView imageView = itemView.findViewById(R.id.imageview);
            final MediaItem item = items.get(position);
            imageView.setVisibility(View.VISIBLE);

            try {
                // Decodes the file, then scales it to the screen width; any exception from these
                // steps is logged and the page keeps an empty image view.
                Bitmap b = BitmapFactory.decodeFile(item.getPath());
                imageView.setImageBitmap(BitmapUtils.scaleToWidth(b, AppUtils.getScreenWidth(PhotoDetailActivity.this)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The pager displays only views the adapter adds to the container itself, so the page
            // must be added here before it is returned.
            container.addView(itemView);

            return itemView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (LinearLayout) object;
        }

        public void setItems(List<MediaItem> mediaItems) {
            try {
                // Clears the list first, so repeated calls replace the items rather than append to
                // them.
                items.clear();
                items.addAll(mediaItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Looks up each @BindView field of UploadVideoActivity in the given root view and assigns it to
 * the target. findRequiredViewAsType fails when an id is missing or its view has another type, so
 * every id in the layout must match its field's type. ButterKnife.bind creates this binding, and
 * the activity calls it right after setContentView.
 */
package com.jalsavan.clipvids.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.customviews.roundedimageview.NormalRoundedImageView;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity target;

  public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
    this.target = target;

    // The activity switches these two panels against each other when a video is picked or removed.
    target.llUploadVideo = Utils.findRequiredViewAsType(source, R.id.ll_upload_video, "field 'llUploadVideo'", LinearLayout.class);
    target.llUploadedVideo = Utils.findRequiredViewAsType(source, R.id.ll_uploaded_video, "field 'llUploadedVideo'", LinearLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", NormalRoundedImageView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
    // These are the six language chips. selectLanguage touches all of them on every tap, so each
    // one must be found here.
    target.tvHindi = Utils.findRequiredViewAsType(source, R.id.tv_hindi, "field 'tvHindi'", TextView.class);
    target.tvGujarati = Utils.findRequiredViewAsType(source, R.id.tv_gujarati, "field 'tvGujarati'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    target.tvPunjabi = Utils.findRequiredViewAsType(source, R.id.tv_punjabi, "field 'tvPunjabi'", TextView.class);
    target.tvTamil = Utils.findRequiredViewAsType(source, R.id.tv_tamil, "field 'tvTamil'", TextView.class);
    target.tvMarathi = Utils.findRequiredViewAsType(source, R.id.tv_marathi, "field 'tvMarathi'", TextView.class);
  }

}

package com.garlatro.mmdealer.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.PreviewViewPager;

/**
 * Connects ShowImgVideoActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's field and routes clicks on the back button, the title and the delete button to
 * the activity's onClick. unbind undoes this by nulling the fields and removing the listeners, and
 * it may run only once.
 */
public class ShowImgVideoActivity_ViewBinding implements Unbinder {
  private ShowImgVideoActivity target;

  private View viewImgPreviewLeftBack;

  private View viewTvPreviewTitle;

  private View viewImgDeletePic;

  @UiThread
  public ShowImgVideoActivity_ViewBinding(ShowImgVideoActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImgVideoActivity_ViewBinding(final ShowImgVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, raises an error whose message includes the quoted
    // field description.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.img_vid_viewpage, "field 'viewPager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_preview_left_back, "field 'img_preview_left_back' and method 'onClick'");
    target.img_preview_left_back = Utils.castView(view, R.id.img_preview_left_back, "field 'img_preview_left_back'", ImageButton.class);
    // The clickable views are kept here so that unbind can still detach their listeners after the
    // activity's fields are cleared.
    viewImgPreviewLeftBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview_title, "field 'tvPreviewTitle' and method 'onClick'");
    target.tvPreviewTitle = Utils.castView(view, R.id.tv_preview_title, "field 'tvPreviewTitle'", TextView.class);
    viewTvPreviewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic' and method 'onClick'");
    target.imgDeletePic = Utils.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'", ImageView.class);
    viewImgDeletePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.rel_include_video_root, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImgVideoActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.img_preview_left_back = null;
    target.tvPreviewTitle = null;
    target.imgDeletePic = null;
    target.view = null;

    viewImgPreviewLeftBack.setOnClickListener(null);
    viewImgPreviewLeftBack = null;
    viewTvPreviewTitle.setOnClickListener(null);
    viewTvPreviewTitle = null;
    viewImgDeletePic.setOnClickListener(null);
    viewImgDeletePic = null;
  }
}

/*
 * Binds PictureExternalPreviewActivity's nine annotated view fields to views found by id under a
 * source view. Clicks on five of those views go to the activity's onClick through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the source. The five
 * clickable views are also held in this object's own fields so unbind can detach their listeners.
 * unbind then nulls every bound field on the activity and clears its own references, and a second
 * call throws because target is already null.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.PreviewViewPager;

public class PictureExternalPreviewActivity_ViewBinding implements Unbinder {
  private PictureExternalPreviewActivity target;

  /**
   * Each of these five fields mirrors a clickable view so its listener can be removed in unbind,
   * even after the activity's own field has been nulled.
   */
  private View leftBackView;

  private View okView;

  private View checkView;

  private View settingView;

  private View deletePicView;

  @UiThread
  public PictureExternalPreviewActivity_ViewBinding(PictureExternalPreviewActivity target) {
    // Uses the decor view so every id in the activity's window is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureExternalPreviewActivity_ViewBinding(final PictureExternalPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description string naming the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_preview_left_back, "field 'img_preview_left_back' and method 'onClick'");
    target.img_preview_left_back = Utils.castView(view, R.id.img_preview_left_back, "field 'img_preview_left_back'", ImageView.class);
    leftBackView = view;
    // Repeated taps inside the debounce window reach onClick once, which keeps finish() and
    // setResult from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title, pager, select-count label and relRoot are bound without listeners.
    target.tv_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tv_preview_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_preview_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewViewPager'", PreviewViewPager.class);
    // The activity's onClick switch has no branch for this id, so a click here passes through it
    // without effect.
    view = Utils.findRequiredView(source, R.id.tv_preview_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_preview_check, "field 'tvCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview_setting, "field 'tv_preview_setting' and method 'onClick'");
    target.tv_preview_setting = Utils.castView(view, R.id.tv_preview_setting, "field 'tv_preview_setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPreviewSelect = Utils.findRequiredViewAsType(source, R.id.tv_preview_select, "field 'tvPreviewSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic' and method 'onClick'");
    target.imgDeletePic = Utils.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'", ImageView.class);
    deletePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // relRoot is bound as a plain View, so no cast check is made.
    target.relRoot = Utils.findRequiredView(source, R.id.rel_include_video_root, "field 'relRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureExternalPreviewActivity target = this.target;
    // Reading and then nulling target makes a second unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_preview_left_back = null;
    target.tv_preview_title = null;
    target.tvOk = null;
    target.previewViewPager = null;
    target.tvCheck = null;
    target.tv_preview_setting = null;
    target.tvPreviewSelect = null;
    target.imgDeletePic = null;
    target.relRoot = null;

    // Dropping each listener releases its reference to the activity before the view fields
    // themselves are cleared.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    okView.setOnClickListener(null);
    okView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    deletePicView.setOnClickListener(null);
    deletePicView = null;
  }
}

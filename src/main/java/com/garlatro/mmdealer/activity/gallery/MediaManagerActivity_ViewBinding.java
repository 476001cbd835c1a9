/*
 * Binds MediaManagerActivity's view fields to views looked up by id under a source view, and sends
 * clicks on three of them to the activity's onClick through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as that source. The three clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind nulls
 * the activity's view fields and drops those listeners, and it may run only once: a second call
 * throws.
 */
package com.garlatro.mmdealer.activity.gallery;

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

public class MediaManagerActivity_ViewBinding implements Unbinder {
  private MediaManagerActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored in
   * target.tvUpdateAll.
   */
  private View updateAllView;

  private View backButtonView;

  private View closeView;

  @UiThread
  public MediaManagerActivity_ViewBinding(MediaManagerActivity target) {
    // Binding against the decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaManagerActivity_ViewBinding(final MediaManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_update_all, "field 'tvUpdateAll' and method 'onClick'");
    target.tvUpdateAll = Utils.castView(view, R.id.tv_update_all, "field 'tvUpdateAll'", TextView.class);
    updateAllView = view;
    // DebouncingOnClickListener forwards a click to doClick and drops further clicks that arrive
    // before it re-enables, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_media_back, "field 'imageButton' and method 'onClick'");
    target.imageButton = Utils.castView(view, R.id.btn_media_back, "field 'imageButton'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two labels and relHeadRoot are bound without listeners, so they need no entry in the
    // fields above.
    target.tvMangerPic = Utils.findRequiredViewAsType(source, R.id.tv_lable_manger_pic, "field 'tvMangerPic'", TextView.class);
    target.tvMangerVideo = Utils.findRequiredViewAsType(source, R.id.tv_lable_manger_video, "field 'tvMangerVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_manager_close, "field 'imgManagerClose' and method 'onClick'");
    target.imgManagerClose = Utils.castView(view, R.id.img_manager_close, "field 'imgManagerClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relHeadRoot = Utils.findRequiredView(source, R.id.rel_head_root, "field 'relHeadRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaManagerActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateAll = null;
    target.imageButton = null;
    target.tvMangerPic = null;
    target.tvMangerVideo = null;
    target.imgManagerClose = null;
    target.relHeadRoot = null;

    // The listeners reference target, so clearing them stops the views from keeping the activity
    // reachable.
    updateAllView.setOnClickListener(null);
    updateAllView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

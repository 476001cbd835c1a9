/*
 * Connects a GalleryActivity to its layout. The constructor looks up nine views by ID and stores
 * them in the activity's fields. Four of them get debounced click listeners that all forward to
 * the activity's single onClick: the right title text, the OK text, the preview text and the title
 * row. unbind reverses this by nulling those fields and removing the listeners, and it may be
 * called only once per binding.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private GalleryActivity target;

  /**
   * These four views are kept apart from the activity's fields so that unbind can still detach
   * their click listeners after nulling the fields.
   */
  private View tvRightView;

  private View pictureTvokView;

  private View tvPicPreviewView;

  private View layPicTitleRootView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.picture_tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws if the ID is absent from the layout and puts the description string
    // in the error. The same View is then cast to TextView and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.picture_tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.picture_tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener filters rapid repeated clicks. onClick receives the clicked view,
    // so it must tell its four sources apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.galleryRecyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.picture_tv_ok, "field 'pictureTvok' and method 'onClick'");
    target.pictureTvok = Utils.castView(view, R.id.picture_tv_ok, "field 'pictureTvok'", TextView.class);
    pictureTvokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any view type at this ID is accepted.
    target.relGalleayBottom = Utils.findRequiredView(source, R.id.rel_galleay_bottom, "field 'relGalleayBottom'");
    target.layFolderRoot = Utils.findRequiredViewAsType(source, R.id.lay_folder_root, "field 'layFolderRoot'", FrameLayout.class);
    target.imgPictureArrow = Utils.findRequiredViewAsType(source, R.id.img_picture_arrow, "field 'imgPictureArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pic_preview, "field 'tvPicPreview' and method 'onClick'");
    target.tvPicPreview = Utils.castView(view, R.id.tv_pic_preview, "field 'tvPicPreview'", TextView.class);
    tvPicPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pic_title_root, "field 'layPicTitleRoot' and method 'onClick'");
    target.layPicTitleRoot = Utils.castView(view, R.id.lay_pic_title_root, "field 'layPicTitleRoot'", LinearLayout.class);
    layPicTitleRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.pictureTvok = null;
    target.relGalleayBottom = null;
    target.layFolderRoot = null;
    target.imgPictureArrow = null;
    target.tvPicPreview = null;
    target.layPicTitleRoot = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    pictureTvokView.setOnClickListener(null);
    pictureTvokView = null;
    tvPicPreviewView.setOnClickListener(null);
    tvPicPreviewView = null;
    layPicTitleRootView.setOnClickListener(null);
    layPicTitleRootView = null;
  }
}

/*
 * Binds the preview screen's views onto fields of a PicturePreviewActivity and sends clicks on the
 * back, OK and check views to the activity's onClick. The constructor finds each required view
 * under the source view and stores it in the target's field. For the three clickable views it also
 * keeps its own reference, so unbind can later detach their listeners. unbind may run only once:
 * it clears every field it set on the target, removes the listeners and drops its own references,
 * and a second call throws.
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

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  /**
   * Clickable views are held here as well as on the target so unbind can still reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View leftBackView;
  private View okView;
  private View checkView;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity activity) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so a layout without the
    // view breaks at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.img_preview_left_back, "field 'img_preview_left_back' and method 'onClick'");
    target.img_preview_left_back = Utils.castView(view, R.id.img_preview_left_back, "field 'img_preview_left_back'", ImageView.class);
    leftBackView= view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tv_preview_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_preview_ok, "field 'tvOk'", TextView.class);
    okView= view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewViewPager'", PreviewViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_preview_check, "field 'tvCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_preview_setting = Utils.findRequiredViewAsType(source, R.id.tv_preview_setting, "field 'tv_preview_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePreviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.img_preview_left_back = null;
    target.tv_preview_title = null;
    target.tvOk = null;
    target.previewViewPager = null;
    target.tvCheck = null;
    target.tv_preview_setting = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from its view.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    okView.setOnClickListener(null);
    okView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}

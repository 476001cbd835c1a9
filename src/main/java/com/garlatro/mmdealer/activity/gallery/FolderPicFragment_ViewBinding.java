/*
 * Looks up FolderPicFragment's back icon, title, right-hand text, list, empty text and root view
 * in the inflated layout and assigns them to its fields. Unbinding sets those fields back to null
 * and rejects a second call.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class FolderPicFragment_ViewBinding implements Unbinder {
  private FolderPicFragment target;

  @UiThread
  public FolderPicFragment_ViewBinding(FolderPicFragment target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is absent or the view is not of the
    // given class.
    target.img_album_left_back = Utils.findRequiredViewAsType(source, R.id.img_album_left_back, "field 'img_album_left_back'", ImageView.class);
    target.tv_album_title = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tv_album_title'", TextView.class);
    target.tv_album_right = Utils.findRequiredViewAsType(source, R.id.tv_album_right, "field 'tv_album_right'", TextView.class);
    target.album_recyclerView = Utils.findRequiredViewAsType(source, R.id.album_recyclerView, "field 'album_recyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The root is kept as a plain View, so findRequiredView checks only that the id exists, not
    // the view's class.
    target.relAlbumRoot = Utils.findRequiredView(source, R.id.rel_album_root, "field 'relAlbumRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderPicFragment target = this.target;
    // The first call sets target to null, so a repeated unbind is reported rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_album_left_back = null;
    target.tv_album_title = null;
    target.tv_album_right = null;
    target.album_recyclerView = null;
    target.tv_empty = null;
    target.relAlbumRoot = null;
  }
}

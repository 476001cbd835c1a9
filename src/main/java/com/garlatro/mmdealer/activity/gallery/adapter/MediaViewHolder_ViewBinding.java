/*
 * Butter Knife binding for MediaViewHolder. The constructor looks up the four views by id in the
 * item view and assigns them to the holder's fields; unbind sets all four back to null along with
 * the stored target.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.ProcessImageView;

public final class MediaViewHolder_ViewBinding implements Unbinder {
  private MediaViewHolder target;

  @UiThread
  public MediaViewHolder_ViewBinding(MediaViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item layout or the view has a different
    // type, so the layout must contain all four views.
    target.imgMediaPic = Utils.findRequiredViewAsType(source, R.id.img_media_pic, "field 'imgMediaPic'", ProcessImageView.class);
    target.imgMediaDel = Utils.findRequiredViewAsType(source, R.id.img_media_del, "field 'imgMediaDel'", ImageView.class);
    target.tvMediaFirstItem = Utils.findRequiredViewAsType(source, R.id.tv_media_first_item, "field 'tvMediaFirstItem'", TextView.class);
    target.imgVideoPlay = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'imgVideoPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMediaPic = null;
    target.imgMediaDel = null;
    target.tvMediaFirstItem = null;
    target.imgVideoPlay = null;
  }
}

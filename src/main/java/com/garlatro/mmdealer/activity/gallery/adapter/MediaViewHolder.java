/*
 * Holds the views of one media cell: the progress image, the delete icon, the first-item label and
 * the play icon. Butter Knife binds them once in the constructor.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.ProcessImageView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_media_pic)
    public ProcessImageView imgMediaPic;
    @BindView(R.id.img_media_del)
    ImageView imgMediaDel;
    @BindView(R.id.tv_media_first_item)
    TextView tvMediaFirstItem;
    @BindView(R.id.img_video_play)
    public ImageView imgVideoPlay;

    public MediaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

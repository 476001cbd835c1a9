/*
 * Holds the image and video selection icons of one list cell, looked up by id once in the
 * constructor so that binding code can reuse them.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garlatro.mmdealer.R;

public final class SelectViewHolder extends RecyclerView.ViewHolder {
    ImageView imgSelectImg, imgSelectVideo;


    public SelectViewHolder(View view) {
        super(view);
        imgSelectImg = (ImageView) view.findViewById(R.id.img_select_img);
        imgSelectVideo = (ImageView) view.findViewById(R.id.img_select_video);
    }

}

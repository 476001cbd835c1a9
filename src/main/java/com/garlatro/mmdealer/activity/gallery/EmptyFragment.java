/*
 * Shows a placeholder telling the user there are no images or no videos. newInstance stores the
 * kind under the argument key "key". Once the bound views exist, onViewCreated reads that value
 * back and picks the matching icon and message.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;

public class EmptyFragment extends BaseFragment {


    /**
     * These are the values newInstance accepts and onViewCreated matches. Any other value leaves
     * the layout's own icon and text in place.
     */
    public static final int TYPE_VIDEO = 0x00;
    public static final int TYPE_IMAGE = 0x01;


    @BindView(R.id.img_fragment_empty_icon)
    ImageView imgEmptyIcon;
    @BindView(R.id.tv_fragment_empty_info)
    TextView tvEmptyInfo;

    public static EmptyFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("key",type);
        EmptyFragment emptyFragment = new EmptyFragment();
        emptyFragment.setArguments(bundle);
        return emptyFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_image_empty;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, for example when the fragment is built with the plain constructor,
        // the views keep their layout defaults.
        if(getArguments() != null){
            switch (getArguments().getInt("key")) {
                case TYPE_IMAGE:
                    imgEmptyIcon.setImageResource(R.mipmap.img_empty_image);
                    tvEmptyInfo.setText(R.string.no_image_empty);
                    break;
                case TYPE_VIDEO:
                    imgEmptyIcon.setImageResource(R.mipmap.img_empty_video);
                    tvEmptyInfo.setText(R.string.no_video_empty);
                    break;
            }
        }

    }
}

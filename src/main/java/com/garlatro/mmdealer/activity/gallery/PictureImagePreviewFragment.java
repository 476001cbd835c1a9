/*
 * Fragment that shows a single image, whose path comes from its arguments, in a pinch-zoom view.
 * Tapping the image or passing a blank path closes the host activity. newInstance stores the path
 * under ARG_PATH, and onViewCreated reads it back. Server-relative paths are turned into full
 * addresses before loading.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.view.PinchImageView;

import app.util.GlideImageLoader;
import app.util.StringUtils;

import app.util.Logger;

/**
 * Use to preview single Image
 */
public class PictureImagePreviewFragment extends Fragment {

  /**
   * Argument key that newInstance writes and onViewCreated reads; both must use this same key.
   */
  public static final String ARG_PATH = "path";

  public static PictureImagePreviewFragment newInstance(String imgPath) {
    PictureImagePreviewFragment fragment = new PictureImagePreviewFragment();
    Bundle bundle = new Bundle();
    bundle.putString(ARG_PATH, imgPath);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image_preview, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    PinchImageView previewImage = (PinchImageView) view.findViewById(R.id.preview_image);

    // 获取图片路径
    String picPath = getArguments().getString(ARG_PATH);

    // A blank path closes the whole hosting activity instead of showing an empty page.
    if (StringUtils.isBlank(picPath)) {
      closePreview();
      return;
    }

    // 服务器上的相对路径补全为完整地址
    if(picPath.startsWith("sell") || picPath.startsWith("distribution")){
      picPath= ServerConfig.ossMediaBaseUrl+picPath;
    }

    // 加载图片
    GlideImageLoader.getInstance().loadAvatar(getContext(), previewImage, picPath);

    // 关闭预览图片
    previewImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        closePreview();
      }
    });
  }

  /**
   * 关闭预览
   */
  protected void closePreview() {
    try {
      // Closing is skipped when the fragment is detached or has no activity, and any exception is
      // only logged.
      if (!isDetached() && getActivity() != null) {
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_bottom);
      }
    } catch (Exception e) {
      Logger.error(e);
    }
  }
}

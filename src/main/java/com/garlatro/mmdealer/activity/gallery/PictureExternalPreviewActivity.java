/*
 * Shows a swipeable full-screen preview of a media list handed in by the caller, and lets the user
 * delete the current item or make it the cover. onCreate reads the list, the start page and an
 * optional delete flag from the intent, then hides the selection controls and installs a page
 * listener. That listener keeps the "n of total" title and the cover button's text and enabled
 * state in step with selectedPosition. onClick handles back, confirm, delete and set-as-cover.
 * Delete and set-as-cover first require a network connection, then finish with RESULT_OK and
 * return the list under "select_result".
 */
package com.garlatro.mmdealer.activity.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.adapter.SimpleFragmentAdapter;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.PreviewViewPager;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 外部点击图片预览
 */
public class PictureExternalPreviewActivity extends BaseActivity {
  @BindView(R.id.img_preview_left_back) ImageView img_preview_left_back;// 返回键
  @BindView(R.id.tv_preview_title) TextView tv_preview_title;
  @BindView(R.id.tv_preview_ok) TextView tvOk;// 确定
  @BindView(R.id.preview_pager) PreviewViewPager previewViewPager;// 预览主Viewpager
  @BindView(R.id.tv_preview_check) ImageView tvCheck;// 是否选中
  @BindView(R.id.tv_preview_setting) TextView tv_preview_setting;// 是否设置为封面 button
  @BindView(R.id.tv_preview_select) TextView tvPreviewSelect;// 选中数量
  @BindView(R.id.img_delete_pic) ImageView imgDeletePic;
  @BindView(R.id.rel_include_video_root) View relRoot;
  /**
   * Start page from the intent, defaulting to 0. Page 0 counts as the current cover until another
   * page is chosen.
   */
  private int position;// 当前的位置
  private ArrayList<LocalMedia> mediaList;// 相片、视频总集合
  /**
   * Stays -1 until set-as-cover is tapped; while it is -1, page 0 is treated as the cover in
   * onPageSelected.
   */
  private int selectedPosition = -1;
  private SimpleFragmentAdapter adapter;

  @Override protected int getContentView() {
    return R.layout.activity_image_preview;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarTintResource(R.color.transparent);
    position = getIntent().getIntExtra("position", 0);
    mediaList = getIntent().getParcelableArrayListExtra("previewSelectList");
    // Any non-blank value makes the delete button visible; otherwise it keeps the visibility set
    // in the layout.
    String remove = getIntent().getStringExtra("remove_meadia");
    if (!StringUtils.isBlank(remove)){
      imgDeletePic.setVisibility(View.VISIBLE);
    }
    // With no list passed, an empty list keeps later size and get calls from failing, and the
    // title is left unset.
    if (mediaList == null) {
      mediaList = new ArrayList<>();
    } else {
      // The title is 1-based: starting at position 2 of a 5-item list, the arguments are 3 and 5.
      tv_preview_title.setText(
          getString(R.string.select_wancheng, position + 1, mediaList.size()));
    }
    tvCheck.setVisibility(View.GONE);
    tvOk.setVisibility(View.GONE);
    tvPreviewSelect.setVisibility(View.GONE);
    // Starting on the cover page disables the cover button; for any other start page it keeps its
    // layout text until a page change.
    if (position == 0) {
      tv_preview_setting.setText(R.string.yisheweifengmian);
      tv_preview_setting.setEnabled(false);
    }

    //Viewpager  adapter  initial  data
    adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), mediaList);
    previewViewPager.setAdapter(adapter);
    previewViewPager.setCurrentItem(position);
    previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int state) {

      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // 设置header title values
        tv_preview_title.setText(
            getString(R.string.select_wancheng, position + 1, mediaList.size()));
        // Example: with selectedPosition still -1, moving to page 0 disables the button, while
        // moving to page 3 re-enables it as "set as cover".
        if (selectedPosition != -1 && selectedPosition == position) {
          tv_preview_setting.setText(R.string.yisheweifengmian);
          tv_preview_setting.setEnabled(false);
        } else if (selectedPosition == -1 && position == 0) {
          tv_preview_setting.setText(R.string.yisheweifengmian);
          tv_preview_setting.setEnabled(false);
        } else {
          tv_preview_setting.setText(R.string.sheweifengmian);
          tv_preview_setting.setEnabled(true);
        }
      }
    });
  }

  @OnClick({ R.id.img_delete_pic, R.id.tv_preview_setting, R.id.tv_preview_check,
      R.id.img_preview_left_back, R.id.tv_preview_ok })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_preview_left_back:
        finish();
        break;
      case R.id.tv_preview_ok:
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
        break;
      case R.id.img_delete_pic:
        // Without a network connection nothing is changed, and the screen stays open after the
        // toast.
        if (!SmsUtil.isNetworkAvailable()){
          ToastUtils.showToast(getString(R.string.errwangluolianjie));
          return;
        }
        try {
          int currentItem = previewViewPager.getCurrentItem();
          LocalMedia localMedia = mediaList.get(currentItem);
          // An item that carries a server id has that id recorded in SelectionManager, and event
          // 925 is posted to PublishSaleActivity before the local removal.
          if(!StringUtils.isBlank(localMedia.getPic_id())){
            SelectionManager.getInstance().addOtherPath(localMedia.getPic_id());
            EventBus.getDefault().post(
                    new EventBusModel(PublishSaleActivity.class, 925, 1));
          }
          String path = StringUtils.getMediaPath(localMedia);
          // The item is removed and the screen finished only when a media path resolves; a blank
          // path leaves the list and the screen unchanged.
          if (!StringUtils.isBlank(path)){
            mediaList.remove(localMedia);
            SelectionManager.getInstance().removePathOfType(0, path);
            Intent intent = new Intent();
            // The caller receives the shortened list under "select_result", in place of the one it
            // sent.
            intent.putExtra("select_result", mediaList);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
          }
        }catch (Exception e){
          ToastUtils.showToast("数据错误");
        }
        break;
      case R.id.tv_preview_setting:
        if (!SmsUtil.isNetworkAvailable()){
          ToastUtils.showToast(getString(R.string.errwangluolianjie));
          return;
        }
        AnalyticsUtil.onEvent(mContext,"publish_sale_adjust_first");
        // 将当前图片设为封面并返回结果
        if (mediaList != null) {
          tv_preview_setting.setText(R.string.yisheweifengmian);
          // The chosen index is returned as "fromPosition" together with the unchanged list,
          // leaving the reordering to the caller.
          selectedPosition = previewViewPager.getCurrentItem();
          Intent intent2 = new Intent();
          intent2.putExtra("select_result", mediaList);
          intent2.putExtra("fromPosition", selectedPosition);
          setResult(RESULT_OK, intent2);
          finish();
          overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}

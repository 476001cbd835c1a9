/*
 * Previews media in a pager and lets the user tick items up to a limit, reporting the selection
 * back through EventBus. onCreate reads the selection, the start page and counts from the intent,
 * chooses the pager's list, and sets the limit from the media type. Every tick or untick goes
 * through toggleSelection, then updateSelectionState. That call refreshes the confirm button and
 * posts event 1001 with the live selectedList, but only when asked to. Confirm posts event 1002
 * with a copy of the selection and closes. The page listener re-reads whether each new page is
 * already selected.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.adapter.GridImageAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaGridAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.SimpleFragmentAdapter;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.PreviewViewPager;

import app.gallery.media.AnimUtils;
import app.gallery.media.LocalMediaManager;

import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预览集合
 * 选择变化或确定时通过 EventBus 通知 GalleryActivity
 */
public class PicturePreviewActivity extends BaseActivity {
  private static final String TAG = "PicturePreviewActivity";
  @BindView(R.id.img_preview_left_back) ImageView img_preview_left_back;// 返回键
  @BindView(R.id.tv_preview_title) TextView tv_preview_title;
  @BindView(R.id.tv_preview_ok) TextView tvOk;// 确定
  @BindView(R.id.preview_pager) PreviewViewPager previewViewPager;// 预览主Viewpager
  @BindView(R.id.tv_preview_check) ImageView tvCheck;// 是否选中
  @BindView(R.id.tv_preview_setting) TextView tv_preview_setting;// 是否设置为封面 button

  private int position;// 当前的位置
  private ArrayList<LocalMedia> mediaList;// 相片、视频总集合
  private ArrayList<LocalMedia> selectedList;// 已选相册集合
  /**
   * True only after a user toggle; the initial refresh passes false so opening the screen posts no
   * event.
   */
  private boolean selectionChanged;
  private Animation enterAnimation;
  /**
   * Overall cap on selected items; alreadySelectedCount is subtracted from it to get how many can
   * still be chosen here.
   */
  private int maxSelectable;
  private int alreadySelectedCount;
  private SimpleFragmentAdapter adapter;
  private int selectType;
  @Override protected int getContentView() {
    return R.layout.activity_image_preview;
  }
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This screen never offers set-as-cover, so the button is hidden.
    tv_preview_setting.setVisibility(View.GONE);
    setStatusBarTintResource(R.color.transparent);
    selectedList = getIntent().getParcelableArrayListExtra("previewSelectList");
    position = getIntent().getIntExtra("position", 0); //当前点击的position
    alreadySelectedCount = getIntent().getIntExtra("select_size", 0);  //已经存储的media num
    selectType = getIntent().getIntExtra("SELECT_TYPE", 0);
    boolean isSelectMixture = getIntent().getBooleanExtra("is_img_video_mixture", false);
    // Type 0 takes GridImageAdapter.maxCount and any other type takes MediaGridAdapter.maxCount;
    // the mixture flag then overrides either with 9.
    if (selectType == 0) { // 相片
      maxSelectable = GridImageAdapter.maxCount;
    } else { // 视频
      maxSelectable = MediaGridAdapter.maxCount;
    }
    // 这是当生成出来视频图片混合的时候需要
    if (isSelectMixture) {
      maxSelectable = 9;
    }
    //注意mediaList这个 存储浏览的数据列表
    boolean previewList = getIntent().getBooleanExtra("bottom_preview", false);
    if (previewList){
      mediaList = getIntent().getParcelableArrayListExtra("previewList");
    }
       else {
      mediaList =LocalMediaManager.getInstance().getAllMedia();
    }
    // Null lists become empty so sizes, loops and lookups below never meet null.
    if (mediaList==null ){
      mediaList=new ArrayList<>();
    }
    if(selectedList==null){
      selectedList=new ArrayList<>();
    }
    initPager();
    previewViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        // 设置header title values
        tv_preview_title.setText(
            getString(R.string.select_potion, position + 1, mediaList.size()));
        // Re-reads the tick state because selection is stored per path, not per page.
        updateCheckState(position);
      }
    });

    enterAnimation = AnimUtils.loadAnimation(this, R.anim.modal_in);
  }

  private void initPager() {
    // 设置header title values
    tv_preview_title.setText(
        getString(R.string.select_potion, position+ 1, mediaList.size()));
    //Viewpager  adapter  initial  data
     adapter
        = new SimpleFragmentAdapter(getSupportFragmentManager(), mediaList);
    previewViewPager.setAdapter(adapter);

    previewViewPager.setCurrentItem(position);

    // Passing false refreshes the confirm button without posting a selection event.
    updateSelectionState(false);

    updateCheckState(position);
  }

  @OnClick({ R.id.img_preview_left_back, R.id.tv_preview_check, R.id.tv_preview_ok })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_preview_left_back:
        finish();
        break;
      case R.id.tv_preview_ok:    //点击确定
        confirmSelection(selectedList);
        break;
      case R.id.tv_preview_check:  //点击选中
        int current = previewViewPager.getCurrentItem();
        // Out-of-range indexes yield null and the tap does nothing.
        LocalMedia media = current >= 0 && current < mediaList.size() ? mediaList.get(current) : null;
        if (media!=null){
          // Items that already have a server id cannot be toggled here; the user only sees a
          // toast.
          if (StringUtils.isBlank(media.getPic_id())){
            toggleSelection(media);
          }else {
            ToastUtils.showToast("文件已经上传成功,请在管理照片中删除");
          }
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 确定选择,返回图片
   */
  private void confirmSelection(List<LocalMedia> selectedList) {
    // The event gets a new list holding the same items, so later changes to selectedList do not
    // change what was sent.
    List<LocalMedia> selected = new ArrayList<>();
    for (LocalMedia s : selectedList) {
      selected.add(s);//返回selectList
    }
    EventBus.getDefault().post(
        new EventBusModel(GalleryActivity.class, 1002, selected));
    finish();
    overridePendingTransition(0,R.anim.slide_out_to_bottom);
  }

  /**
   * 更新选择按钮
   */
  public void updateCheckState(int itemPosition) {
    if (mediaList == null ) {
      return;
    }

    // A page index outside mediaList is ignored, which also covers an empty list.
    if (itemPosition < 0 || itemPosition >= mediaList.size() ) {
      return;
    }

    LocalMedia media = mediaList.get(itemPosition);
    tvCheck.setSelected(isMediaSelected(media));
  }

  /**
   * 是否已选择
   */
  public boolean isMediaSelected(LocalMedia media) {
    // Items match by path, so a different object with the same path counts as selected.
    for (LocalMedia m : selectedList) {
      if (m.getPath().equals(media.getPath())) {
        return true;
      }
    }
    return false;
  }

  private void toggleSelection(LocalMedia media) {

    // 是否选中
    boolean isChecked;
    // The check mark is flipped first and reverted below if the limit refuses the add.
    if (!tvCheck.isSelected()) {
      tvCheck.setSelected(true);
      isChecked = true;
    } else {
      tvCheck.setSelected(false);
      isChecked = false;
    }
    // Remaining room is maxSelectable minus alreadySelectedCount: with 9 and 6 the room is 3, so a
    // fourth tick is refused and reverted. Unticking is never blocked.
    if (selectedList.size() >= (maxSelectable - alreadySelectedCount)
        && isChecked) {
      Toast.makeText(this, getString(R.string.message_max_num, (maxSelectable - alreadySelectedCount)),
          Toast.LENGTH_LONG).show();
      tvCheck.setSelected(false);
    } else {

      if (!isChecked) {
        Log.i(TAG, "checked: " + selectedList.size());
        // Removal matches by path, and the loop breaks right after remove so it never continues
        // over the modified list.
        for (LocalMedia m : selectedList) {
          if (media.getPath().equals(m.getPath())) {
            // 刷新界面选择下标
            selectedList.remove(m);
            // After a removal the remaining items are numbered 1..n again in list order.
            renumberSelected();
            break;
          }
        }
        Log.i(TAG, "checked: " + selectedList.size());
      } else {
        // add to selected list
        selectedList.add(media); //每个媒体状态的numbers 更新
        // A newly added item's number is its 1-based place, e.g. the third pick gets 3.
        media.setNum(selectedList.size());//每次number 更新。
      }
      updateSelectionState(true);
    }
  }

  // 依据selectedList顺序 更新序号
  private void renumberSelected() {
    int count = selectedList.size();
    for (int i = 0; i < count; i++) {
      selectedList.get(i).setNum(i + 1);
    }
  }

  /**
   * 更新选择状态
   */
  public void updateSelectionState(boolean checked) {
    selectionChanged = checked;

    if (!selectedList.isEmpty() ) {
       tvOk.setEnabled(true);
    } else {
      tvOk.setEnabled(false);
    }

    // update ok text
    tvOk.setText(getString(R.string.select_wancheng, selectedList.size(), maxSelectable - alreadySelectedCount));

    postSelectionEvent(selectionChanged);
  }

  // selection changed事件
  private void postSelectionEvent(boolean changed) {
    Log.i(TAG, "checked: xxx" + changed);
    // Event 1001 carries selectedList itself, not a copy, so the receiver sees later changes to
    // it.
    if (changed)
      EventBus.getDefault().post(
          new EventBusModel(GalleryActivity.class, 1001, selectedList));
  }
}

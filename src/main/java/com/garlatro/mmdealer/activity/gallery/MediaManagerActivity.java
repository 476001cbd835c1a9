/*
 * Lays out two slots, one for images and one for videos. Each slot holds the media list fragment
 * for its type, or an EmptyFragment when that list is absent or empty. Between onCreate and
 * onDestroy it listens on EventBus: empty-list actions swap a slot to EmptyFragment, and actions
 * 652 and 927 hide or show the update-all button. That button and the back key both consult
 * SelectionManager's selected media. The button shows while entries remain, and back is held by a
 * dialog until none do.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import app.callback.MediaResultListener;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 媒体资源管理
 */
public class MediaManagerActivity extends BaseActivity implements MediaResultListener {

    /**
     * Action codes read in onHiddShowButton; ImagesFragment posts ACTION_IMAGE_EMPTY when its list
     * becomes empty.
     */
    public static final int ACTION_IMAGE_EMPTY = 0x4c;
    public static final int ACTION_VIDEO_EMPTY = 0x222;

    private static final String TAG = "MediaManagerActivity";
    @BindView(R.id.btn_media_back)
    ImageButton imageButton;
    @BindView(R.id.tv_lable_manger_pic)
    TextView tvMangerPic;
    @BindView(R.id.tv_lable_manger_video)
    TextView tvMangerVideo;
    @BindView(R.id.tv_update_all)
    TextView tvUpdateAll;
    @BindView(R.id.img_manager_close)
    ImageView imgManagerClose;
    @BindView(R.id.rel_head_root)
    View relHeadRoot;

    /**
     * Taken from the launching intent's "images" and "videos" extras; either one is null when its
     * extra is missing.
     */
    private ArrayList<LocalMedia> images;
    private ArrayList<LocalMedia> videos;

    /**
     * Filled from SelectionManager.getSelectedMedia; a non-empty result shows the update-all
     * button.
     */
    private List<LocalMedia> pendingUploads;

    private SPUtils uploadHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_media_manager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getParcelableArrayListExtra("images");
        videos = getIntent().getParcelableArrayListExtra("videos");

        EventBus.getDefault().register(this);


        uploadHelper = SPUtils.getInstance();
        // The header is hidden whenever SPUtils holds a non-empty string under the key
        // "MediaManagerActivity", which the close icon writes.
        if(!StringUtils.isEmpty(SPUtils.getInstance().getString("MediaManagerActivity"))){
            relHeadRoot.setVisibility(View.GONE);
        }else {
            relHeadRoot.setVisibility(View.VISIBLE);
        }

        // Fragments are added only on first creation. After a recreation the fragment manager
        // restores the earlier ones, and adding again would stack duplicates in each slot.
        if(savedInstanceState == null) {
        // The image fragment is tagged with ImagesFragment.TAG and the video one with
        // "VideoFragment" so the update-all handler can find them. EmptyFragment gets 1 for the
        // image slot and 0 for the video slot.
        if(images != null && !images.isEmpty()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_image, ImagesFragment.newInstance(images), ImagesFragment.TAG)
                    .commitAllowingStateLoss();
        }else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_image, EmptyFragment.newInstance(1))
                    .commitAllowingStateLoss();
        }

        if(videos != null && !videos.isEmpty()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_video, VideoFragment.newInstance(videos), "VideoFragment")
                    .commitAllowingStateLoss();
        }else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_video, EmptyFragment.newInstance(0))
                    .commitAllowingStateLoss();
        }
        }

        // The result is used here without a null check, so getSelectedMedia must return a list at
        // this point.
        pendingUploads = SelectionManager.getInstance().getSelectedMedia();
        if(!pendingUploads.isEmpty()){
            tvUpdateAll.setVisibility(View.VISIBLE);
        }
    }



    @OnClick({R.id.img_manager_close, R.id.btn_media_back, R.id.tv_update_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_manager_close:
                if(uploadHelper != null){
                    // Stores the value that onCreate checks, so later openings that read the same
                    // stored value also hide the header.
                    uploadHelper.putString("MediaManagerActivity", "MediaManagerActivity");
                    relHeadRoot.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_media_back:
                onBackPressed();
                break;

            // While offline, update all only shows a toast. A null or empty selection just hides
            // the button, and an empty one also reports success. A non-empty selection redraws
            // both lists, hides the button and clears the returned list. If the image list is
            // non-empty but its fragment cannot be found by tag, the handler returns before
            // touching the videos or the button.
            case R.id.tv_update_all:
                if(!SmsUtil.isNetworkAvailable()){
                    ToastUtils.showText(getString(R.string.errwangluolianjie));
                    return;
                }
                pendingUploads = SelectionManager.getInstance().getSelectedMedia();
                if(pendingUploads == null){
                    tvUpdateAll.setVisibility(View.GONE);
                    return;
                }
                if(pendingUploads.isEmpty()){
                    ToastUtils.showNotice(getString(R.string.quanbusuccess));
                    tvUpdateAll.setVisibility(View.GONE);
                    return;
                }
                if(images != null && !images.isEmpty()) {
                    ImagesFragment fragment = (ImagesFragment) getSupportFragmentManager().findFragmentByTag(ImagesFragment.TAG);
                    if (fragment == null) {
                        return;
                    }
                    fragment.updateMediaList(null);
                }
                if(videos != null && !videos.isEmpty()) {
                    VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VideoFragment");
                    if (fragment != null) {
                        fragment.updateMediaList(null);
                    }
                }
                tvUpdateAll.setVisibility(View.GONE);
                pendingUploads.clear();
                break;
        }
    }

    /**
     * 点击返回键的时候
     */
    @Override
    public void onBackPressed() {
        // Leaving is allowed only when the selection is null or empty. Otherwise a dialog with a
        // single confirm button appears; that button only dismisses the dialog and keeps the
        // screen open.
        List<LocalMedia> retryUploadList = SelectionManager.getInstance().getSelectedMedia();
        if(retryUploadList == null){
            super.onBackPressed();
            return;
        }
        if (!retryUploadList.isEmpty()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.string_title_hint)
                    .setMessage(R.string.zhongchuan)
                    .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This MediaResultListener callback only logs, and the other one does nothing.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> images_) {
        Log.i(TAG, "onChangImageNumData: xxxxxx");
    }

    @Override
    public void onResult(int type, ArrayList<LocalMedia> hotelMedia) {
    }

    /**
     * EventBus delivers these on the main thread, so fragment transactions and view changes are
     * made directly. Actions not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiddShowButton(EventBusModel model) {
        switch (model.getAction()){
            case ACTION_IMAGE_EMPTY:
                // replace drops whatever fragment held the image slot, ImagesFragment included,
                // and shows EmptyFragment instead.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_image, EmptyFragment.newInstance(1))
                        .commitAllowingStateLoss();
                break;

            case ACTION_VIDEO_EMPTY:
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_video, EmptyFragment.newInstance(0))
                        .commitAllowingStateLoss();
                break;

            case 652:
                // This local list is separate from the field of the same name, which stays
                // unchanged. The button is hidden only when nothing is selected.
                List<LocalMedia> pendingUploads = SelectionManager.getInstance().getSelectedMedia();
                if(pendingUploads == null || pendingUploads.isEmpty()){
                    tvUpdateAll.setVisibility(View.GONE);
                }
                break;

            case 927:
                if(tvUpdateAll != null) {
                    tvUpdateAll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; events posted after this no longer reach the
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

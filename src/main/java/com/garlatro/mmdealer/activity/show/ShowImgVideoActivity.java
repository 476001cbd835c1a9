/*
 * Full-screen pager for the images and videos passed in the launching Intent. onCreate reads the
 * list, the start index and an optional delete flag, turns relative server paths into full URLs
 * and feeds a SimpleFragmentAdapter. The adapter's toRealPosition maps pager indexes back to list
 * indexes, both for the page title and for deletion. Deleting an item records its server id,
 * removes it from SelectionManager and returns the remaining list as the result before closing.
 */
package com.garlatro.mmdealer.activity.show;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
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
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.PreviewViewPager;

import org.greenrobot.eventbus.EventBus;

import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏展示图片/视频
 */
public class ShowImgVideoActivity extends BaseActivity {
    @BindView(R.id.img_vid_viewpage)
    PreviewViewPager viewPager;
    @BindView(R.id.img_preview_left_back)
    ImageButton img_preview_left_back;
    @BindView(R.id.tv_preview_title)
    TextView tvPreviewTitle;
    @BindView(R.id.img_delete_pic)
    ImageView imgDeletePic;
    @BindView(R.id.rel_include_video_root)
    View view;

    private List<LocalMedia> mediaList;


    @Override
    protected int getContentView() {
        return R.layout.activity_img_video_layout;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setStatusBarTintResource(R.color.transparent);
        mediaList = getIntent().getParcelableArrayListExtra("image_video_list");
        // Without the list, the size lookup and adapter setup below would fail, so the screen
        // closes at once with its slide-down exit.
        if (mediaList == null) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
            return;
        }

        // The delete button stays hidden unless the caller passes a non-blank value under this
        // key.
        if (!StringUtils.isBlank(getIntent().getStringExtra("remove_meadia"))) {
            imgDeletePic.setVisibility(View.VISIBLE);
        }

        int position = getIntent().getIntExtra("postion", 0);
        // The title is 1-based: a start index of 2 in a list of 5 passes 3 and 5 to the format
        // string.
        tvPreviewTitle.setText(getString(R.string.select_potion, (position + 1), mediaList.size()));
        for (LocalMedia localMedia : mediaList) {
            if(localMedia != null) {
                String path = localMedia.getPath();
                // Paths with these prefixes are relative server paths; adding the media base URL
                // lets the preview load them. Null entries are skipped.
                if (path.startsWith("sell")
                        || path.startsWith("distribution")) {
                    localMedia.setPath(ServerConfig.ossMediaBaseUrl + path);
                }
            }
        }
        final SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), mediaList, true);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);


        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The listener gets the pager's index, so it is mapped through the adapter before
                // building the same 1-based title.
                tvPreviewTitle.setText(getString(R.string.select_potion, adapter.toRealPosition(position) + 1, mediaList.size()));
            }
        });
    }

    @OnClick({R.id.img_preview_left_back, R.id.img_delete_pic, R.id.tv_preview_title})
    public void onClick(View view) {
        // The title is also bound to this handler but matches no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.img_preview_left_back:
                finish();
                break;
            case R.id.img_delete_pic:
                // Deleting needs a network connection; without one only a toast is shown and the
                // item stays.
                if(!SmsUtil.isNetworkAvailable()){
                    ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    break;
                }
                try {
                    int currentItem = ((SimpleFragmentAdapter) viewPager.getAdapter()).toRealPosition(viewPager.getCurrentItem());
                    LocalMedia localMedia = mediaList.get(currentItem);
                    // An item with a server id is recorded in SelectionManager and announced to
                    // PublishSaleActivity over EventBus, even if the local removal below does not
                    // happen.
                    if (!StringUtils.isBlank(localMedia.getPic_id())) {
                        SelectionManager.getInstance().addOtherPath(localMedia.getPic_id());
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 925, 1));
                    }
                    String mediaPath = StringUtils.getMediaPath(localMedia);
                    // The item is removed only when a media path resolves; a blank path leaves the
                    // screen open and the list unchanged.
                    if (!StringUtils.isBlank(mediaPath)) {
                        mediaList.remove(localMedia);
                        SelectionManager.getInstance().removePathOfType(0, mediaPath);
                        Intent intent = new Intent();
                        // Copied into an ArrayList because the extra needs that type; the caller
                        // gets the remaining items under select_result.
                        intent.putParcelableArrayListExtra("select_result", new ArrayList<>(mediaList));
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_to_bottom);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getString(R.string.shujucuowu));
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Shows the video root view in portrait and hides it in landscape; the null checks skip
        // this when the view is not bound.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && view != null) view.setVisibility(View.VISIBLE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && view != null) view.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        if(viewPager != null){
            viewPager.setAdapter(null);
            viewPager = null;
        }
        super.onDestroy();
        if(mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
    }
}

/*
 * Shows a list of LocalMedia videos in a RecyclerView and handles taps on it. When the host is
 * PublishSaleActivity the list is a horizontal strip; when the host is MediaManagerActivity it is
 * a three-column grid that can be reordered by long-press dragging. Tapping an item either
 * restarts an upload or opens ShowImgVideoActivity, and delete and add taps arrive through
 * onMediaClick, which can open GalleryActivity. Results from those screens come back in
 * onActivityResult, keyed by request code, and either go to the host's MediaResultListener or
 * update the adapter and post EventBus events. Added and removed paths are also recorded in the
 * SelectionManager singleton.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaGridAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaViewHolder;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.activity.show.ShowImgVideoActivity;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.divider.GridSpacingItemDecoration;
import com.garlatro.mmdealer.view.divider.WrapContentGridLayoutManager;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import app.gallery.listener.ItemClickTouchListener;
import app.gallery.listener.OnDragFinishListener;
import app.gallery.listener.OnMediaClickListener;

import app.gallery.media.GalleryTouchCallback;

import app.util.AnalyticsUtil;
import app.util.DensityUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.oss.ObjectManager;

import app.callback.MediaResultListener;

import app.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖拽移动的图片集*/
public class VideoFragment extends BaseFragment implements OnMediaClickListener {

    /**
     * Created in onViewCreated, so updateMediaList and refreshAdapter check it for null before
     * using it.
     */
    private MediaGridAdapter adapter;
    public static final int REQUEST_CODE_MEDIA = 506;
    @BindView(R.id.img_recyclerView)
    RecyclerView recyclerView;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell apart a
     * picked-media result (forwarded to the host), a picked-video result and a preview result.
     */
    private static final int REQUEST_CODE_PICK_MEDIA = 607;
    private static final int REQUEST_CODE_PICK_VIDEO = 608;
    private static final int REQUEST_CODE_SHOW_PREVIEW = 609;
    public static final String TAG = "VideoFragment";
    /**
     * The host activity, set in onAttach; it receives the list returned under
     * REQUEST_CODE_PICK_MEDIA.
     */
    private MediaResultListener callback;
    /**
     * Read in onViewCreated; its uid is used to build the upload keys in onMediaSelect.
     */
    private LoginInfo loginInfo;

    public VideoFragment(){}

    /**
     * The list is stored in the arguments under "list", so it survives fragment recreation;
     * onViewCreated reads it back and loads it into the adapter.
     */
    public static VideoFragment newInstance(ArrayList<LocalMedia> list){
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MediaResultListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        callback = (MediaResultListener)context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_media_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginInfo = MainApp.getInstance().getLoginInfo();
        ArrayList<LocalMedia> videoList = null;
        if (getArguments() != null) {
            videoList = getArguments().getParcelableArrayList("list");
        }

        // The layout manager and decorations depend on the host activity; the publish screen gets
        // a horizontal list with a white divider.
        if (getActivity() instanceof PublishSaleActivity) {
            recyclerView.setHasFixedSize(true);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                    LinearLayoutManager.HORIZONTAL, R.drawable.divider_heigth_white_20));
            recyclerView.setLayoutManager(layoutManager);
        }
        // Created after the publish-screen layout is set but before the grid setup below, because
        // the grid setup needs the adapter for edit mode and the drag callback.
        adapter = new MediaGridAdapter(getActivity(), this);

        if (getActivity() instanceof MediaManagerActivity) {
            recyclerView.setHasFixedSize(true);
            // Three columns with 3 dp spacing; this uses the same 3 as the span count of the grid
            // layout manager on the next line.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(getContext(), 3.0F), true));
            WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setEditModeQuiet(true);
            // Drags are started only from the long-press handler below. When a drag finishes,
            // every item is rebound so that each cell shows the data for its new position.
            final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new GalleryTouchCallback(adapter)
                    .setFinishListener(new OnDragFinishListener() {
                        @Override
                        public void onDragFinish() {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        }
                    }));
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnItemTouchListener(new ItemClickTouchListener(recyclerView) {
                @Override
                public void onItemLongPress(RecyclerView.ViewHolder vh) {
                    super.onItemLongPress(vh);
                    // Reordering needs a network connection; without one a toast is shown and no
                    // drag starts.
                    if (!SmsUtil.isNetworkAvailable()) {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                        return;
                    }
                    int position = vh.getLayoutPosition();
                    // NO_POSITION means the holder has no layout position yet, so there is nothing
                    // to drag.
                    if (position == RecyclerView.NO_POSITION) return;
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    // A 70 ms vibration gives feedback before startDrag hands the holder to the
                    // ItemTouchHelper.
                    vibrator.vibrate(70);
                    itemTouchHelper.startDrag(vh);
                }

                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    super.onItemClick(vh);
                }
            });

        }
        // Arguments are passed with true as the second flag, the same as a picked-video result.
        // Edit mode is set quietly before the adapter is attached.
        if (videoList != null) {
            adapter.updateMediaList(videoList, true);
            adapter.setEditModeQuiet(true);
        }
        // The adapter is attached last, so the first layout already sees the list and the edit
        // mode set above.
        recyclerView.setAdapter(adapter);

    }

    /**
     * Handles a tap on an existing item. With no network a toast is shown. An item with no pic_id,
     * a progress of 200 and no add item in the list starts a new upload. An item with a pic_id
     * opens the preview. Any other combination does nothing.
     */
    @Override
    public void onMediaSelect(int position, ArrayList<LocalMedia> mediaList, boolean showAddItem, MediaViewHolder mediaHolder) {
        // position is used directly as an index into mediaList, so the caller must pass a list
        // index, not an adapter position.
        if (mediaList != null && !mediaList.isEmpty()) {
            LocalMedia media = mediaList.get(position);
            if (media != null) {
                Log.d(TAG, "onItemClick: " + media.toString());
               String videoPath = media.getPath();
               if (!StringUtils.isBlank(videoPath)) {
                   if (!SmsUtil.isNetworkAvailable()) {
                       ToastUtils.showToast(getString(R.string.errwangluolianjie));
                       return;
                   }

                   if (StringUtils.isBlank(media.getPic_id()) &&
                           media.getProgs() == 200 && !showAddItem) {
                       // The key at index 1 is passed to uploadMedia for the video and the key at
                       // index 0 to uploadFirstFrame. A null result, or one with fewer than two
                       // keys, skips both uploads.
                       String [] videoSecretKey = StringUtils.buildVideoPaths(loginInfo.getUid(), videoPath);
                       if (videoSecretKey != null && videoSecretKey.length >= 2) {
                           // Progress is reset on both the model and the visible holder before the
                           // upload starts, and the path is added to SelectionManager's video
                           // paths.
                           media.setProgs(0);
                           mediaHolder.imgMediaPic.setProgress(0);
                           SelectionManager.getInstance().getVideoPaths().add(videoPath);
                           ObjectManager objectManager = ObjectManager.getInstance();
                           objectManager.uploadMedia(1,
                                   videoSecretKey[1], videoPath, media, mediaHolder);
                           objectManager.uploadFirstFrame(videoSecretKey[0], videoPath);
                       }
                   }else if (!StringUtils.isBlank(media.getPic_id())) {
                       Intent intent = new Intent();
                       intent.setClass(getActivity(), ShowImgVideoActivity.class);
                       // Passes the tapped index and the whole list. The remove_meadia extra is
                       // added only when the host is MediaManagerActivity, and the result returns
                       // under REQUEST_CODE_SHOW_PREVIEW.
                       intent.putExtra("postion", position);
                       intent.putExtra("image_video_list", mediaList);
                       if (getActivity() instanceof MediaManagerActivity) {
                           intent.putExtra("remove_meadia", "remove_meadia");
                       }
                       startActivityForResult(intent, REQUEST_CODE_SHOW_PREVIEW);
                   }
               }
            }
        }

    }

    /**
     * Dispatches taps by viewType: -1 removes the given media, while 0 and 1 open GalleryActivity
     * with SELECT_TYPE 0 or 1 and their own request codes. The network check runs first, so when
     * offline every type only shows the toast. Any other viewType does nothing.
     */
    @Override
    public void onMediaClick(int viewType, int position, ArrayList<LocalMedia> mediaList, LocalMedia media) {
        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            return;
        }
        switch (viewType) {
            case -1:
                if (media != null) {
                    AnalyticsUtil.onEvent(mContext, "publish_sale_delete_video");
                    // Removal runs in this order: the path leaves SelectionManager's type-1 paths,
                    // the item leaves mediaList and the list redraws. If the item already had a
                    // pic_id, that id is added through addOtherPath and event 925 is posted for
                    // PublishSaleActivity. Finally SelectionManager drops the media itself.
                    SelectionManager.getInstance().removePathOfType(1, media.getPath());
                    mediaList.remove(media);
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "onAddPicClick: "+media.getPic_id());
                    if (!StringUtils.isBlank(media.getPic_id())) {
                        SelectionManager.getInstance().addOtherPath(media.getPic_id());
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 925, 1));
                    }
                    SelectionManager.getInstance().removeMedia(media);
                    // Event 546 is posted only when the last item has been removed.
                    if (mediaList.isEmpty()) {
                        EventBus.getDefault().post(new EventBusModel(Object.class, 546, null));
                    }
                }
                break;
            case 0: {
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                if (mediaList != null) {
                    // Passes the current item count as select_size; the extra is omitted when
                    // mediaList is null.
                    intent.putExtra("select_size", mediaList.size());
                }
                intent.putExtra("SELECT_TYPE", 0);
                startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA);
                break;
            }
            case 1: {
                AnalyticsUtil.onEvent(mContext, "publish_sale_video");
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                if (mediaList != null) {
                    intent.putExtra("select_size", mediaList.size());
                }
                intent.putExtra("SELECT_TYPE", 1);
                startActivityForResult(intent, REQUEST_CODE_PICK_VIDEO);
                break;
            }
        }



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no "select_result" list are ignored. Edit mode is
        // switched on before the request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<LocalMedia> mediaList = data.getParcelableArrayListExtra("select_result");
            if (mediaList != null) {
                adapter.setEditMode(true);
                switch (requestCode) {
                    case REQUEST_CODE_PICK_MEDIA:
                        // A media pick leaves this adapter unchanged; the list goes only to the
                        // host's listener.
                        if (callback != null) {
                            callback.onResult(mediaList);
                        }
                        break;
                    case REQUEST_CODE_PICK_VIDEO:
                    case REQUEST_CODE_SHOW_PREVIEW:
                        // The second argument is true for a video pick and false for a preview
                        // result; for example, requestCode 609 gives false. Afterwards event 546
                        // is posted if the adapter's list is empty, and event 651 always carries
                        // the current list to PublishSaleActivity.
                        adapter.updateMediaList(mediaList, requestCode != REQUEST_CODE_SHOW_PREVIEW);
                        adapter.notifyDataSetChanged();
                        if (adapter.getMediaList().isEmpty()) {
                            EventBus.getDefault().post(new EventBusModel(Object.class, 546, null));
                        }
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 651, adapter.getMediaList()));
                        break;
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // In the management screen, the current list, including any drag reordering, is posted
        // with event 651 each time the fragment stops.
        if (getActivity() instanceof MediaManagerActivity) {
            EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 651, adapter.getMediaList()));
        }
    }

    /**
     * Reloads the list from outside the fragment. If the adapter does not exist yet, the call does
     * nothing. A null list only triggers a redraw; a non-null list is passed to the adapter with
     * false as the second flag.
     */
    public void updateMediaList(ArrayList<LocalMedia> list) {
        if (adapter != null) adapter.setEditModeQuiet(true);
        if (list == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.updateMediaList(list, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 动画滑动预览
     */
    private void animateScrollPreview() {
        // Only lists of three or fewer items are animated. The animator counts from 0 to size over
        // 2000 ms and scrolls to each value it produces; for 3 items that is 0, 1, 2 and 3. When
        // the animation ends the list scrolls back to 0. Any exception, such as a layout manager
        // that is not a LinearLayoutManager, is logged and swallowed.
        if (recyclerView != null) {
            try {
                List<LocalMedia> list = adapter.getMediaList();
                final int size = list.size();
                if (size <=3) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, size);
                    valueAnimator.setDuration(2000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int index = (int) animation.getAnimatedValue();
                            Log.i(TAG, "onAnimationUpdate: " + index);
                            layoutManager.scrollToPosition(index);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            layoutManager.scrollToPosition(0);
                        }
                    });
                    valueAnimator.start();
                }


            }catch (Exception e) {
                Logger.error(e);
            }

        }


    }

    /**
     * Only switches edit mode on; no notify call is made here.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.setEditModeQuiet(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

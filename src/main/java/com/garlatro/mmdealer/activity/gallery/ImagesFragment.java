/*
 * Shows a list of LocalMedia items in a RecyclerView and handles taps, deletes, re-uploads, drag
 * reordering and results from the picker and preview screens. The host decides the layout: a
 * horizontal row under PublishSaleActivity, or a three-column draggable grid under
 * MediaManagerActivity. The first list arrives in the arguments bundle, and later lists come from
 * onActivityResult or updateMediaList. Picker and preview results are broadcast on EventBus with
 * action 237, as is the list in onStop under MediaManagerActivity. An emptied list posts
 * MediaManagerActivity.ACTION_IMAGE_EMPTY. Upload state lives in SelectionManager and
 * ObjectManager, which the re-upload and delete paths update.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import com.garlatro.mmdealer.activity.gallery.adapter.GridImageAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaViewHolder;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.divider.GridSpacingItemDecoration;
import com.garlatro.mmdealer.view.divider.WrapContentGridLayoutManager;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import app.callback.MediaResultListener;
import app.gallery.listener.ItemClickTouchListener;
import app.gallery.listener.OnDragFinishListener;
import app.gallery.listener.OnMediaClickListener;
import app.util.Logger;
import app.gallery.media.MediaItemTouchCallback;
import app.oss.ObjectManager;
import app.util.AnalyticsUtil;
import app.util.DensityUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class ImagesFragment extends BaseFragment implements OnMediaClickListener {
    public static final String TAG = "ImagesFragment";

    /**
     * Distinct request codes tell onActivityResult which screen returned; both are handled by the
     * same branch there.
     */
    private static final int REQUEST_GALLERY_SELECT = 688;
    private static final int REQUEST_PREVIEW = 689;

    @BindView(R.id.img_recyclerView)
    RecyclerView recyclerView;

    private MediaResultListener listener;

    private GridImageAdapter mediaAdapter;

    public ImagesFragment() {
    }

    /**
     * Puts the list under the key "list", which onViewCreated reads back. A null list leaves the
     * adapter without an initial update.
     */
    public static ImagesFragment newInstance(ArrayList<LocalMedia> images) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", images);
        ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MediaResultListener, otherwise this cast throws
        // ClassCastException during attach.
        listener = (MediaResultListener) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_media_layout;
    }

    private LoginInfo loginInfo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here; onMediaSelect uses its uid to build the upload object key.
        loginInfo = MainApp.getInstance().getLoginInfo();
        ArrayList<LocalMedia> images = null;
        if (getArguments() != null) {
            images = getArguments().getParcelableArrayList("list");
        }
        // The fragment is passed to the adapter as the OnMediaClickListener this class implements.
        mediaAdapter = new GridImageAdapter(getActivity(), this);

        // Under PublishSaleActivity the items run in one horizontal row with a drawable divider
        // between them, and no drag helper is attached.
        if (getActivity() instanceof PublishSaleActivity) {
            recyclerView.setHasFixedSize(true);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_heigth_white_20)
            );
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // Under MediaManagerActivity the items form a three-column grid with 3 dp spacing, nested
        // scrolling turned off and long-press drag reordering. A host that is neither activity
        // gets no layout manager from this method.
        if (getActivity() instanceof MediaManagerActivity) {
            recyclerView.setHasFixedSize(true);


            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(getContext(), 3.0F), true));

            WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(getContext(), 3);
            wrapContentGridLayoutManager.setSmoothScrollbarEnabled(true);
            wrapContentGridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(wrapContentGridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);

            final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                    new MediaItemTouchCallback(mediaAdapter)
                            .setClearListener(new OnDragFinishListener() {
                                @Override
                                public void onDragFinish() {
                                    // After a drop, every item from position 0 to the current
                                    // count is rebound.
                                    mediaAdapter.notifyItemRangeChanged(0, mediaAdapter.getItemCount());
                                }
                            })
            );
            itemTouchHelper.attachToRecyclerView(recyclerView);

//          拖动
            recyclerView.addOnItemTouchListener(
                    new ItemClickTouchListener(recyclerView) {
                        @Override
                        public void onItemLongPress(RecyclerView.ViewHolder holder) {
                            // Reordering is refused while offline; only a toast is shown.
                            if (!SmsUtil.isNetworkAvailable()) {
                                ToastUtils.showText(getString(R.string.errwangluolianjie));
                                return;
                            }
                            Log.d(ImagesFragment.TAG, "onLongClick: " + holder.getLayoutPosition());
                            try {
                                // Drag starts only for items that already have a pic_id, and other
                                // items get a toast instead. A 70 ms vibration marks the start of
                                // the drag. Any exception in this block, such as an index the list
                                // lacks, is swallowed.
                                int pos = holder.getLayoutPosition();
                                LocalMedia localMedia = mediaAdapter.getMediaList().get(pos);
                                if (!StringUtils.isEmpty(localMedia.getPic_id())) {
                                    if (pos != -1) {
                                        //获取系统震动服务
                                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE); //震动70毫秒
                                        vibrator.vibrate(70);
                                        itemTouchHelper.startDrag(holder);
                                    }
                                } else {
                                    ToastUtils.showMessage("图片未上传成功不可拖动");
                                    return;
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder) {
                            super.onItemClick(holder);
                            //do nothing
                        }
                    }
            );
        }
        if (images != null) {
            mediaAdapter.updateMedia(images, true);
        }

        recyclerView.setAdapter(mediaAdapter);

        // Once the list is set, scrolls through every item and back to the start.
        animateScrollToEnd();
    }

    @Override
    public void onMediaSelect(int adapterPosition, ArrayList<LocalMedia> mediaList, boolean changed, MediaViewHolder holder) {
        // adapterPosition must be a valid index in mediaList, else get throws.
        LocalMedia media = mediaList.get(adapterPosition);
        if (media != null) {
            if (!SmsUtil.isNetworkAvailable()) {
                ToastUtils.showText(getString(R.string.errwangluolianjie));
                return;
            }
            // There are three cases. An item with no pic_id, progress 200 and changed false gets a
            // fresh upload. An item with a pic_id opens the preview. Any other state, such as no
            // pic_id with a progress other than 200, does nothing.
            if (StringUtils.isEmpty(media.getPic_id()) && media.getProgs() == 200 && !changed) {
                //not uploaded
                String oldPivId = StringUtils.getFilePath(media);
                if (!StringUtils.isEmpty(oldPivId)) {
                    media.setProgs(0);
                    holder.imgMediaPic.setProgress(0);
                    SelectionManager.getInstance().getUploadQueue().add(oldPivId);
                    String key = StringUtils.buildObjectKey(loginInfo.getUid(), oldPivId);
                    ObjectManager.getInstance().uploadMedia(0, key, oldPivId, media, holder);
                }
            } else if (!StringUtils.isEmpty(media.getPic_id())) {
                Intent intent = new Intent(mContext, PictureExternalPreviewActivity.class);
                // The preview screen gets the whole list and the tapped index. The "remove_meadia"
                // extra is added only under MediaManagerActivity, and the result comes back under
                // REQUEST_PREVIEW.
                intent.putParcelableArrayListExtra("previewSelectList", mediaList);
                intent.putExtra("position", adapterPosition);
                if (getActivity() instanceof MediaManagerActivity) {
                    intent.putExtra("remove_meadia", "remove_meadia");
                }
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        }


    }

    @Override
    public void onMediaClick(int type, int position, ArrayList<LocalMedia> images, LocalMedia localMedia) {
        // Every type, including unhandled ones, is blocked while offline.
        if(!SmsUtil.isNetworkAvailable()){
            ToastUtils.showText(getString(R.string.errwangluolianjie));
            return;
        }
        Intent intent = new Intent(getContext(), GalleryActivity.class);
        switch (type) {
            // Type 0 opens the gallery picker with SELECT_TYPE 0, passing the count of items
            // already in the list when that list is known.
            case 0:
                if (images != null) {
                    intent.putExtra("select_size", images.size());
                }
                intent.putExtra("SELECT_TYPE", 0);
                startActivityForResult(intent, REQUEST_GALLERY_SELECT);
                break;

            // Type -1 deletes localMedia and removes it from the list at once. An item with a
            // pic_id is recorded through addOtherPath and announced with action 925. An emptied
            // list posts ACTION_IMAGE_EMPTY, which MediaManagerActivity answers by swapping in
            // EmptyFragment. An item with a local path is also dropped from SelectionManager's
            // media and path records.
            case -1:
                if (localMedia != null) {
                    AnalyticsUtil.onEvent(mContext, "publish_sale_delete_image");
                    images.remove(localMedia);
                    mediaAdapter.notifyDataSetChanged();
                    if(!StringUtils.isEmpty(localMedia.getPic_id())){
                        SelectionManager.getInstance().addOtherPath(localMedia.getPic_id());
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 925, 1));
                    }

                    if (images.isEmpty()) {
                        EventBus.getDefault().post(new EventBusModel(Object.class, MediaManagerActivity.ACTION_IMAGE_EMPTY, null));
                    }
                    String id = StringUtils.getFilePath(localMedia);

                    if (!StringUtils.isEmpty(id)) {
                        SelectionManager.getInstance().removeMedia(localMedia);
                        SelectionManager.getInstance().removePathOfType(0, id);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Under MediaManagerActivity the current list is posted with action 237 each time the
        // fragment stops.
        if (getActivity() instanceof MediaManagerActivity) {
            EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 237, mediaAdapter.getMediaList()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results change nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_GALLERY_SELECT:
                case REQUEST_PREVIEW:

                    if (isAdded()) {
                        // data is read without a null check, so an OK result must carry an Intent.
                        ArrayList<LocalMedia> list = data.getParcelableArrayListExtra("select_result");
                        if (list != null) {
                            // When present, fromPosition names an item to swap with the front:
                            // with fromPosition 2 and items [a, b, c], the list becomes [c, b, a].
                            int fromPosition = data.getIntExtra("fromPosition", -1);
                            if (fromPosition != -1) {
                                Collections.swap(list, fromPosition, 0);
                            }
                            // The second argument is true for a gallery pick and false for a
                            // preview result. Afterwards the list is broadcast with action 237,
                            // and an empty list also posts ACTION_IMAGE_EMPTY. Only a gallery pick
                            // replays the scroll animation.
                            mediaAdapter.updateMedia(list, requestCode != REQUEST_PREVIEW);
                            mediaAdapter.notifyDataSetChanged();
                            if (mediaAdapter.getMediaList().isEmpty()) {
                                EventBus.getDefault().post(new EventBusModel(Object.class, MediaManagerActivity.ACTION_IMAGE_EMPTY, null));
                            }
                            EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 237, mediaAdapter.getMediaList()));
                            if (requestCode == REQUEST_GALLERY_SELECT) {
                                animateScrollToEnd();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called from the host activity. A null list only redraws the current items, while a non-null
     * list replaces them. Nothing happens before the fragment is added or while the adapter is
     * missing.
     */
    public void updateMediaList(ArrayList<LocalMedia> images) {
        if(isAdded()) {
            if (images == null) {
                if (mediaAdapter != null) {
                    mediaAdapter.notifyDataSetChanged();
                }
            } else {
                if (mediaAdapter != null) {
                    mediaAdapter.updateMedia(images, false);
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void animateScrollToEnd() {
        // scroll through all items, then back to the first one
        if(isAdded()&&recyclerView != null) {
            try {
                // Any exception from this cast or the animator setup is logged instead of thrown.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Counts from 0 up to the list size over 2000 ms and scrolls to each emitted
                // value. With 6 items the view steps through positions 0 to 6 in two seconds. When
                // the animation ends, it jumps back to 0 if the fragment is still added.
                ValueAnimator animator = ValueAnimator.ofInt(0, mediaAdapter.getMediaList().size());
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int position = (Integer) valueAnimator.getAnimatedValue();
                        Log.i(TAG, "onAnimationUpdate: " + position);
                        layoutManager.scrollToPosition(position);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isAdded()) {
                            layoutManager.scrollToPosition(0);
                        }
                    }
                });
                animator.start();
            } catch (Exception e) {
                Logger.error(e);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists the media folders held by LocalMediaManager so the user can pick a folder of photos or
 * videos, and marks each folder holding already selected items with a count. The host activity
 * must implement OnMediaFolderListener. onAttach casts the context to it, folder choices and
 * dismiss taps are reported through it, and onDetach drops it. Arguments from newInstance supply
 * the current selection and the select type (0 photos, 1 videos). onActivityCreated wires up the
 * list and calls loadFolders, and refreshSelectImages repeats that load later with new values.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.gallery.adapter.FolderAdapter;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMediaFolder;
import com.garlatro.mmdealer.view.divider.PaddedDivider;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import app.gallery.listener.OnMediaFolderListener;

import app.gallery.media.LocalMediaManager;

import app.util.DensityUtil;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FolderPicFragment extends BaseFragment implements View.OnClickListener, FolderAdapter.OnFolderClickListener {

    private static final String TAG = "FolderPicFragment";
    private OnMediaFolderListener listener;
    @BindView(R.id.img_album_left_back)
    ImageView img_album_left_back;
    @BindView(R.id.tv_album_title)
    TextView tv_album_title;
    @BindView(R.id.tv_album_right)
    TextView tv_album_right;
    @BindView(R.id.album_recyclerView)
    RecyclerView album_recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rel_album_root)
    View relAlbumRoot;

    private FolderAdapter adapter;

    private List<LocalMediaFolder> folders;
    /**
     * 0 means photos and 1 means videos, as the title and empty-text switches show. Any other
     * value leaves those texts unchanged.
     */
    private int selectType = 0;
    /**
     * Items chosen elsewhere. Folder contents are compared against these by path to set each
     * folder's checked count.
     */
    private ArrayList<LocalMedia> selectedMedia;


    /**
     * The key names must match the ones read back in onActivityCreated.
     */
    public static FolderPicFragment newInstance(ArrayList<LocalMedia> selectedMedia, int selectType) {
        FolderPicFragment model3Fragment = new FolderPicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("previewSelectList", selectedMedia);
        bundle.putInt("SELECT_TYPE", selectType);
        model3Fragment.setArguments(bundle);
        return model3Fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "onAttach: ");
        // Throws ClassCastException if the host does not implement OnMediaFolderListener.
        listener = (OnMediaFolderListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        if (listener != null) {
            listener = null;
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_picture_album;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All setup, including click listeners, the adapter and the first load, happens only when
        // arguments exist.
        if (getArguments() != null) {
            selectType = getArguments().getInt("SELECT_TYPE");
            selectedMedia = getArguments().getParcelableArrayList("previewSelectList");
            // A missing list is replaced with an empty one so later code can iterate it.
            if (selectedMedia == null)
                selectedMedia = new ArrayList<>();
            switch (selectType) {
                case 0://图片
                    tv_album_title.setText(getString(R.string.select_photo));
                    break;
                case 1://视频
                    tv_album_title.setText(getString(R.string.select_video));
                    break;
            }
            tv_album_right.setOnClickListener(this);
            img_album_left_back.setOnClickListener(this);
            relAlbumRoot.setOnClickListener(this);
            tv_empty.setOnClickListener(this);
            adapter = new FolderAdapter(mContext);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((SimpleItemAnimator) album_recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            album_recyclerView.setItemAnimator(new DefaultItemAnimator());
            album_recyclerView.addItemDecoration(new PaddedDivider(mContext, 0, DensityUtil.dp2px(mContext, 0.5f), ContextCompat.getColor(mContext, R.color.line_color)));
            album_recyclerView.setLayoutManager(linearLayoutManager);
            album_recyclerView.setAdapter(adapter);
            adapter.setOnFolderClickListener(this);
            loadFolders();
        }
    }

    /**
     * Each call re-reads folders from the shared LocalMediaManager, so the list reflects what the
     * manager holds at that moment. A null result counts as empty.
     */
    protected void loadFolders() {
        folders = LocalMediaManager.getInstance().getFolders();
        if (folders == null) {
            folders = new ArrayList<>();
        }
        // When folders exist, the empty view is hidden and checked counts are recomputed against
        // selectedMedia. When there are none, the empty text for the select type is shown instead.
        if (!folders.isEmpty()) {
            tv_empty.setVisibility(View.GONE);
            adapter.setFolders(folders);
            updateCheckedState(selectedMedia);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            switch (selectType) {
                case 0://图片
                    tv_empty.setText(getString(R.string.no_photo));
                    break;
                case 1://视频
                    tv_empty.setText(getString(R.string.no_video));
                    break;
            }
        }

    }


    /**
     * Replaces the type and selection and reloads. It needs onActivityCreated to have run so the
     * adapter exists. A null selection is treated as empty by updateCheckedState.
     */
    public void refreshSelectImages(ArrayList<LocalMedia> selectedImages, int selectType) {
        Log.i(TAG, "refreshSelectImages: " + (selectedImages == null));
        this.selectType = selectType;
        this.selectedMedia = selectedImages;

        loadFolders();
    }


    /**
     * 更新图片选择状态
     */
    private void updateCheckedState(List<LocalMedia> result) {
        // Any exception while recounting is logged, and the adapter is left without the recount.
        try {
            // 刷新图片状态
            if (result == null) {
                result = new ArrayList<>();
            }
            List<LocalMediaFolder> folders = adapter.getFolders();
            if (folders != null) {
                // Earlier marks are cleared first so that folders whose items were deselected lose
                // their count.
                for (LocalMediaFolder folder : folders) {
                    if (folder.isChecked()) {
                        folder.setCheckedNum(0);
                        folder.setChecked(false);
                    }
                }
                if (result.size() > 0) {
                    for (LocalMediaFolder folder : folders) {
                        int num = 0;
                        List<LocalMedia> images = folder.getImages();
                        // Each path match between a folder item and a selected item adds one. For
                        // example, a folder of three images with two of them selected ends with
                        // checkedNum 2 and checked true, while a folder with no matches stays
                        // unchecked.
                        for (LocalMedia thumb : images) {
                            for (LocalMedia media : result) {
                                String path = thumb.getPath();
                                if (path.equals(media.getPath())) {
                                    num++;
                                    folder.setChecked(true);
                                    folder.setCheckedNum(num);
                                }
                            }
                        }
                    }
                }
                // The same list is set again so the adapter redraws with the new counts.
                adapter.setFolders(folders);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    public void onClick(View v) {
        // Both the back icon and the right-hand text close the host activity.
        switch (v.getId()) {
            case R.id.img_album_left_back:// 返回
            case R.id.tv_album_right:
                getActivity().finish();
                break;
            // Tapping the empty text first reports a "latest" folder for the current type. It then
            // drops into the root case, so the host is also told to clear its data.
            case R.id.tv_empty:
                selectLatest();
                // falls through
            case R.id.rel_album_root:
                if (listener != null)
                    listener.onDataCleared();
                break;
        }
    }

    /**
     * Sends the "latest" folder name for the select type together with an empty media list. For a
     * type other than 0 or 1 the name stays empty.
     */
    private void selectLatest() {
        String folderName = "";
        ArrayList<LocalMedia> images = new ArrayList<>();
        switch (selectType) {
            case 0:
                folderName = getString(R.string.lately_image);
                break;
            case 1:
                folderName = getString(R.string.lately_video);
                break;
        }

        dispatchSelection(folderName, images);
    }

    @Override
    public void onFolderClick(String folderName, ArrayList<LocalMedia> medias) {
        // A null or empty folder is ignored, so only folders with items reach the host.
        if (medias != null && !medias.isEmpty()) {
            dispatchSelection(folderName, medias);
        }
    }

    /**
     * Nothing is sent while the fragment is detached and listener is null.
     */
    private void dispatchSelection(String selected, ArrayList<LocalMedia> medias) {
        if (listener != null) {
            listener.onFolderMediaChanged(selected, medias);
        }
    }
}

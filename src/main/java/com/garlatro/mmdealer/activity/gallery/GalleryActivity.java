/*
 * Lets the user pick local images or videos from a three-column grid, capture a new photo or
 * recording, and hand the chosen items back to the calling activity. onCreate reads the launch
 * extras and builds a PictureAdapter. Once storage permission is granted, onFolderSelected fills
 * the grid from the LocalMediaManager cache, and runs FolderLoader when that cache holds nothing
 * of the selected type. Selections arrive through adapter callbacks and EventBus events. The
 * confirm button, a single-mode tap or a finished capture end in compressAndReturn or
 * returnSelected, which set the result and close. The folder panel is a FolderPicFragment in
 * lay_folder_root whose height is animated open and shut.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.adapter.GridImageAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaGridAdapter;
import com.garlatro.mmdealer.activity.gallery.adapter.PictureAdapter;
import com.garlatro.mmdealer.activity.gallery.compress.CompressCallbacks;
import com.garlatro.mmdealer.activity.gallery.compress.CompressConfig;
import com.garlatro.mmdealer.activity.gallery.compress.CompressManager;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMediaFolder;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.divider.GridSpacingItemDecoration;
import com.garlatro.mmdealer.view.divider.WrapContentGridLayoutManager;
import com.garteza.vc.ui.RecorderActivity;

import app.callback.ActionCallback;
import app.gallery.listener.OnMediaFolderListener;
import app.util.Logger;
import app.gallery.media.FolderLoader;
import app.gallery.media.LocalMediaManager;
import app.gallery.media.PictureFileUtils;

import app.util.DensityUtil;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryActivity extends BaseActivity implements
		PictureAdapter.PictureActionListener, OnMediaFolderListener {
	/**
	 * Action codes read by test from an EventBusModel aimed at this class: the first replaces the
	 * adapter's selection, the second compresses the carried list and returns it.
	 */
	public final static int ACTION_UPDATE_SELECTED = 1001;
	public final static int ACTION_COMPRESS_SELECTED = 1002;

	private final static String TAG = "GalleryActivity";
	@BindView(R.id.picture_tv_title)
	TextView tvTitle;
	@BindView(R.id.picture_tv_right)
	TextView tvRight;
	@BindView(R.id.picture_tv_ok)
	TextView pictureTvok;
	@BindView(R.id.tv_pic_preview)
	TextView tvPicPreview;
	@BindView(R.id.galleryRecyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.rel_galleay_bottom)
	View relGalleayBottom;
	@BindView(R.id.lay_folder_root)
	FrameLayout layFolderRoot;
	@BindView(R.id.img_picture_arrow)
	ImageView imgPictureArrow;
	@BindView(R.id.lay_pic_title_root)
	LinearLayout layPicTitleRoot;

	private PictureAdapter adapter;

	/**
	 * Pushed to the adapter in onFolderSelected when non-empty; otherwise only the confirm label
	 * is set from its size.
	 */
	protected ArrayList<LocalMedia> selectedMedia;
	protected int selectMode = 1; // 选择模式
	/**
	 * Static, so the value is shared by every instance and carries over to the next launch until
	 * onFolderSelected recomputes it; updateConfirmButton shows it as the denominator.
	 */
	private static int maxSelectCount = GridImageAdapter.maxCount; // 最大选择图片数量
	/**
	 * Absolute path of the file the camera writes to, set before the capture starts, or the
	 * recorder's returned video path; read back in onActivityResult.
	 */
	private String cameraPath;

	// 检测权限list
	private String[] pendingPermissions;
	/**
	 * With cameraCaptured, decides in onActivityResult whether a cancelled capture leaves the
	 * screen; cameraCaptured turns true in onCaptured.
	 */
	private boolean cameraPending = false;
	private boolean cameraCaptured = false;

	/**
	 * 0 for images, 1 for videos; chooses camera or recorder, the default folder title and which
	 * adapter cap applies.
	 */
	public int selectType;
	private boolean mixedMedia = false; // 是否是图片和视频的混合选择模式
	/**
	 * Folder list from LocalMediaManager or FolderLoader; onCaptured reads index 0 as the folder
	 * holding all items.
	 */
	private ArrayList<LocalMediaFolder> folders;
	private ArrayList<LocalMedia> images;
	/**
	 * Subtracted from the adapter caps: with a cap of 9 and 3 already held, 6 more can be picked.
	 */
	private int selectSize = 0; // 已经存在的选择数量
	/**
	 * When false, compressAndReturn returns items without compressing them.
	 */
	private boolean compressEnabled = true;
	/**
	 * Built on the first compression and reused afterwards.
	 */
	private CompressConfig compressConfig;
	/**
	 * Read from the intent (default true) but forced off in mixed mode; passed to the adapter.
	 */
	private boolean showCamera = true;

	/**
	 * @param selectType
	 *            媒体类型（0 图片，1 视频）
	 * @param selectMode
	 *            选择模式
	 */
	public static void launch(Activity activity, int selectType,
			int selectMode, int requestCode) {
		// showCamera is always sent as false and no folderName extra is set, so the screen opens
		// with the default title for the type.
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("SELECT_TYPE", selectType);
		intent.putExtra("select_mode", selectMode);
		intent.putExtra("showCamera", false);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to nearest: 10 dp at density 2.75 gives 27.5
	 * + 0.5 = 28 px.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_gallery;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so test receives events only while this
		// activity exists.
		EventBus.getDefault().register(this);

		final String folderName = getIntent().getStringExtra("folderName");
		selectType = getIntent().getIntExtra("SELECT_TYPE", 0);
		showCamera = getIntent().getBooleanExtra("showCamera", true);
		mixedMedia = getIntent().getBooleanExtra("is_img_video_mixture", false);
		// Mixed image and video picking has no camera cell, whatever the intent says.
		if (mixedMedia) {
			showCamera = false;
		}
		selectSize = getIntent().getIntExtra("select_size", 0); // 已存在资源数量
		selectMode = getIntent().getIntExtra("select_mode", 1);
		compressEnabled = getIntent().getBooleanExtra("COMPRESS_ENABLE", true);

		// Mode 2 is single pick: a tap returns the item at once (see onItemSelect), so the bottom
		// bar with preview and confirm is hidden.
		if (selectMode == 2) {
			// 隐藏底部栏
			relGalleayBottom.setVisibility(View.GONE);
		}

		adapter = new PictureAdapter(this, showCamera, selectMode, false,
				selectType, selectSize);
		adapter.setOnItemActionListener(this);

		// 设置布局管理器
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
				DensityUtil.dp2px(this, 2), false));
		WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(
				this, 3);
		recyclerView.setLayoutManager(manager);

		// The grid is filled only after storage read permission is granted; the isDestroyed check
		// skips the load when the callback runs after the activity is gone.
		checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE,
				R.string.permission_storage_info, new ActionCallback() {
					@Override
					public void onAction() {
						if (!isDestroyed()) {
							onFolderSelected(folderName);
						}
					}
				});

	}

	// 当前列表中没有所选类型的媒体时需要重新加载文件夹
	private boolean needLoadFolders() {
		// True when images is null or holds no item of selectType; the loop goes on after a match,
		// but the result cannot flip back.
		boolean result = true;
		if (images != null) {
			for (LocalMedia media : images) {
				if (media.getType() == selectType) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Confirm and preview are enabled only with at least one item; the label gets the count and
	 * cap, e.g. 2 and 9 formatted into select_wancheng.
	 */
	public void updateConfirmButton(List<LocalMedia> selectedData) {
		if (selectedData.size() != 0) {
			pictureTvok.setEnabled(true);
			tvPicPreview.setEnabled(true);
		} else {
			pictureTvok.setEnabled(false);
			tvPicPreview.setEnabled(false);
		}
		pictureTvok.setText(getString(R.string.select_wancheng,
				selectedData.size(), maxSelectCount));
	}

	@OnClick({ R.id.lay_pic_title_root, R.id.picture_tv_ok, R.id.picture_tv_right,
			R.id.tv_pic_preview })
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回上一层
		case R.id.picture_tv_right:
			// Closes without setting a result, so the caller receives RESULT_CANCELED.
			closeWithResult(2);
			break;
		case R.id.tv_pic_preview: { // 打开选中图片预览列表
			Intent intent = new Intent(this, PicturePreviewActivity.class);
			ArrayList<LocalMedia> selectWrapper = adapter.getSelectedList();
			// The same items go out twice: as the selection and, in a new list, as the items to
			// page through.
			ArrayList<LocalMedia> previewImages = new ArrayList<LocalMedia>();
			for (LocalMedia selectItem : selectWrapper) {
				previewImages.add(selectItem);
			}
			intent.putExtra("previewSelectList", selectWrapper);
			intent.putExtra("previewList", previewImages);
			intent.putExtra("bottom_preview", true); // 是从底部的预览进入的
			intent.putExtra("select_size", selectSize);
			intent.putExtra("SELECT_TYPE", selectType);
			intent.putExtra("is_img_video_mixture", mixedMedia);
			// onActivityResult has no case for request code 100, so the preview's result is not
			// read there.
			startActivityForResult(intent, 100);
			break;
		}
		case R.id.picture_tv_ok: {
			List<LocalMedia> selectWrapper = adapter.getSelectedList();
			// Types other than 0 and 1 match no case and the tap does nothing.
			switch (selectType) {
			// 图片压缩后返回，视频直接返回
			case 0:
				if (selectWrapper == null || selectWrapper.isEmpty()) {
					finish();
				} else {
					compressAndReturn(selectWrapper);
				}
				break;
			case 1:
				returnSelected(selectWrapper);
				break;
			}
			break;
		}
		case R.id.lay_pic_title_root:
			if (adapter != null) {
				ArrayList<LocalMedia> selectWrapper = adapter.getSelectedList();
				if (selectWrapper == null) {
					selectWrapper = new ArrayList<>();
				}
				// The current selection, replaced by an empty list when null, goes both to the
				// manager and to the folder panel.
				LocalMediaManager.getInstance()
						.notifyMediaChanged(selectWrapper);
				showFolderPicker(selectWrapper);
			}
			break;
		}
	}

	/**
	 * 初始化 图片文件夹列表 fragment
	 * 
	 * @param selectedWrappers
	 *            已经选中的项目数据，主要用于回显选中的图片
	 */
	private void showFolderPicker(ArrayList<LocalMedia> selectedWrappers) {
		// The fragment is found by tag: the first call adds it and opens the panel; later calls
		// toggle the panel, refreshing the fragment's selection before reopening it.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		FolderPicFragment fragment = (FolderPicFragment) getSupportFragmentManager()
				.findFragmentByTag("folderpicfragment");
		if (fragment == null) {
			showFolderPanel();
			fragment = FolderPicFragment.newInstance(selectedWrappers,
					selectType);
			// commitAllowingStateLoss lets the add proceed even after the activity state has been
			// saved.
			fragmentTransaction.add(R.id.lay_folder_root, fragment,
					"folderpicfragment").commitAllowingStateLoss();
		} else {
			if (layFolderRoot.getVisibility() == View.VISIBLE) {
				hideFolderPanel();
			} else {
				fragment.refreshSelectImages(selectedWrappers, selectType); // 有可能在预览中单击返回，然后选中，这种情况的话，需要刷新
				showFolderPanel();
			}
		}
	}

	@Override
	public void onCameraClick() {
		openCapture();
	}

	/**
	 * 开启 拍照or拍摄
	 */
	public void openCapture() {
		// Photos need only the camera permission, asked through checkSinglePermission; videos need
		// storage, camera and audio together and use the runtime request code 112.
		switch (selectType) {
		case 0:
			checkSinglePermission(Manifest.permission.CAMERA, R.string.camera,
					new ActionCallback() {
						@Override
						public void onAction() {
							takePhoto();
						}
					});
			break;
		case 1:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The missing permissions are computed once and cached; after a full grant the
				// cached array stays non-empty, so a later capture requests the same permissions
				// again rather than starting the recorder directly.
				if (pendingPermissions == null) {
					List<String> permissions = new ArrayList<>();
					int hasStoragePermission = ContextCompat
							.checkSelfPermission(
									this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE);
					int hasCameraPermission = ContextCompat
							.checkSelfPermission(this,
									Manifest.permission.CAMERA);
					int hasAudioPermission = ContextCompat.checkSelfPermission(
							this, Manifest.permission.RECORD_AUDIO);
					if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
						permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
					if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
						permissions.add(Manifest.permission.CAMERA);
					}
					if (hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
						permissions.add(Manifest.permission.RECORD_AUDIO);
					}
					pendingPermissions = new String[permissions.size()];
					permissions.toArray(pendingPermissions);
				}

				if (pendingPermissions.length == 0) {
					startRecorder();
				} else {
					requestPermissions(pendingPermissions, 112);
				}
			} else {
				startRecorder();
			}
			break;
		}
	}

	/**
	 * Shares request code 99 with the photo capture; onActivityResult tells them apart by the
	 * returnvideo_path extra.
	 */
	private void startRecorder() {
		Intent it = new Intent(this, RecorderActivity.class);
		startActivityForResult(it, 99);
	}

	/**
	 * Does nothing when no app handles the capture intent or no target file is made. cameraPath is
	 * saved first because, with EXTRA_OUTPUT, the camera writes to that file and the result intent
	 * need not carry the path.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = PictureFileUtils.getCameraImageFile(this,
					selectType);
			if (photoFile != null) {
				cameraPath = photoFile.getAbsolutePath();
				String authority = getPackageName() + ".fileProvider";
				// From API 23 a content URI from FileProvider under the package's .fileProvider
				// authority is passed; earlier versions get a plain file URI.
				Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider
						.getUriForFile(this, authority, photoFile) : Uri
						.fromFile(photoFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(takePictureIntent, 99);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the video capture request, code 112, is handled; other codes reach just the
		// superclass call above.
		if (requestCode == 112) {
			boolean needRequestManual = false;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					needRequestManual = true;
				}
			}

			// A denial ends this attempt and the next capture checks again; the recorder starts only
			// when every result is granted.
			if (needRequestManual) {
				// 部分权限没有授予，下次拍摄时重新检查
				pendingPermissions = null;
			} else {
				startRecorder();
			}
		}
	}

	/**
	 * Both captures return under 99: a recording reports its file in returnvideo_path, which
	 * replaces cameraPath; a photo sends no such extra, so the path saved in takePhoto is used. A
	 * blank path skips processing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 相机或录像返回
			case 99:
				if (data != null) {
					String vPath = data.getStringExtra("returnvideo_path");
					Log.d(TAG, "onActivityResult: " + vPath);
					if (!StringUtils.isBlank(vPath)) {
						cameraPath = vPath;
					}
				}
				if (!StringUtils.isBlank(cameraPath)) {
					onCaptured(cameraPath);
				}
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			// A cancel closes the screen only while a capture is pending and nothing has been
			// captured yet.
			if (cameraPending && !cameraCaptured) {
				// 取消了拍照
				finishWithAnimation();
			}
		}
	}

	/**
	 * Fixes photo rotation, asks the media scanner to index the file, inserts the item at the
	 * front of its folder, the all-items folder and the grid, selects it if under the cap, then
	 * passes the selection to compressAndReturn.
	 */
	@SuppressWarnings("unchecked")
	private void onCaptured(String cameraPath) {
		Log.i(TAG, "result: cameraPath= " + cameraPath);
		final File cameraFile = new File(cameraPath);
		if (selectType == 0) {
			// 图片旋转角度处理
			int degree = PictureFileUtils.getBitmapDegree(cameraFile
					.getAbsolutePath());
			compressImageFile(degree, cameraFile);
		}
		// 通知系统相册刷新
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.fromFile(cameraFile)));
		cameraCaptured = true;
		int duration_int;
		LocalMedia wrapper = new LocalMedia();
		wrapper.setPath(cameraPath);
		wrapper.setType(selectType);
		// METADATA_KEY_DURATION is in milliseconds; if the key is absent, extractMetadata gives
		// null and parseInt throws once the finally block has released the retriever.
		if (selectType == 1) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(cameraFile.getPath());
				duration_int = Integer.parseInt(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			} finally {
				try {
					retriever.release();
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		} else {
			// Photos carry a duration of zero.
			duration_int = 0;
		}
		// 确保至少存在一个默认文件夹
		this.ensureDefaultFolder(folders);
		LocalMedia imageWrapper = new LocalMedia(cameraFile.getPath(),
				duration_int, duration_int, selectType);
		// Matched by parent directory name, so the capture lands in the folder of that name or in
		// a new one appended to the list.
		final LocalMediaFolder currentFolder = findOrCreateFolder(
				imageWrapper.getPath(), this.folders); // 获取当前图片所属的文件夹
		currentFolder.getImages().add(0, imageWrapper);
		currentFolder.setImageNum(currentFolder.getImageNum() + 1);
		currentFolder.setFirstImagePath(imageWrapper.getPath());
		currentFolder.setType(selectType);

		// 在第一个文件夹（所有图片）中添加拍摄的结果
		LocalMediaFolder allFolder = this.folders.get(0);
		// Index 0 exists because ensureDefaultFolder ran above.
		allFolder.setFirstImagePath(imageWrapper.getPath());
		allFolder.setType(selectType);

		List<LocalMedia> allFolderImages = allFolder.getImages();
		// 达到100项时移除最后一项
		if (allFolderImages.size() >= 100) {
			allFolderImages.remove(allFolderImages.size() - 1);
		}

		// 取出目前的列表数据
		ArrayList<LocalMedia> currentMediaList = adapter.getMediaList();
		// The adapter's list gets the capture at position 0 and becomes the all-items folder's
		// list, so that folder's count equals the grid size.
		currentMediaList.add(0, imageWrapper);
		allFolder.setImages(currentMediaList);
		allFolder.setImageNum(allFolder.getImages().size());

		ArrayList<LocalMedia> currentSelectedItems = adapter
				.getSelectedList();

		// The cap depends on the type, less the items the caller holds: with a cap of 9 and
		// selectSize 2, the capture is selected only while fewer than 7 items are chosen;
		// otherwise it shows in the grid unselected.
		if ((selectType == 0 ? adapter
				.getSelectedList().size() < GridImageAdapter.maxCount - selectSize : adapter
				.getSelectedList().size() < MediaGridAdapter.maxCount - selectSize)) {
			currentSelectedItems.add(imageWrapper);
			adapter.setSelectedList(currentSelectedItems);
			updateConfirmButton(adapter.getSelectedList());
		}

		// 刷新图片列表数据
		adapter.setMediaList(currentMediaList, selectMode);
		// The selection is returned right after a capture, with or without the new item.
		compressAndReturn(currentSelectedItems);
	}

	// 拍照取消时清空缓存并设置退出动画
	private void finishWithAnimation() {
		// Removes the cached folders, media and selection and sets the slide-down exit transition.
		clearPictureCache();
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	/**
	 * Acts only on an empty list: adds one folder titled for the type, with empty path and cover,
	 * so index 0 can be read afterwards.
	 */
	@SuppressWarnings("unchecked")
	private void ensureDefaultFolder(List<LocalMediaFolder> folders) {
		if (folders.size() == 0) {
			LocalMediaFolder newFolder = new LocalMediaFolder();
			String folderName = "";
			switch (selectType) {
			case 0:
				folderName = getString(R.string.lately_image);
				break;
			case 1:
				folderName = getString(R.string.lately_video);
				break;
			}
			newFolder.setName(folderName);
			newFolder.setPath("");
			newFolder.setFirstImagePath("");
			newFolder.setType(selectType);
			folders.add(newFolder);
		}
	}

	// 根据图片路径，按文件夹名称获取所属文件夹
	@SuppressWarnings("unchecked")
	private LocalMediaFolder findOrCreateFolder(String path,
			List<LocalMediaFolder> folders) {

		// Searches by directory name, not full path; the first folder whose name matches wins.
		File imageFile = new File(path);
		File folderFile = imageFile.getParentFile();

		for (LocalMediaFolder folder : folders) {
			if (folder.getName().equals(folderFile.getName())) {
				return folder;
			}
		}
		// 如果没有创建，那么手动创建一个
		LocalMediaFolder folder = new LocalMediaFolder();
		// A new folder gets the capture as its cover.
		folder.setName(folderFile.getName());
		folder.setPath(folderFile.getAbsolutePath());
		folder.setFirstImagePath(path);

		folders.add(folder);
		return folder;
	}

	/**
	 * 旋转图片
	 */
	private void compressImageFile(final int degree, final File file) {
		// Rotates only; degree 0 or less does nothing. The file is decoded at inSampleSize 2, so a
		// 4000x3000 photo is written back over the original as a rotated 2000x1500 bitmap. Any
		// exception is logged and the capture goes on.
		if (degree > 0) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
						options);
				Bitmap newBitmap = PictureFileUtils.rotateBitmap(degree, bitmap); // 旋转图片
				PictureFileUtils.saveBitmapToFile(newBitmap, file);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	public void onSelectionChanged(ArrayList<LocalMedia> selectedWrapper) {
		// 更新数量
		updateConfirmButton(selectedWrapper);
	}

	/**
	 * In mode 1 a tap opens the preview at that position; otherwise the tapped item alone is
	 * returned, compressed first when it is an image (type 0).
	 */
	@Override
	public void onItemSelect(LocalMedia wrapper, int position, View view) {
		if (wrapper != null) {
			List<LocalMedia> selectedWrapper = new ArrayList<LocalMedia>();
			selectedWrapper.add(wrapper);
			if (selectMode == 1) {
				// 跳转到预览界面
				openPreview(adapter.getMediaList(), position, view);
			} else if (wrapper.getType() == 0) {
				compressAndReturn(selectedWrapper);
			} else {
				returnSelected(selectedWrapper);
			}
		}
	}

	/**
	 * Only types 0 and 1 open the preview. The full list goes to the LocalMediaManager singleton
	 * instead of the intent; the selection, position, held count and tapped item's type travel as
	 * extras.
	 */
	public void openPreview(ArrayList<LocalMedia> models, int position,
			View view) {
		int type = models.get(position).getType();
		switch (type) {
		case 0:
		case 1:
			Intent intent = new Intent(this, PicturePreviewActivity.class);
			LocalMediaManager.getInstance().setAllMedia(models);
			intent.putExtra("previewSelectList", adapter.getSelectedList());
			intent.putExtra("position", position);
			intent.putExtra("select_size", selectSize);
			intent.putExtra("SELECT_TYPE", type);
			intent.putExtra("is_img_video_mixture", mixedMedia);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.pop_show_anim, 0);
			break;
		}
	}

	/**
	 * 清空缓存并关闭当前界面
	 * 
	 * @param action
	 *            返回之后的动作
	 */
	private void closeWithResult(int action) {
		// Actions 1 and 2 do the same; any other value leaves the screen open.
		switch (action) {
		case 1: {
			clearPictureCache();
			finish();
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
			break;
		}
		case 2: {
			clearPictureCache();
			finish();
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the folder panel when it is showing; only a later back leaves.
		if (layFolderRoot != null
				&& layFolderRoot.getVisibility() == View.VISIBLE) {
			// 文件夹列表可见，关掉
			hideFolderPanel();
		} else {
			closeWithResult(2);
			super.onBackPressed();
		}
	}

	/**
	 * The progress dialog spans the compression; success and failure both hand the listener's list
	 * to returnSelected, so a compression error still ends the screen with a result.
	 */
	private void compressAndReturn(List<LocalMedia> selectWrapper) {
		if (!compressEnabled) {
			returnSelected(selectWrapper);
			return;
		}

		startProgressDialog();
		// Created on first use with pixel and quality compression on, then kept for the activity's
		// life.
		if (compressConfig == null) {
			compressConfig = CompressConfig.ofDefaultConfig();
			compressConfig.enablePixelCompress(true);
			compressConfig.enableQualityCompress(true);
		}
		CompressManager.create(this, compressConfig, selectWrapper,
				new CompressCallbacks.CompressListener() {
					@Override
					public void onCompressSuccess(List<LocalMedia> sources) {
						stopProgressDialog();
						returnSelected(sources);
					}

					@Override
					public void onCompressFailed(List<LocalMedia> sources,
							String message) {
						stopProgressDialog();
						returnSelected(sources);
					}
				}).compress();
	}

	/**
	 * 返回选择结果给调用方
	 * 
	 * @param selecteds
	 */
	private void returnSelected(List<LocalMedia> selecteds) {
		// A null or empty list finishes with no result set. Otherwise the items are copied into an
		// ArrayList for the select_result extra and the screen closes.
		if (selecteds == null || selecteds.isEmpty()) {
			finish();
		} else {
			ArrayList<LocalMedia> selectWrapper = new ArrayList<>();
			for (LocalMedia selectWrapperItem : selecteds) {
				selectWrapper.add(selectWrapperItem);
			}
			setResult(RESULT_OK,
					new Intent().putExtra("select_result", selectWrapper));
			closeWithResult(2);
		}
	}

	/**
	 * Runs on the main thread. Events are ignored unless their target equals this object's exact
	 * runtime class, so a subclass instance does not get events aimed at GalleryActivity.
	 */
	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void test(EventBusModel model) {
		if (model == null || !getClass().equals(model.getTarget())) {
			return;
		}
		switch (model.getAction()) {
		case ACTION_UPDATE_SELECTED:
			ArrayList<LocalMedia> selected = (ArrayList<LocalMedia>) model.getData();
			if (selected != null) {
				adapter.setSelectedList(selected);
			}
			break;
		case ACTION_COMPRESS_SELECTED:
			List<LocalMedia> lMedias = (List<LocalMedia>) model.getData();
			if (lMedias == null) {
				lMedias = new ArrayList<>();
			}
			compressAndReturn(lMedias);
			break;
		}
	}

	/**
	 * Empties the shared LocalMediaManager caches of folders, media and selection; closeWithResult
	 * calls it before finishing.
	 */
	protected void clearPictureCache() {
		// 清空缓存中的图片数据
		LocalMediaManager.getInstance().clearFolders();
		LocalMediaManager.getInstance().clearAllMedia();
		LocalMediaManager.getInstance().clearSelectedMedia();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; Glide's memory cache is then cleared and the
		// manager released.
		EventBus.getDefault().unregister(this);
		Glide.get(this).clearMemory();
		LocalMediaManager.getInstance().release();
	}

	/**
	 * Reads cached folders and media (empty lists when missing), sets the title and cap, attaches
	 * the adapter and shows the cached media; the folder loader then runs only if that cache lacks
	 * the selected type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onFolderSelected(String title) {
		if (selectedMedia == null) {
			selectedMedia = new ArrayList<>();
		}

		folders = LocalMediaManager.getInstance().getFolders();
		if (folders == null) {
			folders = new ArrayList<>();
		}

		images = LocalMediaManager.getInstance().getAllMedia();
		if (images == null) {
			images = new ArrayList<>();
		}

		// A blank title means the default view: images keep the folder panel and use the image
		// cap; videos hide the arrow, disable the panel and use the video cap.
		if (title == null || title.equals("")) {
			switch (selectType) {
			case 0:
				tvTitle.setText(getString(R.string.lately_image));
				layPicTitleRoot.setEnabled(true);
				maxSelectCount = GridImageAdapter.maxCount - selectSize;
				break;
			case 1:
				tvTitle.setText(getString(R.string.lately_video));
				imgPictureArrow.setVisibility(View.GONE);
				layPicTitleRoot.setEnabled(false);
				maxSelectCount = MediaGridAdapter.maxCount - selectSize;
				break;
			}
		} else {
			tvTitle.setText(title);
		}

		recyclerView.setAdapter(adapter);
		if (!selectedMedia.isEmpty()) {
			updateConfirmButton(selectedMedia);
			adapter.setSelectedList(selectedMedia);
		} else {
			pictureTvok.setText(getString(R.string.select_wancheng,
					selectedMedia.size(), maxSelectCount));
		}
		adapter.setMediaList(images, selectMode);

		if (needLoadFolders()) {
			// Loads asynchronously; the first folder's items replace the grid, and the folders are
			// kept both here and in the manager. An empty result leaves the grid as it was.
			new FolderLoader(this, selectType).loadFolders(new FolderLoader.FolderLoadCallback() {
				@Override
				public void onFoldersLoaded(ArrayList<LocalMediaFolder> folders) {
					if (folders.size() > 0) {
						LocalMediaFolder folder = folders.get(0);
						images = folder.getImages();
						adapter.setMediaList(images, selectMode);
						GalleryActivity.this.folders = folders;
						LocalMediaManager.getInstance().addFolders(folders);
					}
				}
			});
		}

		// Mixed mode fixes the cap at 9, overriding the type-based cap, and also loads video
		// folders into the manager; the confirm label set above keeps the earlier cap until
		// updateConfirmButton runs again.
		if (mixedMedia) {
			maxSelectCount = 9;
			FolderLoader mixLoader = new FolderLoader(this, 1);
			mixLoader.loadFolders(new FolderLoader.FolderLoadCallback() {
				@Override
				public void onFoldersLoaded(ArrayList<LocalMediaFolder> folders) {
					if (folders == null || folders.isEmpty()) {
						return;
					}
					LocalMediaManager.getInstance().addFolders(folders);
				}
			});
		}

		// A folder choice closes the panel if it is open.
		if (layFolderRoot.getVisibility() == View.VISIBLE) {
			hideFolderPanel();
		}

	}

	@Override
	public void onFolderMediaChanged(String title,
			ArrayList<LocalMedia> images) {
		// Closes the panel, sets the title only when one is given, and replaces the grid only for
		// a non-empty list.
		if (layFolderRoot.getVisibility() == View.VISIBLE) {
			hideFolderPanel();
		}
		if (!StringUtils.isBlank(title)) {
			tvTitle.setText(title);
		}
		if (images != null && !images.isEmpty()) {
			this.images = images;
			// Recycled views are cleared before the swap so none from the old list are rebound.
			recyclerView.getRecycledViewPool().clear();
			adapter.setMediaList(images, selectMode);
		}
	}

	@Override
	public void onDataCleared() {
		// Only hides the panel.
		if (layFolderRoot.getVisibility() == View.VISIBLE) {
			hideFolderPanel();
		}
	}

	public void showFolderPanel() {

		// Made visible before growing from 0 to the screen height; the arrow turns 180 degrees
		// while the panel is open.
		layFolderRoot.setVisibility(View.VISIBLE);
		imgPictureArrow.setRotation(180);
		createHeightAnimator(layFolderRoot, 0, DensityUtil.getScreenHeight(this))
				.start();
	}

	/**
	 * Shrinks from screen height to 0 and sets GONE only when the animation ends, so the panel
	 * counts as visible during the shrink; onBackPressed and showFolderPicker read that
	 * visibility.
	 */
	public void hideFolderPanel() {
		imgPictureArrow.setRotation(0);
		final ValueAnimator animator = createHeightAnimator(layFolderRoot,
				DensityUtil.getScreenHeight(this), 0);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (isFinishing()) {
					animator.cancel();
				} else {
					layFolderRoot.setVisibility(View.GONE);
				}
			}
		});
		animator.start();
	}

	/**
	 * Each frame writes the animated value into the target's layout height; once the activity is
	 * finishing, the animator cancels itself instead. From 0 to 1920, for example, the height
	 * rises through intermediate values to 1920.
	 */
	private ValueAnimator createHeightAnimator(final View target,
			int startHeight, int endHeight) {
		final ValueAnimator animator = ValueAnimator.ofInt(startHeight,
				endHeight);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (isFinishing()) {
					animator.cancel();
				} else {
					int height = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = target
							.getLayoutParams();
					layoutParams.height = height;
					target.setLayoutParams(layoutParams);
				}
			}
		});
		return animator;
	}
}

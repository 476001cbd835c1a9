/*
 * Lets the user pick up to maxSelectCount images from the device's media store, or take a new
 * photo, and returns the chosen file paths to the caller. loadImages fills a synthetic all-images
 * folder and one ImageFolder per parent directory. The grid shows currentFolder with its first
 * cell reserved for the camera, and the slide-in folder list switches currentFolder. The selection
 * is kept as paths in selectedPictures, seeded from the "isSelect" extra and read by the grid
 * adapter, so a picture stays checked in every folder. The OK button or a successful camera shot
 * sets RESULT_OK with the list under EXTRA_SELECTED_PICTURE and finishes.
 */
package com.garlatro.mmdealer.activity.pick;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

import app.util.GlideImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PickPictureActivity extends BaseActivity {
    /**
     * Extra key under which the list of selected absolute file paths is returned.
     */
    public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture";

    private static final int REQUEST_CODE_CAMERA = 0x208;

    /**
     * Cap checked before a picture is toggled on and before the camera opens; with 30 already
     * chosen, a new pick or photo is refused with a toast.
     */
    private static int maxSelectCount = 30;

    private Context context;

    /**
     * Paths passed in through the "isSelect" extra, or null when the caller sent none.
     */
    private ArrayList<String> initialSelected;

    private ImageFolder allFolder;
    /**
     * Maps a directory's absolute path to its index in folders, and is used only while loadImages
     * groups images; it is set to null once loading ends.
     */
    private HashMap<String, Integer> folderIndexMap = new HashMap<>();
    /**
     * Index 0 is always allFolder, added in initView before loadImages appends the per-directory
     * folders in the order they first appear.
     */
    private ArrayList<ImageFolder> folders = new ArrayList<>();
    private ImageFolder currentFolder;

    private ArrayList<String> selectedPictures = new ArrayList<>();
    /**
     * Absolute path of the file the camera is told to write; createImageUri sets it before launch
     * and onActivityResult reads it when the result arrives.
     */
    private String cameraPicturePath = null;

    private Button okButton;
    private Button selectButton;
    private GridView gridView;
    private ListView folderListView;

    private ContentResolver contentResolver;
    private PictureAdapter pictureAdapter;
    private FolderAdapter folderAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_pick_picture_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.color_36373F);
        context = this;
        contentResolver = getContentResolver();
        // The caller's paths are copied into selectedPictures, so earlier picks show as checked
        // and count toward the cap.
        initialSelected = getIntent().getStringArrayListExtra("isSelect");
        if (initialSelected != null) {
            selectedPictures.clear();
            selectedPictures.addAll(initialSelected);
        }
        initView();
        // initView resets the button label to zero selected, so the preselected count is written
        // only after it runs.
        if (initialSelected != null)
            okButton.setText("完成" + selectedPictures.size() + "/" + maxSelectCount);
        stopProgressDialog();
    }

    /**
     * Toggles the folder list: it is made visible before the slide-in starts, while hiding waits
     * for the slide-out to end before setting GONE.
     */
    public void select(View view){
        if (folderListView.getVisibility() == View.VISIBLE){
            hideFolderList();
        }else {
            //Show
            folderListView.setVisibility(View.VISIBLE);
            showFolderList();
            folderAdapter.notifyDataSetChanged();
        }
    }

    public void showFolderList(){
        // The deltas are fractions of the list's own height; Y goes from 1 to 0, so the list
        // slides up from one full height below into place over 200 ms.
        TranslateAnimation animation =new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,1,
                Animation.RELATIVE_TO_SELF,0);
        animation.setDuration(200);
        folderListView.startAnimation(animation);
    }

    public void hideFolderList(){
        // The reverse of showFolderList: Y goes from 0 to 1, so the list slides down by its own
        // height.
        TranslateAnimation animation =new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,1);
        animation.setDuration(200);
        folderListView.startAnimation(animation);

        // The list becomes GONE only when the animation ends, so it stays drawn during the
        // slide-out.
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderListView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hands back the current selection under EXTRA_SELECTED_PICTURE and closes the picker.
     */
    public void selectOk(View view){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        // The all-images group uses a fixed label as its path; setPath takes folderName from the
        // last slash onward, so the name keeps its leading slash.
        allFolder = new ImageFolder();
        allFolder.setPath("/所有图片");
        currentFolder = allFolder;
        folders.add(allFolder);
        okButton = (Button) findViewById(R.id.btn_ok);
        selectButton = (Button) findViewById(R.id.btn_select);

        okButton.setText("完成0/" + maxSelectCount);

        gridView = (GridView) findViewById(R.id.picture_grid);
        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Cell 0 is the camera tile, so grid position p maps to currentFolder.images index
                // p - 1; tapping position 3 toggles the third image.
                if (position == 0) {
                    openCamera();
                } else {
                    PictureAdapter adapter = (PictureAdapter) parent.getAdapter();
                    if (null == adapter) {
                        return;
                    }
                    // The holder comes from the tag set in PictureAdapter.getView and carries this
                    // cell's check mark and mask, which toggleSelection updates in place without
                    // refreshing the whole grid.
                    final PictureViewHolder viewHolder = (PictureViewHolder) view.getTag();
                    if (null == viewHolder) {
                        return;
                    }
                    try {
                        adapter.toggleSelection(viewHolder.checkBox, currentFolder.images.get(position - 1), viewHolder.mask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        folderListView = (ListView) findViewById(R.id.listview);
        folderAdapter = new FolderAdapter();
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching currentFolder changes the grid's count and contents, so the grid is
                // refreshed; the folder list's check icon updates the next time select shows the
                // list.
                currentFolder = folders.get(position);
                hideFolderList();
                pictureAdapter.notifyDataSetChanged();
                selectButton.setText(currentFolder.getFolderName());
            }
        });

        loadImages();
    }

    protected void openCamera() {
        // A photo would become one more selection, so the camera is refused once the cap is
        // reached; 30 of 30 blocks it.
        if (selectedPictures.size() + 1 > maxSelectCount) {
            Toast.makeText(context, "最多选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this file URI, which is null if the directory
            // could not be created.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected Uri createImageUri() {
        {
            Uri photoUri = null;

            // Photos go to a Night subdirectory of the public Pictures directory, which is created
            // on demand.
            File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
            if (!pictureDir.exists()) {
                if (!pictureDir.mkdirs()) {
                    Log.d("MyCameraApp", "failed to create directory");
                    return null;
                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // File names follow IMG_yyyyMMdd_HHmmss.jpg, so the timestamp has a resolution of one
            // second.
            File photoFile = new File(pictureDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            // 保存路径以便在拍照后向选择图片中添加
            cameraPicturePath = photoFile.getAbsolutePath();
            photoUri = Uri.fromFile(photoFile);
            return photoUri;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + resultCode + "----" + requestCode);
        // Only the result code and a pending camera path are checked. On success the photo is
        // appended and the list is returned at once, without going back to the grid; the cap was
        // already checked in openCamera.
        if (resultCode == RESULT_OK && cameraPicturePath != null) {
            selectedPictures.add(cameraPicturePath);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void back(View view) {
        onBackPressed();
    }


    private void loadImages() {
        // Only the file path column is read, newest first, so each folder's first image, which
        // serves as its thumbnail, is its most recently added one.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media.DATA
                }, "", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                String path = cursor.getString(pathColumn);
                // Each image goes into allFolder and, as a separate ImageItem, into its
                // directory's folder; a path with no parent stays in allFolder only.
                allFolder.images.add(new ImageItem(path));
                File folderFile = new File(path).getParentFile();
                if (folderFile == null)
                    continue;
                String folderPath = folderFile.getAbsolutePath();
                ImageFolder folder;
                if (!folderIndexMap.containsKey(folderPath)) {
                    folder = new ImageFolder();
                    folder.setPath(folderPath);
                    folder.setFirstImagePath(path);
                    folders.add(folder);
                    // folders holds distinct instances and the new one was just appended, so
                    // indexOf returns its last index.
                    folderIndexMap.put(folderPath, folders.indexOf(folder));
                } else {
                    folder = folders.get(folderIndexMap.get(folderPath));
                }
                folder.images.add(new ImageItem(path));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The map is needed only while grouping, and the folder indices stay valid because folders
        // is only ever appended to.
        folderIndexMap = null;
    }

    /**
     * Holds one image's absolute path. Selection compares these paths rather than ImageItem
     * instances, so the same picture reached through allFolder and through its directory shares
     * one checked state.
     */
    class ImageItem {
        String path;

        public ImageItem(String path) {
            super();
            this.path = path;
        }
    }

    /**
     * One directory of images, or the synthetic all-images group, with its thumbnail path and
     * display name.
     */
    class ImageFolder {
        private String path;
        private String firstImagePath;
        private String folderName;
        public List<ImageItem> images = new ArrayList<>();

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
            // folderName is the substring from the last slash onward, so /a/b/Camera yields
            // /Camera; every path passed here is absolute or the fixed label, and each contains a
            // slash.
            int lastSeparator = this.path.lastIndexOf("/");
            folderName = this.path.substring(lastSeparator);
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public void setFirstImagePath(String firstImagePath) {
            this.firstImagePath = firstImagePath;
        }

        public String getFolderName() {
            return folderName;
        }
    }

    /**
     * Lists folders with thumbnail, image count and name; getItem and getItemId return null and 0,
     * so the click handler reads folders by position directly.
     */
    class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.pick_picture_list_item, null);
                holder = new FolderViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                holder.countText = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                holder.chooseIcon = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }
            ImageFolder folder = folders.get(position);
            GlideImageLoader.getInstance().loadFixed(mContext,holder.thumbnail,folder.getFirstImagePath(), R.mipmap.pick_picture_ic_picture_loading);
            holder.countText.setText(folder.images.size() + "张");
            holder.nameText.setText(folder.getFolderName());
            // The reference comparison marks the folder currently shown in the grid.
            holder.chooseIcon.setVisibility(currentFolder == folder ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    class FolderViewHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView countText;
        ImageView chooseIcon;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are nulled after super.onDestroy; folderIndexMap is normally already null from
        // loadImages, hence the null check.
        selectedPictures.clear();
        selectedPictures = null;
        folders.clear();
        folders = null;
        if (folderIndexMap != null) {
            folderIndexMap.clear();
            folderIndexMap = null;
        }
        if (gridView != null) {
            // Detaching the adapters drops the views' references to the inner adapter instances,
            // which each hold the activity.
            gridView.setAdapter(null);
        }
        if (folderListView != null) {
            folderListView.setAdapter(null);
        }
    }

    /**
     * Views of one grid cell: the thumbnail, the check mark whose selected state shows a pick, and
     * a mask drawn over picked images.
     */
    public static class PictureViewHolder {
        ImageView image;
        TextView checkBox;
        View mask;
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera tile; a folder of 3 images yields 4 cells.
            return currentFolder.images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PictureViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.pick_picture_grid_item, null);
                holder = new PictureViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv);
                holder.checkBox = (TextView) convertView.findViewById(R.id.check);
                holder.mask = convertView.findViewById(R.id.mask);
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.image.setImageResource(R.mipmap.pick_picture_ic_camera);
                // The camera tile hides the check mark and mask, since a recycled cell may still show them.
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.mask.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                ImageItem imageItem = currentFolder.images.get(position - 1);
                GlideImageLoader.getInstance().loadFixed(mContext,holder.image,imageItem.path,R.mipmap.pick_picture_ic_picture_loading);
                // The selected state is read from selectedPictures by path on every bind, so
                // recycled cells and other folders stay in step.
                boolean selected = selectedPictures.contains(imageItem.path);
                holder.checkBox.setSelected(selected);
                holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }

        /**
         * The check mark's selected state tells whether this tap adds a picture. The cap applies
         * only to adding, so at 30 of 30 a picked image can still be unpicked.
         */
        private void toggleSelection(View checkBox, ImageItem item, View mask) {
            Log.i(TAG, "click: " + item.path);

            if (!checkBox.isSelected() && selectedPictures.size() + 1 > maxSelectCount) {
                Toast.makeText(context, "最多选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedPictures.contains(item.path)) {
                    Log.i(TAG, "click: true");
                    selectedPictures.remove(item.path);
                } else {
                    Log.i(TAG, "click: false");
                    selectedPictures.add(item.path);
                }
                // OK is enabled only while at least one path is selected, and its label shows the
                // count over the cap.
                okButton.setEnabled(selectedPictures.size() > 0);
                okButton.setText("完成" + selectedPictures.size() + "/" + maxSelectCount);
                // The check mark and mask are set from the list rather than flipped, which keeps
                // the cell matching selectedPictures.
                checkBox.setSelected(selectedPictures.contains(item.path));
                mask.setVisibility(selectedPictures.contains(item.path) ? View.VISIBLE : View.GONE);
            }
        }
    }
}

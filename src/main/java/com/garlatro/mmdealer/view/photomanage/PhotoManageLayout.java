/*
 * Shows a set of photos as swipeable pages of up to eight thumbnails in a four-column grid, with
 * page indicator dots, a total count, an upload button that opens a picture picker, and per-photo
 * preview and delete. photoList is the one source of truth: every change to it is followed by
 * rebuilding pageLists and then calling refreshView, which makes the pager recreate its pages and
 * redraws the dots. Newly picked pictures get the cached watermark stamped on and are tracked in
 * addList, while confirmed removals of server photos go to deleteList, so the host can read both
 * lists to sync. The host activity must forward its onActivityResult here for picks to arrive.
 */
package com.garlatro.mmdealer.view.photomanage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.pick.PickPictureActivity;
import com.garlatro.mmdealer.activity.show.ShowImageActivity;
import com.garlatro.mmdealer.app.MMApplication;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.AppConstants;
import com.garlatro.mmdealer.model.normal.PhotoInfo;

import dm.ACache;
import dm.StringUtils;
import dm.ToastUtils;
import dm.ScreenUtils;
import dm.WatermarkUtils;
import dm.DialogUtil;
import dm.ImageLoader;
import dm.BitmapUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.e_2;

public class PhotoManageLayout extends FrameLayout {

    /**
     * A photo's status decides how onDeleteClick treats it and how bindItemView builds its image
     * address: local photos load from their path as is, all others get the base URL prefixed.
     */
    public static final int STATUS_DELETABLE = 1;//删除前弹出确认框
    public static final int STATUS_LOCKED = 2;//认证图片，不可删除
    public static final int STATUS_LOCAL = 3;//本地新选图片，可直接删除

    /**
     * onAddClick starts the picker with this request code, and onActivityResult only acts on
     * results carrying it.
     */
    public static final int REQUEST_PICK_PICTURE = 902;

    Context context;
    AttributeSet attrs;

    /**
     * pageLists is derived from photoList, eight photos per page, and the grid adapters read only
     * pageLists, so it has to be rebuilt after each change to photoList.
     */
    ArrayList<PhotoInfo> photoList;
    ArrayList<ArrayList<PhotoInfo>> pageLists;
    /**
     * addList holds locally picked photos that are not yet on the server; deleteList holds server
     * photos whose removal the user confirmed. Removing a local photo drops it from addList
     * instead of adding it to deleteList.
     */
    ArrayList<PhotoInfo> addList;
    ArrayList<PhotoInfo> deleteList;

    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    RadioGroup radioGroup;
    TextView tvNumberAll, tvNumberLimit, tvUpload;

    private Bitmap watermark;
    private Bitmap watermarkStyle;

    /**
     * The cap is checked only when picked pictures are added in onActivityResult; setPhotoAllList
     * accepts any size.
     */
    private int maxCount = 20;

    /**
     * One listener instance is shared by every grid cell; the handlers recover the clicked photo
     * from the view's tag, which holds its index in photoList.
     */
    View.OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onAddClick(v);
        }
    };
    View.OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onDeleteClick(v);
        }
    };
    View.OnClickListener previewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onPreviewClick(v);
        }
    };

    public PhotoManageLayout(Context context) {
        super(context);
        this.context = context;
        this.attrs = null;
        initView();

    }

    public PhotoManageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public PhotoManageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    /**
     * The watermark bitmap is read from the app cache under "watermark" and is built from the shop
     * name and a style image only on a miss, then cached, so later instances reuse it without
     * rebuilding.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.photomanage_main, this);
        ACache aCache = MMApplication.getInstance().getAcache();
        watermark = aCache.getAsBitmap("watermark");
        if (watermark == null) {
            String shopName = (String) ArgumentMap.getInstance().getBaseParams().get("SHOP_NAME");
            watermarkStyle = BitmapUtils.decodeResource(R.mipmap.img_watermark_style);
            watermark = WatermarkUtils.createWatermark(MMApplication.getAppContext(), shopName, watermarkStyle,
                    ScreenUtils.dip2px(getContext(), 5));
            aCache.put("watermark", watermark);
            BitmapUtils.recycle(watermarkStyle);
        }
        tvNumberAll = (TextView) findViewById(R.id.tv_number_all);
        tvNumberLimit = (TextView) findViewById(R.id.tv_number_limit);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        addList = new ArrayList<>();
        deleteList = new ArrayList<>();
        photoList = new ArrayList<>();

        // photoList is still empty here, so the pager starts with zero pages until setPhotoAllList
        // and refreshView are called.
        pageLists = buildPageLists();

        tvUpload.setOnClickListener(addClickListener);

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Unchecks every dot and checks only the one matching the selected page; with a
                // single page the group has no children and nothing changes.
                int groupCount = radioGroup.getChildCount();
                for (int j = 0; j < groupCount; j++) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(j);
                    rb.setChecked(false);
                    if (j == i) {
                        rb.setChecked(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Copies the elements into a new list, so later adds and removes here do not change the
     * caller's list. It neither refreshes the view nor clears addList or deleteList, so
     * refreshView must be called afterwards.
     */
    public void setPhotoAllList(ArrayList<PhotoInfo> list) {
        photoList = new ArrayList<>();
        for (PhotoInfo photo : list) {
            photoList.add(photo);
        }
        pageLists = buildPageLists();
    }

    public ArrayList<PhotoInfo> getAddList() {
        return addList;
    }

    public ArrayList<PhotoInfo> getDeleteList() {
        return deleteList;
    }

    /**
     * notifyDataSetChanged rebuilds every page because getItemPosition returns POSITION_NONE, and
     * updateIndicator sizes the dots from pageLists, so pageLists must already be rebuilt when
     * this runs.
     */
    public void refreshView() {
        pagerAdapter.notifyDataSetChanged();
        updateIndicator();
        tvNumberAll.setText(photoList.size() + "");
    }

    // 每页8张图片
    private ArrayList<ArrayList<PhotoInfo>> buildPageLists() {
        ArrayList<ArrayList<PhotoInfo>> list = new ArrayList<>();
        if (photoList == null) {
            return list;
        }
        // Photo i goes to page i / 8, and a new page starts whenever i % 8 is zero. For 17 photos
        // this gives pages of 8, 8 and 1, with photo 16 alone on page 2. An empty photoList gives
        // no pages.
        for (int i = 0; i < photoList.size(); i++) {
            int page = i / 8;
            if (i % 8 == 0) {
                list.add(new ArrayList<PhotoInfo>());
            }
            PhotoInfo photo = photoList.get(i);
            list.get(page).add(photo);
        }
        return list;
    }

    /**
     * The context must be an Activity, since the result has to come back through an activity's
     * onActivityResult; any other context fails the cast.
     */
    private void onAddClick(View view) {
        ((Activity) context).startActivityForResult(new Intent(context, PickPictureActivity.class), REQUEST_PICK_PICTURE);
    }

    private void onDeleteClick(View view) {
        // The tag holds the photo's index across all pages, set in bindItemView as pageIndex * 8 +
        // position, so it indexes photoList directly.
        int position = (Integer) view.getTag();
        final PhotoInfo photoInfo = photoList.get(position);
        switch (photoInfo.getStatus()) {
            // A server photo is removed only after the user confirms, and it is then recorded in
            // deleteList for the host to act on.
            case STATUS_DELETABLE:
                DialogUtil.getInstance(context).showConfirmDialog("确定", "确定删除这张照片?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoList.remove(photoInfo);
                        deleteList.add(photoInfo);
                        pageLists = buildPageLists();
                        refreshView();
                    }
                });
                break;
            // A local pick never reached the server, so it is removed at once with no dialog and
            // simply dropped from addList.
            case STATUS_LOCAL:
                photoList.remove(photoInfo);
                addList.remove(photoInfo);
                pageLists = buildPageLists();
                refreshView();
                ToastUtils.showToast((CharSequence) "已删除图片");
                break;
            // A locked photo only triggers a warning; both lists stay untouched. Any other status
            // matches no case and the click does nothing.
            case STATUS_LOCKED:
                DialogUtil.getInstance(context).showAlertDialog("警告", "示例认证图片无法删除!");
                break;
        }
    }

    /**
     * Passes the paths of all photos plus the clicked index, so the viewer opens on that photo and
     * can page through the rest.
     */
    private void onPreviewClick(View view) {
        int position = (Integer) view.getTag();
        Intent intent = new Intent(context, ShowImageActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoInfo photoInfo : photoList) {
            paths.add(photoInfo.getPath());
        }
        intent.putStringArrayListExtra("images", paths);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Only successful results for REQUEST_PICK_PICTURE are handled. Each picked path is stamped
     * with the watermark, which yields a new path; a path that comes back empty is skipped, and
     * every other one becomes a local photo in both addList and photoList.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selected = data.getStringArrayListExtra("intent_selected_picture");
            if (selected != null) {
                DialogUtil.getInstance(context).showLoadingDialog("正在处理图片...");
                for (String path : selected) {
                    // Adding stops once the total reaches maxCount. With 18 photos and 5 picked,
                    // only the first 2 picks are kept.
                    if (photoList.size() >= maxCount) {
                        break;
                    }
                    String path2 = BitmapUtils.addWatermark(path, watermark);
                    if (!StringUtils.isEmpty(path2)) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setStatus(STATUS_LOCAL);
                        photoInfo.setPath(path2);
                        addList.add(photoInfo);
                        photoList.add(photoInfo);
                    }
                }
                // The loading dialog is dismissed only after all picks are processed, and then the
                // pages and view are rebuilt once for the whole batch.
                DialogUtil.getInstance(context).dismissLoadingDialog();
                pageLists = buildPageLists();
                refreshView();
            }
        }
    }

    /**
     * Clears the dots and rebuilds them from scratch on each refresh; zero or one page shows no
     * dots. The dot of the pager's current page starts checked.
     */
    private void updateIndicator() {
        radioGroup.removeAllViews();
        int count = pageLists.size();
        if (count > 1) {
            int position = viewPager.getCurrentItem();
            float margin = getResources().getDimension(R.dimen.pt2);
            for (int i = 0; i < count; i++) {
                RadioButton rb = new RadioButton(context);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins((int) margin, 0, (int) margin, 0);
                rb.setLayoutParams(lp);
                rb.setButtonDrawable(getResources().getDrawable(R.drawable.selector_rb_gray));
                // The dots are display only: they cannot be clicked, and a text size of zero
                // leaves just the drawable showing.
                rb.setClickable(false);
                rb.setTextSize(0);
                if (i == position) {
                    rb.setChecked(true);
                }
                radioGroup.addView(rb);
            }
        }
    }

    /**
     * Each page is a freshly inflated RecyclerView grid bound to that page's sublist of pageLists.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.photomanage_viewpager_item, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            ArrayList<PhotoInfo> list = pageLists.get(position);
            recyclerView.setAdapter(new PhotoGridAdapter(position, list));
            // Four columns, so a full page of eight photos fills two rows.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new SpacingItemDecoration());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageLists == null ? 0 : pageLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes the ViewPager destroy and reinstantiate every page on
         * notifyDataSetChanged, so the pages pick up the rebuilt pageLists.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Adds pt4 of space above each grid cell.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            float spacing = getResources().getDimension(R.dimen.pt4);
            outRect.top = (int) spacing;
        }
    }

    class PhotoGridAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        /**
         * pageIndex turns a position within this page into an index in photoList.
         */
        int pageIndex;
        ArrayList<PhotoInfo> pageList;

        public PhotoGridAdapter(int pageIndex, ArrayList<PhotoInfo> pageList) {
            this.pageIndex = pageIndex;
            this.pageList = pageList;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public int getItemCount() {
            return pageList == null ? 0 : pageList.size();
        }

        public PhotoViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.photomanage_recyclerview_item, parent, false);
            PhotoViewHolder holder = new PhotoViewHolder(view);
            return holder;
        }

        public void bindItemView(PhotoViewHolder holder, int position) {
            PhotoInfo photoInfo = pageList.get(position);
            // Local photos load straight from their device path; the other photos hold a relative
            // path that is joined to the base URL.
            String url = photoInfo.getStatus() == STATUS_LOCAL ? photoInfo.getPath() : AppConstants.IMAGE_BASE_URL + photoInfo.getPath();
            ImageLoader.with(context).a(url).a().a(new Transformation[]{new e_2(context)}).a(holder.photoImage);
            // The index across all pages, e.g. page 1, position 3 gives 1 * 8 + 3 = 11, which the
            // click handlers use on photoList.
            int index = pageIndex * 8 + position;
            holder.photoImage.setTag(index);
            holder.photoImage.setOnClickListener(previewClickListener);
            holder.deleteButton.setTag(index);
            holder.deleteButton.setOnClickListener(deleteClickListener);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);

        }
    }

    /**
     * Counts the photos currently shown, which includes pending local picks and excludes deleted
     * ones.
     */
    public int getPhotoCount() {
        return photoList.size();
    }

}

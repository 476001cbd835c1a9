/*
 * Lets the user pick up to nine of a sale listing's images, turns each picked image into a
 * composed share picture, saves it as a JPEG and hands all of them to the system share chooser.
 * initData builds the grid from the entity's images whose status is 1 and keeps the adapter's
 * selection list. Tapping commit runs a chain of callbacks rather than a loop. generateNext takes
 * the next position from a shared iterator, generateImage loads that image with Glide,
 * composeImage renders it through ShareImageView, and saveBitmap writes it and calls generateNext
 * again. When the iterator runs out the files are shared; a load or write failure resets the
 * iterator and flag so the next tap starts over.
 */
package com.garlatro.mmdealer.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.IdNameModel;

import app.util.Logger;
import com.bumptech.glide.request.target.SimpleTarget;
import app.util.GlideLoader;
import app.util.ImageUtil;
import app.util.ShareUtils;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ImageShareActivity extends BaseActivity {
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    ImageShareAdapter adapter;
    /**
     * Set from the adapter's listener, so it is the adapter's own list; it stays null if initData
     * returned early, which startGeneration treats as nothing selected.
     */
    ArrayList<Integer> selectedPositions;
    ShareImageView shareImageView;
    boolean generating;  //是否正在生成

    /**
     * Shared cursor of the generation chain; null means no run is in progress, and generateNext
     * creates it on the first call of a run.
     */
    Iterator<Integer> selectedIterator;

    Dialog progressDialog;
    ImageView waitIcon;
    TextView dialogText;

    SaleDetailEntity entity;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_image;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return ;

        // Without a bundle or entity the grid is never set up and the screen stays empty.
        entity = (SaleDetailEntity) bundle.getSerializable("entity");

        if (entity == null)
            return;

        adapter = new ImageShareAdapter(mContext);
        List<LocalMedia> medias = entity.getImages();
        if (medias == null || medias.size() == 0) {
            return;
        }

        ArrayList<IdNameModel> items = new ArrayList<>();
        for (LocalMedia media : medias) {
            if (media.getStatus() == 1) {
                IdNameModel model = new IdNameModel();
                // Each item's value is the full image URL. Adapter positions index this filtered
                // list, which generateImage relies on when it reads the URL back.
                model.setValue(ServerConfig.ossMediaBaseUrl + media.getPath());
                items.add(model);
            }
        }
        adapter.setItems(items);
        recyclerview.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives each cell a pt3 gap on its right and bottom edges only.
                int p3 = getResources().getDimensionPixelSize(R.dimen.pt3);
                outRect.right = p3;
                outRect.bottom = p3;
            }
        });

        selectedPositions = new ArrayList<>();

        adapter.setSelectionListener(new ImageShareAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<Integer> itemPositions, int position) {
                selectedPositions = itemPositions;
                // Passing the payload makes the adapter redraw only that cell's mask instead of
                // reloading its image.
                adapter.notifyItemChanged(position, ImageShareAdapter.SELECTION_PAYLOAD);
                // The button shows the current count against the adapter's cap of nine.
                String text = String.format(Locale.CHINA, "完成(%1$d/9)", selectedPositions.size());
                tv_commit.setText(text);
            }
        });

    }

    @OnClick({R.id.tv_back, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_commit:
                startGeneration();
                break;
        }
    }

    private void startGeneration() {
        // The selection is checked before any work starts; an empty or missing selection only
        // shows a toast.
        if (selectedPositions == null || selectedPositions.size() == 0) {
            ToastUtils.showToast("至少选择1张图片");
            return;
        }

        if (selectedPositions.size() > 20) {
            ToastUtils.showToast("最多选择20张图片");
            return;
        }

        // The dialog and its views are built once and reused; dismissing it stops the spinner so
        // the animation does not keep running.
        if (progressDialog == null) {
            progressDialog = new Dialog(mContext);
            progressDialog.setContentView(R.layout.share_image_dialog);
            waitIcon = progressDialog.findViewById(R.id.iv_dialog_wait);
            dialogText = progressDialog.findViewById(R.id.tv_dialog_text);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    waitIcon.clearAnimation();
                }
            });
        }

        progressDialog.show();

        Animation waitAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forever);
        waitAnim.setInterpolator(new LinearInterpolator());
        waitIcon.startAnimation(waitAnim);

        // A fresh render view is attached under ll_parent so it gets laid out. renderShareImage
        // reads its root layout's size, which must be nonzero by the time the first image arrives.
        shareImageView = new ShareImageView(mContext, ShareImageView.LAYOUT_VERSION);
        ll_parent.addView(shareImageView);

        // A run already in progress keeps its iterator; the chain starts only from the idle state.
        if (!generating)
            generateNext();
    }

    private void generateNext() {
        if (selectedIterator == null) {
            generating = true;
            selectedIterator = selectedPositions.iterator();
        }

        if (selectedIterator.hasNext())  { //未完成生成
            final int position = selectedIterator.next();
            // Progress is the item's place in selection order. For example, with selection [4, 0,
            // 7] at position 0 the dialog shows 2/3; positions are distinct because the adapter
            // removes them on uncheck.
            int progress = selectedPositions.indexOf(position) + 1;
            String text = String.format(Locale.CHINA, "正在生成图片...%1$d/%2$d", progress, selectedPositions.size());
            dialogText.setText(text);
            generateImage(position);
        }

        else { //完成生成
            // Clearing the iterator lets a later tap start a new run from the first pick.
            selectedIterator = null;//清空迭代器
            generating = false;
            progressDialog.dismiss();
            shareImages();
        }
    }

    private void generateImage(final int position) {
        String url = adapter.getItems().get(position).getValue();
        // When the activity is destroyed no load starts, and the chain ends here.
        if (!isDestroyed())
            GlideLoader.create(mContext).bigPlaceholder()
                .loadUrl(url).asBitmapRequest()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        if (!isDestroyed())
                            composeImage(position, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (!isDestroyed())
                            stopGeneration();
                    }
                });
    }

    private void composeImage(int position, Bitmap bitmap) {
        String title = entity.generateTitle_inList();
        String content = entity.generateContent_inList(mContext);
        String shopName = entity.getShopname();
        String uid = MainApp.getInstance().getLoginInfo().getUid();
        // The QR code points at this sale's page when the listing's shop id equals the logged-in
        // uid, otherwise at the general download page.
        String shareUrl = entity.getShop_id().equals(uid) ? ServerConfig.shareSellUrl + entity.getSell_id() :
                ServerConfig.shareDownloadUrl;
        Bitmap composeBitmap = shareImageView.renderShareImage(title, content, bitmap, shopName, shareUrl);

        //开始保存
        String filePath = buildFilePath(position);

        saveBitmap(filePath, composeBitmap);
    }

    /**
     * Writes one composed image, replacing any file of the same name, then has the media scanner
     * index it and advances the chain; mkdir creates only the last missing directory level.
     */
    private void saveBitmap(String filePath, Bitmap bitmap) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (!dir.exists())
            dir.mkdir();

        if (file.exists())
            file.delete();

        try {
            FileOutputStream os = new FileOutputStream(file);
            // JPEG at quality 100 keeps the composed text and QR code as sharp as the format
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (Exception e) {
            // A failed write is logged and ends the run; nothing is shared.
            Logger.error(e);
            stopGeneration();
            return;
        }

        Uri uri = Uri.fromFile(file);
        // The scan broadcast makes the new file visible to gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        generateNext();
    }

    /**
     * Resets the run state the same way a successful end does, but shows a failure toast instead
     * of sharing.
     */
    private void stopGeneration() {
        selectedIterator = null;
        generating = false;
        progressDialog.dismiss();
        ToastUtils.showToast("生成图片失败");
    }

    private void shareImages() {
        if (!isDestroyed()) {
            ToastUtils.showToast("生成图片成功");
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(vmPolicy);
            }

            ArrayList<Uri> uriList = new ArrayList<>();
            Uri uri;
            // URIs are rebuilt with the same file-name rule and in selection order, so they match
            // the files saveBitmap wrote.
            for (int i=0; i<selectedPositions.size(); i++) {
                String filePath = buildFilePath(selectedPositions.get(i));
                File file = new File(filePath);
                uri = Uri.fromFile(file);

                uriList.add(uri);
            }
            String content = ShareUtils.buildSaleTitle(entity);

            for (Uri imageUri : uriList) {
                Log.i(TAG, "generateBitmap_success: " + imageUri.toString());
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The action is replaced by ACTION_SEND_MULTIPLE so several image streams can travel
            // in one intent.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            // The sale title goes under a custom extra key, so only receivers that read that key
            // will use it.
            shareIntent.putExtra("Kdescription", content);

            startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1);//1是请求码
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * File names combine the shop id, the listing number and the 1-based item position. For
     * example, shop 12, number 5 and position 0 give 12_5_1.jpg in the photo directory, so sharing
     * the same listing again overwrites the earlier files.
     */
    private String buildFilePath(int index) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(entity.getShop_id())
                .append("_").append(entity.getNum()).append("_")
                .append(index + 1).append(".jpg");
        return ImageUtil.getPhotoDir() + buffer.toString();
    }

    /**
     * The entity goes in as a Serializable under "entity", which initData reads back.
     */
    public static void start(Context context, SaleDetailEntity entity) {
        Intent intent = new Intent(context, ImageShareActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }
}

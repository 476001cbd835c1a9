/*
 * Shows a bottom sheet that shares one link, made of a title, summary, target URL and image, to
 * WeChat chat or timeline, QQ, QZone or Weibo, or copies it to the clipboard. Callers fill the
 * fields through the setters before the user taps an option, because each handler reads them at
 * click time. The WeChat path needs a thumbnail bitmap: if none was set, it downloads the image
 * with Glide first and sends the request from the load callback. Almost every tap ends in dismiss;
 * the one exception is a missing Weibo app, where the sheet stays open.
 */
package com.garlatro.mmdealer.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.WeiboCallbackActivity;
import com.garlatro.mmdealer.MainApp;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import app.manager.ShareBeanHelper;

import app.util.ToastUtils;
import app.util.AppUtils;
import app.util.ImageUtil;
import app.util.ShareUtils;

/**
 * 分享默认弹窗
 */

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";
    /**
     * Unset fields stay null and go into the share payloads unchanged.
     */
    private String shareImageUrl;
    private String shareTitle;
    private String shareSummary;
    private String shareTargetUrl;
    Context context;
    /**
     * The constructor casts the given context to this field, so the dialog must be built with an
     * Activity or it throws ClassCastException.
     */
    private Activity activity;
    private Tencent tencent;
    private IUiListener qqListener;
    private IWXAPI wxApi;
    /**
     * When set, WeChat uses it directly and QQ writes it to a cache file; when null, both fall
     * back to shareImageUrl.
     */
    private Bitmap shareThumbnail;
    private View exportView;

    public ShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        setContentView(R.layout.dialog_app_share_layout);
        tencent = MainApp.getInstance().getTencent();
        TextView weChatTv = (TextView) findViewById(R.id.tv_wechat);
        TextView friendsTv = (TextView) findViewById(R.id.tv_friends);
        TextView qqTv = (TextView) findViewById(R.id.tv_qq);
        TextView qZoneTv = (TextView) findViewById(R.id.tv_qzone);
        TextView copyLinkTv = (TextView) findViewById(R.id.tv_copylink);
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        TextView weiboTv = (TextView) findViewById(R.id.tv_weibo);
        exportView = findViewById(R.id.tv_export);
        // INVISIBLE keeps the export button's layout space while hiding it until setExportListener
        // is called.
        exportView.setVisibility(View.INVISIBLE);
        weChatTv.setOnClickListener(this);
        friendsTv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qZoneTv.setOnClickListener(this);
        copyLinkTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);

        qqListener = ShareUtils.getShareListener();
    }

    /**
     * The text and URL setters return this so they can be chained, but setShareThumbnail returns
     * void and must be called on its own.
     */
    public ShareDialog setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    public ShareDialog setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareDialog setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
        return this;
    }

    public ShareDialog setShareTargetUrl(String shareTargetUrl) {
        this.shareTargetUrl = shareTargetUrl;
        return this;
    }

    /**
     * Export clicks go to the given listener instead of onClick, so this class does not dismiss
     * the sheet for them.
     */
    public ShareDialog setExportListener(View.OnClickListener onClickListener) {
        exportView.setVisibility(View.VISIBLE);
        exportView.setOnClickListener(onClickListener);
        return this;
    }

    public void setShareThumbnail(Bitmap shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * shareFlag is the WeChat scene passed by onClick, either WXSceneSession for a chat or
     * WXSceneTimeline for the timeline.
     */
    private void shareToWechat(final int shareFlag) {
        wxApi = MainApp.getInstance().getIwxapi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        if (shareThumbnail != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareTargetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareSummary;
            msg.setThumbImage(shareThumbnail);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareFlag;
            wxApi.sendReq(req);
        } else {
            // The user is told a download is starting, and the request is then sent
            // asynchronously, often after onClick has already dismissed the dialog.
            ToastUtils.show(activity.getString(R.string.down_image));
            Log.i(TAG, "wechatShare: " + shareImageUrl);
            Glide.with(activity)
                    .load(shareImageUrl)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .thumbnail(0.5f)
                    .override(100, 100)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.i(TAG, "wechatShare: " + (resource == null));
                            // With no bitmap, nothing is sent and the dialog is dismissed.
                            if (resource == null) {
                                dismiss();
                                return;
                            }
                            // The loaded image is center-cropped to exactly 100x100 before it is
                            // attached.
                            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(resource, 100, 100);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareTargetUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareTitle;
                            msg.description = shareSummary;
                            msg.setThumbImage(thumbnail);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = shareFlag;
                            wxApi.sendReq(req);
                        }
                    });
        }
    }

    /**
     * A qqOrQzone of 1 adds the QZone auto-open flag; any other value shares to a plain QQ chat.
     */
    private void shareToQq(int qqOrQzone) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareSummary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareTargetUrl);
        if (shareThumbnail != null) {
            // The bitmap is saved at quality 100 to a fixed file name, so each share overwrites
            // the previous icon, and the same local path goes under both image keys.
            String iconPath = ImageUtil.getPhotoCacheDir(context).getAbsolutePath() + "/shareIcon.jpg";
            ImageUtil.saveBitmap(shareThumbnail, iconPath, 100);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, iconPath);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, iconPath);
        } else {
            // With no bitmap, QQ is given the remote image URL.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImageUrl);
        }
        if (qqOrQzone == 1) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        tencent.shareToQQ(activity, params, qqListener);
    }

    @Override
    public void onClick(View v) {
        // Options are chosen by view id; every case that breaks falls through to the dismiss at
        // the end.
        switch (v.getId()) {
            case R.id.tv_wechat:
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_friends:
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_qq:
                shareToQq(0);
                break;
            case R.id.tv_qzone:
                shareToQq(1);
                break;
            case R.id.tv_copylink:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareTargetUrl));
                ToastUtils.show("已复制");
                // The sheet is still dismissed after this call, at the end of onClick.
                ShareBeanHelper.getInstance().showShareDialog();
                break;
            case R.id.tv_weibo:
                if (!AppUtils.isPackageInstalled(activity, "com.sina.weibo")) {
                    ToastUtils.show(activity.getString(R.string.no_weibo));
                    // Returning here skips dismiss, so the sheet stays open when Weibo is not
                    // installed.
                    return;
                }
                // The receiving activity must read these same four extra keys: title, summary,
                // targetUrl and imageUrl.
                Intent intent = new Intent(activity, WeiboCallbackActivity.class);
                intent.putExtra("title", shareTitle);
                intent.putExtra("summary", shareSummary);
                intent.putExtra("targetUrl", shareTargetUrl);
                intent.putExtra("imageUrl", shareImageUrl);
                activity.startActivity(intent);
                break;
            case R.id.tv_cancel:
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // design_bottom_sheet is the support library's sheet container, and the state change is
        // posted so it runs after layout.
        final View sheet = findViewById(R.id.design_bottom_sheet);
        sheet.post(new Runnable() {
            @Override
            public void run() {
                // Expanding the sheet shows every option at once instead of only the peek height.
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Decodes the bundled square default portrait, which a caller can pass to setShareThumbnail
     * when no share image is available.
     */
    public static Bitmap getDefaultPortrait(Context context) {
        @android.support.annotation.DrawableRes int defaultPortraitId = R.mipmap.ic_user_portrait_default_square;
        return BitmapFactory.decodeResource(context.getResources(), defaultPortraitId);
    }
}

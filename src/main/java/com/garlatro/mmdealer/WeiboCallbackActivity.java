/*
 * Shares a web page through the Weibo SDK, using the title, summary and target URL from the
 * launching intent, and closes itself once the SDK reports how the share ended. onCreate registers
 * the app and either sends the share at once with the launcher icon as thumbnail, or first loads
 * the given image with Glide and sends it with that bitmap. The SDK's reply comes back through
 * onNewIntent, onActivityResult or a recreated onCreate, each of which passes it to
 * doResultIntent. The SDK then calls onComplete, onCancel or onError, and these funnel into
 * onShareResponse, which shows a toast, rewards on success and finishes. The three text fields are
 * filled only on first creation and are read later by the Glide callback and by
 * buildWebpageObject.
 */
package com.garlatro.mmdealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;

import app.manager.ShareTaskManager;

import app.util.ImageUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.UUID;

public class WeiboCallbackActivity extends Activity implements WbShareCallback {
    private IWBAPI shareHandler;
    private boolean shared;
    private String title;
    private String summary;
    private String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any content is added, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 创建微博分享接口实例
        shareHandler = WBAPIFactory.createWBAPI(this);

        // Registration comes before every doResultIntent and shareMessage call below, on both the
        // first creation and a recreation.
        shareHandler.registerApp(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "", ""));

        // On recreation, the current intent is passed to doResultIntent with this activity as
        // listener, so a reply it carries reaches onShareResponse.
        if (savedInstanceState != null) {
            shareHandler.doResultIntent(this.getIntent(), this);
            return;
        }
        // The intent extras are read only on first creation, because a recreated instance returns
        // early above and never builds a message.
        title = this.getIntent().getStringExtra("title");
        summary = this.getIntent().getStringExtra("summary");
        targetUrl = this.getIntent().getStringExtra("targetUrl");

        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no image URL, the launcher icon is sent at once. Otherwise the request is sent only
        // after the image has loaded, or with the launcher icon if the image fails to load.
        if (StringUtils.isEmpty(imageUrl)) {
            shareWithoutImage();
        } else {
            // This toast covers the wait for the download; the share is sent only from the
            // callbacks below.
            ToastUtils.showText(getString(R.string.down_image));
            // The bitmap is requested at 100 by 100 pixels with high priority, and .thumbnail(.5f)
            // also asks Glide for a half-size preview load of the same image.
            Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .thumbnail(.5f)
                    .override(100, 100)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // If the image fails to load, the share still goes out, with the
                            // launcher icon built by buildWebpageObject.
                            shareWithoutImage();
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            // If the resource is null, nothing is shared and the activity stays
                            // open until a result or the user closes it.
                            if (resource != null) {
                                WeiboMultiMessage message = new WeiboMultiMessage();

                                // 创建媒体消息
                                WebpageObject mediaObject = new WebpageObject();
                                // Each message gets a fresh random UUID as its identifier.
                                mediaObject.identify = UUID.randomUUID().toString();
                                mediaObject.title = title;
                                mediaObject.description = summary;
                                mediaObject.thumbData = ImageUtil.bitmapToPngBytes(resource, false);
                                mediaObject.actionUrl = targetUrl;
                                message.mediaObject = mediaObject;

                                // onDestroy nulls shareHandler, so an image that finishes loading
                                // after destruction sends nothing.
                                if (shareHandler != null) {
                                    shareHandler.shareMessage(WeiboCallbackActivity.this, message, false);
                                }
                            }
                        }
                    });
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return it, and that is the intent a later
        // recreation hands to doResultIntent.
        setIntent(intent);
        // 接收微博客户端返回的数据
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享结果由微博 SDK 通过 onActivityResult 返回
        shareHandler.doResultIntent(data, this);
    }

    /**
     * The three SDK callbacks map to codes 0, 1 and 2 for onShareResponse.
     */
    @Override
    public void onComplete() {
        onShareResponse(0);
    }

    @Override
    public void onCancel() {
        onShareResponse(1);
    }

    @Override
    public void onError(UiError error) {
        onShareResponse(2);
    }

    private void onShareResponse(int code) {
        // Per the toasts, 0 is success (which also triggers a global refresh), 1 is cancel and 2
        // is error.
        switch (code) {
            case 2:
                ToastUtils.show(getString(R.string.share_error));
                break;
            case 0:
                ToastUtils.show(getString(R.string.share_success));
                ShareTaskManager.getInstance().shareAndReward();
                break;
            case 1:
                ToastUtils.show(getString(R.string.share_cancel));
                break;
        }
        // The activity finishes on every code, including a value matched by no case.
        finish();
    }

    /**
     * 使用默认图标分享
     */
    private void shareWithoutImage() {
        // This is the fallback path, used both for an empty image URL and for a failed image load.
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = buildWebpageObject();

        if (shareHandler != null) {
            shareHandler.shareMessage(this, message, false);
        }
    }

    /**
     * 构建 {@link WebpageObject} 对象
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = title;
        mediaObject.description = summary;
        // The launcher icon is decoded from resources on each call, and true is passed to
        // bitmapToPngBytes here where the Glide path passes false.
        mediaObject.thumbData = ImageUtil.bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_5), true);
        mediaObject.actionUrl = targetUrl;
        return mediaObject;
    }

    @Override
    protected void onDestroy() {
        if (shareHandler != null) {
            // Clearing the handler makes the null checks before shareMessage skip any share still
            // pending from an image load.
            shareHandler = null;
        }
        super.onDestroy();
    }
}

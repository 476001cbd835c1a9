package com.garlatro.mmdealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;

import transition.LoadTransition;

import target.LoadTarget;

import com.bumptech.glide.Priority;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a_2;
import com.sina.weibo.sdk.utils.m_2;

import refresh.RefreshManager;

import utils.StringUtils;
import utils.ToastUtils;
import utils.ImageLoader;

import share.ShareApi;
import share.ShareApiFactory;
import share.ShareCallbacks;
import share.ShareRequest;
import share.ShareResponse;

/**
 * Sends one webpage share to Weibo and closes once a response arrives. onShareResponse always
 * calls finish, whatever the code.
 */
public class WeiboCallbackActivity extends Activity implements ShareCallbacks.ResponseListener {
    private ShareApi shareHandler;
    private boolean shared;
    private String title;
    private String summary;
    private String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 创建微博分享接口实例
        shareHandler = ShareApiFactory.create(this, "YOUR_WEIBO_APP_KEY");

        shareHandler.registerApp();

        // On recreation, the current intent is passed to handleResponse with this activity as
        // listener, so a reply it carries reaches onShareResponse.
        if (savedInstanceState != null) {
            shareHandler.handleResponse(this.getIntent(), this);
        }
        // Absent extras leave these fields null, and they are passed on unchanged.
        title = this.getIntent().getStringExtra("title");
        summary = this.getIntent().getStringExtra("summary");
        targetUrl = this.getIntent().getStringExtra("targetUrl");

        String imageUrl = getIntent().getStringExtra("imageUrl");
        // With no image URL, the launcher icon is sent at once. Otherwise the request is sent only
        // after the image has loaded.
        if (StringUtils.isEmpty(imageUrl)) {
            shareWithoutImage();
        } else {
            ToastUtils.showText((CharSequence) getString(R.string.down_image));
            // The bitmap is requested at 100 by 100 pixels, with a half-size thumbnail pass,
            // before it is attached to the message.
            ImageLoader.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .thumbnail(.5f)
                    .override(100, 100)
                    .into(new LoadTarget<Bitmap>() {

                        @Override
                        public void onLoaded(Bitmap resource, LoadTransition<? super Bitmap> transition) {
                            // A null bitmap sends nothing.
                            if (resource != null) {
                                a_2 message = new a_2();

                                // 创建媒体消息
                                WebpageObject mediaObject = new WebpageObject();
                                mediaObject.k = m_2.a();
                                mediaObject.l = title;
                                mediaObject.m = summary;
                                mediaObject.a(resource);
                                mediaObject.i = targetUrl;
                                message.a = mediaObject;

                                ShareRequest request = new ShareRequest();
                                // The transaction id is the current time in milliseconds as text,
                                // e.g. 1700000000000 becomes "1700000000000". Two requests in the
                                // same millisecond would share it.
                                request.transaction = String.valueOf(System.currentTimeMillis());
                                request.message = message;
                                if (shareHandler != null) {
                                    shareHandler.sendRequest(WeiboCallbackActivity.this, request);
                                }
                            }
                        }
                    });
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see the reply intent rather than the launching one.
        setIntent(intent);
        // 接收微博客户端返回的数据
        shareHandler.handleResponse(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShareResponse(ShareResponse response) {
        // Per the toasts, 0 is success (which also triggers a global refresh), 1 is cancel and 2
        // is error. Any other code shows nothing but still finishes.
        switch (response.code) {
            case 2:
                ToastUtils.show(getString(R.string.share_error));
                break;
            case 0:
                ToastUtils.show(getString(R.string.share_success));
                RefreshManager.getInstance().refresh();
                break;
            case 1:
                ToastUtils.show(getString(R.string.share_cancel));
                break;
        }
        finish();
    }

    /**
     * 使用默认图标分享
     */
    private void shareWithoutImage() {
        a_2 message = new a_2();
        message.a = buildWebpageObject();

        ShareRequest request = new ShareRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        if (shareHandler != null) {
            shareHandler.sendRequest(this,request);
        }
    }

    /**
     * 构建 {@link WebpageObject} 对象
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.k = m_2.a();
        mediaObject.l = title;
        mediaObject.m = summary;
        mediaObject.a(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_5));
        mediaObject.i = targetUrl;
        return mediaObject;
    }

    @Override
    protected void onDestroy() {
        if (shareHandler != null) {
            shareHandler = null;
        }
        super.onDestroy();
    }
}

/*
 * Bottom sheet for sharing one page to WeChat chat, WeChat timeline, QQ or QQ zone, or copying its
 * link. Callers fill it through chainable setters before a button is tapped. onClick routes each
 * button to shareToWeChat or shareToQQ and then dismisses the sheet for every button. Both share
 * paths use thumbBitmap when it is set; without it, WeChat loads imageUrl through Glide
 * asynchronously and QQ passes imageUrl on as the image address. Whether the export view is
 * visible decides if a WeChat chat share becomes a mini program card or a web page.
 */
package com.garlatro.mmdealer.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import app.util.Logger;
import app.manager.ShareBeanHelper;
import app.util.ImageUtil;
import app.util.ShareUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import app.util.ToastUtils;

@ViewIds(ids = R.layout.dialog_app_share_layout)
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";
    /**
     * Hidden until setExportClickListener runs. Its visibility also selects the mini program
     * branch in shareToWeChat.
     */
    private View exportView;
    private String title;
    private String description;
    private String webpageUrl;
    /**
     * When non-null, both share methods use this bitmap directly instead of loading imageUrl.
     */
    private Bitmap thumbBitmap;
    private Activity activity;
    /**
     * Fetched again from MainApp at the start of every shareToWeChat call.
     */
    private IWXAPI wxApi;

    private Tencent tencent;
    private IUiListener qqListener;
    private String imageUrl;
    Context context;
    private String sellId;

    public ShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        setContentView(R.layout.dialog_app_share_layout);
        tencent = MainApp.getInstance().getTencent();
        //text
        TextView wechatButton = (TextView) findViewById(R.id.tv_wechat);
        TextView wechatCircle = (TextView) findViewById(R.id.tv_friends);
        TextView qqButton = (TextView) findViewById(R.id.tv_qq);
        TextView qzoneButton = (TextView) findViewById(R.id.tv_qzone);
        TextView copyLinkButton = (TextView) findViewById(R.id.tv_copylink);
        TextView cancelPrompt = (TextView) findViewById(R.id.tv_cancel);
        //image
        exportView = findViewById(R.id.tv_export);
        // INVISIBLE rather than GONE, so the export slot keeps its space in the layout.
        exportView.setVisibility(View.INVISIBLE);

        wechatButton.setOnClickListener(this);
        wechatCircle.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        cancelPrompt.setOnClickListener(this);
        // One listener from ShareUtils receives the results of every QQ share started from this
        // sheet.
        qqListener = ShareUtils.getShareListener();
    }

    /**
     * Decodes the bundled square default portrait into a new bitmap, suitable for setThumbBitmap.
     */
    public static Bitmap loadDefaultThumbnail(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_user_portrait_default_square);
    }


    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareDialog setSellId(String sellId) {
        this.sellId = sellId;
        return this;
    }

    public ShareDialog setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
        return this;
    }

    /**
     * Makes the export view visible, which also switches WeChat chat shares without a thumbBitmap
     * to the mini program card.
     */
    public ShareDialog setExportClickListener(View.OnClickListener listener) {
        exportView.setVisibility(View.VISIBLE);
        exportView.setOnClickListener(listener);
        return this;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 微信分享逻辑,分享页面、分享图片
     */
    public void shareToWeChat(final int scene) {
        // scene is a SendMessageToWX.Req scene constant: WXSceneSession from tv_wechat or
        // WXSceneTimeline from tv_friends. Without an installed WeChat client it shows a toast and
        // returns before building anything.
        wxApi = MainApp.getInstance().getIwxapi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
            return;
        }
        //微信分享页面
        if (thumbBitmap != null) {
            // With a ready thumbnail, a web page message is built and sent synchronously to the
            // requested scene.
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webpageUrl;

            WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
            mediaMessage.title = this.title;
            mediaMessage.description = this.description;
            mediaMessage.setThumbImage(thumbBitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            //WXSceneSession WXSceneTimeline
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(activity.getString(R.string.down_image));
            // The mini program card is chosen only for a non-timeline scene while the export view
            // is visible. A tv_friends tap therefore always takes the web page branch below.
            if (scene != SendMessageToWX.Req.WXSceneTimeline && exportView.getVisibility() == View.VISIBLE) {
                //分享小程序
                try {
                    // Glide delivers the bitmap later. onClick dismisses the sheet right after
                    // this method returns, so the callback reads the dialog's fields after
                    // dismissal. Exceptions thrown while starting the load are only logged.
                    Glide.with(activity).load(imageUrl).asBitmap().thumbnail(0.65f).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = ShareDialog.this.webpageUrl;
                            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
                            // sellId is concatenated as is, so an unset id appears in the path as
                            // "null".
                            miniProgramObj.path = "/pages/cateDetails/cateDetails?sell_id=" + sellId;//小程序页面路径

                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = ShareDialog.this.title; // 小程序消息title
                            msg.description = ShareDialog.this.description; // 小程序消息desc
                            // The loaded image is cropped and scaled to 300x200, then converted to
                            // PNG bytes by ImageUtil.
                            msg.thumbData = ImageUtil.bitmapToPngBytes(ThumbnailUtils.extractThumbnail(resource, 300, 200), true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // Mini program cards always go to the chat scene, whatever scene was
                            // passed in.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            wxApi.sendReq(req);
                        }
                    });
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else {
                //加载缩略图后分享网页
                Glide.with(activity).load(imageUrl).asBitmap().priority(Priority.HIGH).thumbnail(0.5f).override(100, 100).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // If no bitmap arrives, the sheet is dismissed and nothing is sent.
                        if (resource == null) {
                            dismiss();
                            return;
                        }
                        Bitmap bitmap = ThumbnailUtils.extractThumbnail(resource, 100, 100);
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        wxWebpageObject.webpageUrl = webpageUrl;
                        WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
                        mediaMessage.title = title;
                        mediaMessage.description = description;
                        mediaMessage.setThumbImage(bitmap);

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = mediaMessage;
                        //WXSceneSession WXSceneTimeline
                        req.scene = scene;
                        // 调用api接口发送数据到微信
                        wxApi.sendReq(req);
                    }
                });
            }
        }

    }

    /**
     * QQ分享逻辑
     */
    public void shareToQQ(int type) {
        // type 1 comes only from the QQ zone button and adds cflag=1; type 0 comes from the QQ
        // button. req_type, title, summary and targetUrl are the same for both.
        final Bundle qzoneParams = new Bundle();
        qzoneParams.putInt("req_type", 1);
        qzoneParams.putString("title", this.title);
        qzoneParams.putString("summary", this.description);
        qzoneParams.putString("targetUrl", webpageUrl);

        if (thumbBitmap != null) {
            String dir = ImageUtil.getPhotoCacheDir(context).getAbsolutePath();
            String fileName = dir + "/shareIcon.jpg";
            // The bitmap is written at quality 100 to a fixed name in the photo cache directory,
            // overwriting the previous share's file. That local path is then given as both
            // imageLocalUrl and imageUrl.
            ImageUtil.saveBitmap(thumbBitmap, fileName, 100);
            qzoneParams.putString("imageLocalUrl", fileName);
            qzoneParams.putString("imageUrl", fileName);
        } else {
            // Without a bitmap, imageUrl is passed on unchanged and may be null if setImageUrl was
            // never called.
            qzoneParams.putString("imageUrl", imageUrl);
        }
        if (type == 1) {
            qzoneParams.putInt("cflag", 1);
        }
        tencent.shareToQQ(activity, qzoneParams, qqListener);
    }

    @Override
    public void onClick(View v) {
        // Every branch, including cancel and unknown ids, falls through to the dismiss below.
        switch (v.getId()) {
            case R.id.tv_wechat:
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_qzone:
                shareToQQ(1);//空间
                break;
            case R.id.tv_qq:
                shareToQQ(0);
                break;
            case R.id.tv_friends:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_copylink:
                //复制链接
                ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link is copied as plain text labelled "text". A toast then appears and
                // ShareBeanHelper is asked to show its share dialog.
                ClipData pecel = ClipData.newPlainText("text", webpageUrl);
                systemService.setPrimaryClip(pecel);
                ToastUtils.showToast("\u5df2\u590d\u5236");
                ShareBeanHelper.getInstance().showShareDialog();
                break;
            case R.id.tv_cancel:
                break;
            default:
        }
        dismiss();
    }


    @Override
    public void show() {
        super.show();
    }
}

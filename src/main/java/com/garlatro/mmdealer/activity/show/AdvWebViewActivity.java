package com.garlatro.mmdealer.activity.show;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.compact.SignedRecordFragment;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.config.UMHybrid;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.OrderInfo;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import app.manager.ImChatManager;

import app.util.Logger;

import app.util.ShareUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import android.util.Base64;
import app.util.DateUtils;
import app.util.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdvWebViewActivity extends BaseActivity {

    /**
     * Callback from the older openFileChooser path. It is set there, answered and cleared in
     * onActivityResult, and answered with null in onDestroy if still pending.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser. Only one may be outstanding, so a new request first answers
     * the old one with null. handleFileChooserResult answers it and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageArray;

    /**
     * Placeholder that is inflated in attachment-preview mode. After inflation getParent() returns
     * null, and every inflate path checks that so the stub is never inflated twice.
     */
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    @BindView(R.id.image_goBack)
    ImageView image_goBack;
    @BindView(R.id.webview_layout)
    WebView advWebView;

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @BindView(R.id.tv_lable_Title)
    TextView tv_lable_Title;
    @BindView(R.id.tv_lable_refresh)
    TextView tv_lable_refresh;
    @BindView(R.id.tv_lable_close)
    ImageView tv_lable_close;

    /**
     * Request code sent with the chooser intent. Both upload result paths only accept a selection
     * that comes back under this code.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 2;

    private String title;

    /**
     * Value of the "code" extra, or 0 when the screen was not opened through startForResult. A
     * nonzero value makes onBackPressed set RESULT_OK.
     */
    private int activityCode;

    private static final String TAG = "AdvWebViewActivity";
    CommViewModel viewModel;

    /**
     * Starts at 0 and becomes 1 at the first sign-status url, so the EventBus post and the history
     * clearing run once per activity instance.
     */
    private int signStatusNotified = 0;
    /**
     * Counts finished page loads in attachment-preview mode. The pdf branch waits for the second
     * one before inflating the placeholder.
     */
    private int pageFinishedCount;
    /**
     * The "suffix" extra, read in onCreate before initWebSettings, which uses it to decide whether
     * file urls may reach other content.
     */
    private String fileSuffix;

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so it works from a non-activity context. No "code" extra is
     * added, so activityCode stays 0 and back sets no result.
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, AdvWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * The request code doubles as the "code" extra. Passing 0 therefore means onBackPressed sets
     * no RESULT_OK for the caller.
     */
    public static void startForResult(Activity mContext, String title, String url, int code) {
        Intent intent = new Intent(mContext, AdvWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        mContext.startActivityForResult(intent, code);
    }


    /**
     * The extra keyed by this class's simple name, with that same name as its value, switches on
     * attachment-preview mode, which onPageFinished checks before it touches the placeholder.
     */
    public static void startWithSuffix(Context mContext, String title, String url, String suffix) {
        Intent intent = new Intent(mContext, AdvWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("suffix", suffix);
        intent.putExtra(AdvWebViewActivity.class.getSimpleName(), AdvWebViewActivity.class.getSimpleName());
        mContext.startActivity(intent);
    }


    public static final String VERSION = "1.6";

    @Override
    protected int getContentView() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        // getIntExtra falls back to 0 when the extra is absent.
        activityCode = getIntent().getIntExtra("code", 0);
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Logger.debug("AdvWebViewActivity----url=" + url + "-------title=" + title);

        // Only when both extras are blank does the page come from loadAdvInfo. If only one is
        // blank, the url is loaded as given.
        if (StringUtils.isBlank(url) && StringUtils.isBlank(title)) {
            loadAdvInfo();
        } else {
            tv_lable_Title.setText(title);

            fileSuffix = getIntent().getStringExtra("suffix");

            // For pdfs the url's UTF-8 bytes are base64-encoded with NO_WRAP, so no line breaks
            // end up inside the viewer's file query parameter.
            if (".pdf".equals(fileSuffix)) {

                byte[] data = null;
                try {
                    data = url.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.report(e);
                    Log.w(TAG, "onOPenFile: " + e.getMessage());
                }

                // Falls back to the raw url when its bytes could not be obtained.
                String base64URL = url;
                if (data != null) {
                    base64URL = Base64.encodeToString(data, Base64.NO_WRAP);
                }

                advWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + base64URL);

            } else {
                advWebView.loadUrl(url);
            }
        }
        // fileSuffix is already set at this point, so the file-access flags derived from it match
        // the loading path chosen above.
        initWebSettings();

        advWebView.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is first given, percent-decoded, to UMHybrid. It is then
                // checked separately by interceptLoadUrl with the raw url. Any failure in decoding
                // or the hybrid call is reported and does not stop the interception.
                try {
                    Log.d("UMHybrid", "shouldOverrideUrlLoading url:" + url);

                    String charset = "UTF-8";
                    // URLDecoder throws IllegalArgumentException on malformed percent escapes. The
                    // catch below handles that.
                    String decodeUrl = URLDecoder.decode(url, charset);
                    UMHybrid mh = UMHybrid.getInstance(mContext);
                    mh.execute(decodeUrl, view);
                } catch (Exception exception) {
                    Logger.report(exception);
                }
                return interceptLoadUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                advWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                Log.i(TAG, "onPageFinished: ");
                // Runs two functions the page is expected to define, after every finished load.
                view.loadUrl("javascript:onPageLoaded()");
                view.loadUrl("javascript:setWebViewFlag()");
                // Analytics page-start is recorded only for urls ending in /index.html.
                if (url != null && url.endsWith("/index.html")) {
                    MobclickAgent.onPageStart("index.html");
                }


                //附件预览：按文件后缀填充占位视图
                if (!StringUtils.isBlank(getIntent().getStringExtra(AdvWebViewActivity.class.getSimpleName()))) {

                    // The count includes every finished load in this mode, for example the viewer
                    // page and any later navigations.
                    pageFinishedCount++;

                    // A non-null parent means the stub has not been inflated yet.
                    if (viewStub.getParent() != null && !StringUtils.isBlank(fileSuffix)) {
                        //获取文件后缀
                        try {
                            // The suffix is lowercased, so ".PNG" matches ".png". Images and text
                            // inflate on the first finished load. Any other suffix is treated as
                            // pdf and only schedules an inflate from the second finish on, one
                            // second later. The parent check is repeated inside the delayed task
                            // because later finishes can queue more tasks, and only the first one
                            // may inflate.
                            switch (fileSuffix.toLowerCase()) {
                                case ".png":
                                case ".jpg":
                                case ".txt":
                                    if (viewStub != null) {
                                        viewStub.inflate();
                                    }
                                    break;
                                case ".pdf":
                                default:
                                    //缺省认为是pdf文件
                                    if (pageFinishedCount >= 2) {
                                        viewStub.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (viewStub != null && viewStub.getParent() != null) {
                                                    viewStub.inflate();
                                                }
                                            }
                                        }, 1000);
                                    }
                                    break;

                            }
                        } catch (Exception e) {
                        }

                    }

                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i(TAG, "onPageStarted: ");
            }
        });


        advWebView.setWebChromeClient(new WebChromeClient() {

            // For Android 4.x
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                launchFileChooser();
            }

            // For Lollipop 5.0+ Devices
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Answers a still-pending earlier request with null before replacing it, so the
                // page is not left waiting on it.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = filePathCallback;
                launchFileChooser();
                // Returning true tells the WebView that filePathCallback will be answered later,
                // in handleFileChooserResult or onDestroy.
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the bar is hidden. Any lower value makes it visible again and updates it,
                // so a new load shows progress after an earlier one finished.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (myProgressBar.getVisibility() == View.GONE)
                        myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isBlank(title)) {
                    // Only titles shorter than 10 characters replace the header. A 9-character
                    // page title is shown, while a 12-character one leaves the extra's title in
                    // place.
                    if (title.length() < 10) {
                        tv_lable_Title.setText(title);
                    }
                }
            }


            // Calls invoke with retain set to false, so the user's choice covers only this request
            // and the page asks again next time.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 网页定位须经用户同意，且只对本次请求有效
                new AlertDialog.Builder(AdvWebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            // Handles window.open and similar requests. A temporary WebView is handed back through
            // the transport message so the engine routes the new window's first navigation into
            // it. Its client loads that url in the main WebView unless interceptLoadUrl handled
            // it. The temporary view is then destroyed from a posted task, outside its own
            // callback. Returning true reports that a window was provided.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                WebView mWebView = new WebView(AdvWebViewActivity.this);


                ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);
                // The WebView must be set on the transport before sendToTarget, or the engine has
                // no window to load into.
                resultMsg.sendToTarget();
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        // The url goes through the same interception as main-view navigations. An
                        // url that was handled outside is not also loaded here.
                        if (!interceptLoadUrl(view, url) && advWebView != null) {
                            advWebView.loadUrl(url);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.destroy();
                            }
                        });
                        return true;
                    }
                });
                return true;
            }


            @Override

            public void onCloseWindow(WebView window) {

                super.onCloseWindow(window);

                Logger.info("AdvWebViewActivity-----onCloseWindow");

                // Destroys the WebView of a window the page closed.
                if (window != null) {
                    window.destroy();
                }

            }

            // result.confirm() is called right after the dialog is shown, so page script continues
            // at once and the dialog only displays the message. The key listener consumes every
            // key, including back, and the dialog is not cancelable, so only the OK button
            // dismisses it. Returning true keeps the WebView from showing its own alert.
            @Override

            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message).setPositiveButton("确定", null);
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                            return true;
                        }
                    });
                    //禁止响应按back键的事件
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    result.confirm();
                } catch (Exception ex) {
                }
                return true;
            }

        });

        // An empty url only shows a toast. On API 23 and above, storage permission is checked
        // first. If it is missing, the url is kept in pendingDownloadUrl and permission is
        // requested with code 111, and onRequestPermissionsResult resumes the download. Below 23
        // the download starts directly.
        advWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("下载地址不能为空");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        startDownload(url);
                    } else {
                        pendingDownloadUrl = url;
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }

                } else {
                    startDownload(url);
                }

            }
        });
    }

    /**
     * 待下载的文件地址
     */
    private String pendingDownloadUrl;

    /**
     * 开始下载
     *
     * @param url
     */
    private void startDownload(String url) {
        // Queues the url with the system DownloadManager and shows a notification during and after
        // the download. Urls containing the marker tested below get a dated .pdf name in the
        // public Downloads folder and a custom MIME type. Other urls keep DownloadManager's
        // default destination and type.
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription("迈迈代理合同下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (url.contains("fadada")) {
            // The name is built from a fixed prefix, DateUtils.getToday() and ".pdf".
            String fileName = "代理协议" + DateUtils.getToday() + ".pdf";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setMimeType("application/com.trinea.download.file");

        }


        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        manager.enqueue(request);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 matches the request made in the download listener. Only the first result is checked
        // because only one permission was requested. On denial nothing happens.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(pendingDownloadUrl)) {
                    ToastUtils.showToast("下载地址不能为空");
                } else {
                    startDownload(pendingDownloadUrl);
                }
            }
        }

    }

    private boolean interceptLoadUrl(WebView view, String url) {
        Logger.info("AdvWebViewActivityinterceptLoadUrl: " + url);
        boolean overrideUrlLoading = false;
        // startActivity throws when no app handles the uri. The catch then returns false, and the
        // WebView tries the url itself.
        if (url.startsWith("tel") || url.endsWith(".apk") || url.contains("weixin://wap/pay") || url.startsWith("tbopen://")) {
            try {
                Uri intentUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
                startActivity(intent);
                overrideUrlLoading = true;
            } catch (Exception e) {
                overrideUrlLoading = false;
            }
        } else if (url.startsWith("mmdealer://")) {

            Log.i(TAG, "interceptLoadUrl: 协议跳转 mmdealer");

            //解析url中的后面的参数，然后调用
            Map<String, String> params = StringUtils.parseUrlParams(url);
            if (params != null) {
                OrderInfo orderInfo = new OrderInfo(params);

                if (orderInfo != null) {
                    routeSkip(orderInfo);
                    overrideUrlLoading = true;
                }
            }
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                overrideUrlLoading = true;
            } catch (Exception e) {
                Logger.report(e);
                overrideUrlLoading = false;
            }
        } else if (url.contains("fadada/editsignstatus") && signStatusNotified == 0) {
            // After one second the back history is cleared, so back leaves the screen instead of
            // returning through earlier pages.
            advWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (advWebView != null) {
                        advWebView.clearHistory();
                    }
                }
            }, 1000);
            // Posts an EventBusModel targeted at SignedRecordFragment with 0 for its other two
            // arguments.
            EventBus.getDefault().post(new EventBusModel(SignedRecordFragment.class, 0, 0));
            signStatusNotified = 1;


        }
        return overrideUrlLoading;
    }

    /**
     * 初始化webview属性
     */
    private void initWebSettings() {
        WebSettings webSettings = advWebView.getSettings();
        advWebView.clearHistory();
        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // Multiple-window support is what routes window.open into onCreateWindow. It is set again
        // further down.
        webSettings.setSupportMultipleWindows(true);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        // The app cache path below is the activity's cache directory.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放控件（隐藏原生+-缩放按钮)
        webSettings.setDisplayZoomControls(false);
        boolean pdfViewer = ".pdf".equals(fileSuffix);
        webSettings.setAllowFileAccessFromFileURLs(pdfViewer);
        webSettings.setAllowUniversalAccessFromFileURLs(pdfViewer);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /**
         * 设置缩小到网页大小
         * 默认为true（内置缩放控件和用户缩放必须设置为true）
         * 否则false
         */
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setSupportMultipleWindows(true);
        advWebView.setLongClickable(true);

        advWebView.setScrollbarFadingEnabled(true);
        advWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        advWebView.setDrawingCacheEnabled(true);
        advWebView.setHorizontalScrollBarEnabled(false);
        advWebView.setVerticalScrollBarEnabled(false);
        // 滚动条是否覆盖内容
        advWebView.setVerticalScrollbarOverlay(true);

        // Page scripts reach this bridge object under the global name "app".
        WebBridgeImpl webBridge = new WebBridgeImpl(mContext);

        advWebView.addJavascriptInterface(webBridge, "app");
    }


    /**
     * Refresh clears the cache, including disk files, before reloading. Back steps through the
     * WebView history and leaves the screen only when there is none. Close always leaves.
     */
    @OnClick({R.id.image_goBack, R.id.tv_lable_refresh, R.id.tv_lable_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lable_refresh:
                advWebView.clearCache(true);
                advWebView.reload();
                break;
            case R.id.image_goBack:
                if (advWebView.canGoBack()) {
                    advWebView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_lable_close:
                onBackPressed();
                break;
        }
    }

    /**
     * Both upload paths use this chooser. It is limited to image types, and the result comes back
     * to onActivityResult under FILE_CHOOSER_REQUEST_CODE.
     */
    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, null), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * 获取选择文件的Uri
     */
    private Uri getChosenFileUri(Intent data) {
        // Accepts an uri whose path ends in .png or .jpg (either case) or whose content type is
        // image/png or image/jpeg. A content uri with no extension but type image/jpeg is
        // accepted. A .gif path with type image/gif shows a toast and returns null.
        if (data != null) {

            Uri uri = data.getData();
            String path = uri != null ? uri.getPath() : null;
            String type = uri != null ? getContentResolver().getType(uri) : null;
            if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG")
                    || "image/png".equals(type) || "image/jpeg".equals(type))) {
                return uri;
            } else {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The array callback is answered on any activity result while it is pending. A result with
        // another request code or a cancel answers it with null.
        if (uploadMessageArray != null) {
            handleFileChooserResult(requestCode, resultCode, intent);
        }
        // Request code 10103 with RESULT_OK is passed on to Tencent.onActivityResultData together
        // with the share listener.
        if (requestCode == 10103 && resultCode == RESULT_OK) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, ShareUtils.getShareListener());
        }
        // The older single-Uri callback gets a format-checked uri or null, and is cleared so it is
        // answered only once.
        if (uploadMessage != null) {
            Uri result = null;
            if (requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
                result = getChosenFileUri(intent);
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    /**
     * Unlike getChosenFileUri, this applies no format check: the intent's data string becomes a
     * one-element array. A missing intent, missing data or cancel yields null, which the WebView
     * treats as no selection.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageArray.onReceiveValue(results);
        // Cleared so neither the next request nor onDestroy answers the same callback again.
        uploadMessageArray = null;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: " + activityCode);
        // A nonzero code, set only by startForResult, reports RESULT_OK to the caller before the
        // screen finishes.
        if (activityCode != 0) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (advWebView != null) {
            // Pauses the WebView before the activity itself pauses. The null check covers the
            // state after destroyWebView.
            advWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back in the WebView history, or calls
        // onBackPressed when there is none. Returning true keeps the default handling from running
        // a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (advWebView.canGoBack()) {
                advWebView.goBack();// 返回前一个页面
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: ");
        if (advWebView != null) {
            advWebView.onResume();
        }
        super.onResume();
        // "nextUri" in ParamCache is a one-shot request. It is loaded on resume and then reset to
        // null, so later resumes do not load it again.
        if (ParamCache.getInstance().getParam("nextUri") != null) {
            String url = ParamCache.getInstance().getParam("nextUri");
            Log.i(TAG, "onResume: nextUri= " + url);
            advWebView.loadUrl(url);
            ParamCache.getInstance().putParam("nextUri", null);
        }
    }

    /**
     * 加载资源数据
     */
    private void loadAdvInfo() {
        // The progress dialog shown here is stopped in the observer. The request body is the JSON
        // of ArgumentMap.createMap(). A null model stops the dialog and leaves the page and title
        // unchanged.
        startProgressDialog();
        Map oHashMap = ArgumentMap.createMap();
        viewModel.getDuibaAutoLogin(com.alibaba.fastjson.JSON.toJSONString(oHashMap)).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object advInfoModel) {
                handleAdvInfo((AdvInfoModel) advInfoModel);
            }

            public void handleAdvInfo(@Nullable AdvInfoModel advInfoModel) {
                stopProgressDialog();
                if (advInfoModel != null) {
                    advWebView.loadUrl(advInfoModel.getUrl());
                    tv_lable_Title.setText(advInfoModel.getTitle());
                }
            }
        });
    }

    /**
     * 路由切换
     */
    private void routeSkip(OrderInfo orderInfo) {
        if (orderInfo != null) {
            String type = orderInfo.getOrder_type();

            if (!StringUtils.isBlank(type)) {
                String orderId = orderInfo.getOrder_id();
                Log.d(TAG, "routeSkip: " + type + "----" + orderId);
                switch (type) {
                    case "im":
                        if (LoginUtils.requireLogin(mContext)) {

                            if (!StringUtils.isBlank(orderId)) {
                                ImChatManager.getInstance().startPrivateChat2(AdvWebViewActivity.this, orderId, orderInfo.getTitle());
                            }
                        }
                        break;
                    case "sell":
                        if (!StringUtils.isBlank(orderId)) {
                            NewSellDetailActivity.start(mContext, orderId);
                        }
                        break;
                    case "buy":
                        if (!StringUtils.isBlank(orderId)) {
                            BuyDetailActivity.start((Context) mActivity, orderId);
                        }
                        break;
                    case "shop":
                        break;
                    case "web":
                        String value = orderInfo.getValue();
                        if (!StringUtils.isBlank(value)) {
                            finish();
                            // The new instance gets an empty title and a non-blank url, so it
                            // loads the url directly instead of calling loadAdvInfo.
                            AdvWebViewActivity.start(AdvWebViewActivity.this, "", value);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending upload callbacks are answered with null, so the WebView is not left waiting on a
        // chooser that will never return.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        destroyWebView();
        super.onDestroy();
        Logger.info("AdvWebViewActivity..........................onDestroy");
    }

    /**
     * Detaches the WebView from its parent, drops both clients so no more callbacks reach this
     * activity, stops loading and turns off JavaScript, then destroys it. advWebView is set to
     * null afterwards, so the null checks in onPause, onResume, the delayed history clearing and
     * the new-window handler skip it.
     */
    public void destroyWebView() {
        if (advWebView != null) {
            ViewParent parent = advWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(advWebView);
            }
            advWebView.setWebChromeClient(null);
            advWebView.setWebViewClient(null);
            advWebView.stopLoading();

            advWebView.getSettings().setJavaScriptEnabled(false);
            advWebView.clearHistory();
            advWebView.clearView();
            advWebView.removeAllViews();
            try {
                advWebView.destroy();
                advWebView = null;
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * Accepts events targeted at Object.class or at this class. Action 1101 calls the page
     * function onLoginSuccess, and any other action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusModel message) {
        if (message.getTarget().equals(Object.class) || message.getTarget().equals(this.getClass())) {
            switch (message.getAction()) {
                case 1101:
                    advWebView.loadUrl("javascript:onLoginSuccess()");
                    break;
            }
        }
    }

}

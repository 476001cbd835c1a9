/*
 * Wraps Glide so callers pick an image source and an output form in two fluent steps. create(),
 * plus the optional placeholder setters, configures a loader. loadUrl or loadResource records the
 * source on that loader and returns an inner RequestBuilder. asRequest, asBitmapRequest or
 * asDrawableRequest then turns it into a Glide request builder with a listener attached. URL
 * requests recover from some failures by loading a local image into the same target, or by
 * retrying a rewritten URL; resource requests leave every failure to Glide.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garlatro.mmdealer.R;

/**
 * 图片加载类
 */

public class GlideLoader {

    private GlideLoader() {
    }

    private static final String TAG = "GlideWrapper";

    /**
     * Every RequestBuilder this loader returns shares these fields, and the as... methods read
     * them when they are called, not when loadUrl or loadResource ran.
     */
    private Context context;
    private int placeholderResId;
    private String imageUrl;
    private int imageResId;
    /**
     * Holds kindResource or kindUrl after a load call and stays 0 before one; the switch
     * statements map 0 to a null result.
     */
    private int loadType;

    /**
     * These are instance fields, but final with constant initializers, so they count as constants
     * and can serve as switch case labels; only their being distinct matters.
     */
    private final int kindResource = 10;
    private final int kindUrl = 20;

    public static GlideLoader create(Context context) {
        GlideLoader glideLoader = new GlideLoader();
        glideLoader.init(context);
        return glideLoader;
    }

    private void init(Context context) {
        this.context = context;
        // Default image for a 403 failure until a placeholder setter replaces it.
        placeholderResId = R.mipmap.ic_illegal_small;
    }

    /**
     * The listeners read placeholderResId only when a failure happens, so a change made after
     * building a request still affects that request's 403 fallback.
     */
    public GlideLoader setPlaceholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public GlideLoader smallPlaceholder() {
        this.placeholderResId = R.mipmap.ic_illegal_small;
        return this;
    }

    public GlideLoader bigPlaceholder() {
        this.placeholderResId = R.mipmap.ic_illegal_big;
        return this;
    }

    /**
     * The source is stored on the outer loader, so calling loadUrl after this also makes this
     * returned builder produce the URL request; keep one load call per loader.
     */
    public RequestBuilder<Integer> loadResource(int imageResId) {
        RequestBuilder<Integer> requestBuilder = new RequestBuilder<>();
        GlideLoader.this.imageResId = imageResId;
        loadType = kindResource;
        return requestBuilder;
    }

    public RequestBuilder<String> loadUrl(String imageUrl) {
        RequestBuilder<String> requestBuilder = new RequestBuilder<>();
        GlideLoader.this.imageUrl = imageUrl;
        loadType = kindUrl;
        return requestBuilder;
    }

    /**
     * Returning true from onException tells Glide the listener handled the failure, so Glide skips
     * its own failure handling for the target; returning false leaves it to Glide.
     */
    private DrawableRequestBuilder<String> buildUrlRequest(final String imageUrl) {
        return Glide.with(context).load(imageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Logger.info("GlideWrapperonException: e= " + e);
                        Logger.info("GlideWrapperonException: model= " + model);
                        Logger.info("GlideWrapperonException: target= " + target);
                        // Matches on the exception's text, so any exception whose string holds 403
                        // shows the configured placeholder in the same target.
                        if (e != null && e.toString().contains("403")) {//加载本地占位图
                            Glide.with(context).load(placeholderResId).into(target);
                        } else if (e != null && e.toString().contains("424")) {//加载本地默认头像
                            Glide.with(context).load(R.mipmap.ic_user_portrait_default).into(target);
                        } else if (model != null && model.contains("mmgj_")) {//对链接冲刷后再重载一遍
                            String replace = model.replace("mmgj_", "");
                            GlideLoader.create(context).loadUrl(replace).asRequest().into(target);
                        } else {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // False lets Glide deliver the loaded drawable to the target as usual.
                        return false;
                    }
                });
    }

    /**
     * Both callbacks return false, so resource loads get Glide's default success and failure
     * handling.
     */
    private DrawableRequestBuilder<Integer> buildResourceRequest(final int imageResId) {
        return Glide.with(context).load(imageResId)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    /**
     * Same recovery as buildUrlRequest but decoded as Bitmap, so each fallback load also calls
     * asBitmap to fit the Bitmap target.
     */
    private BitmapRequestBuilder<String, Bitmap> buildBitmapRequest(final String imageUrl) {
        return Glide.with(context).load(imageUrl).asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        Logger.info("GlideWrapperonException: e= " + e);
                        Logger.info("GlideWrapperonException: model= " + model);
                        Logger.info("GlideWrapperonException: target= " + target);
                        if (e != null && e.toString().contains("403")) {//加载本地占位图
                            Glide.with(context).load(placeholderResId).asBitmap().into(target);
                        } else if (e != null && e.toString().contains("424")) {//加载本地默认头像
                            Glide.with(context).load(R.mipmap.ic_user_portrait_default).asBitmap().into(target);
                        } else if (model != null && model.contains("mmgj_")) {//对链接冲刷后再重载一遍
                            String replace = model.replace("mmgj_", "");
                            // The retry goes back through asBitmapRequest, so it is again a Bitmap
                            // request with this same listener logic.
                            GlideLoader.create(context).loadUrl(replace).asBitmapRequest().into(target);
                        } else {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    private BitmapRequestBuilder<Integer, Bitmap> buildResourceBitmapRequest(final int imageResId) {
        return Glide.with(context).load(imageResId).asBitmap()
                .listener(new RequestListener<Integer, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Integer model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }


    /**
     * GIF form of the URL recovery with no 424 branch: such a failure goes on to the token check
     * and otherwise returns false.
     */
    private GifRequestBuilder<String> buildDrawableRequest(final String imageUrl) {
        return Glide.with(context).load(imageUrl).asGif()
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        Logger.info("GlideWrapperonException: e= " + e);
                        Logger.info("GlideWrapperonException: model= " + model);
                        Logger.info("GlideWrapperonException: target= " + target);
                        if (e != null && e.toString().contains("403")) {//加载本地占位图
                            Glide.with(context).load(placeholderResId).asGif().into(target);
                        } else if (model != null && model.contains("mmgj_")) {//对链接冲刷后再重载一遍
                            String replace = model.replace("mmgj_", "");
                            // The retry goes back through asDrawableRequest, so it is again a GIF
                            // request with this same listener logic.
                            GlideLoader.create(context).loadUrl(replace).asDrawableRequest().into(target);
                        } else {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    /**
     * The pass-through listener leaves GIF resource loads entirely to Glide.
     */
    private GifRequestBuilder<Integer> buildResourceDrawableRequest(final int imageResId) {
        return Glide.with(context).load(imageResId).asGif()
                .listener(new RequestListener<Integer, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }


    /**
     * Being a non-static inner class, it reads loadType, imageUrl and imageResId from the loader
     * that made it; T is only a type label and is not checked against the stored source.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public class RequestBuilder<T> {
        public DrawableRequestBuilder<T> asRequest() {
            // The raw type lets either builder be returned as DrawableRequestBuilder<T>; the
            // result stays null when loadType matches neither kind.
            DrawableRequestBuilder request = null;
            switch (loadType) {
                case kindResource:
                    request = buildResourceRequest(imageResId);
                    break;

                case kindUrl:
                    request = buildUrlRequest(imageUrl);
                    break;

                default:
                    break;
            }
            return request;
        }

        // The suppression covers returning the raw BitmapRequestBuilder as the typed one.
        @SuppressWarnings("unchecked")
        public BitmapRequestBuilder<T, Bitmap> asBitmapRequest() {
            BitmapRequestBuilder bitmapRequest = null;
            switch (loadType) {
                case kindResource:
                    bitmapRequest = buildResourceBitmapRequest(imageResId);
                    break;

                case kindUrl:
                    bitmapRequest = buildBitmapRequest(imageUrl);
                    break;

                default:
                    break;
            }
            return bitmapRequest;
        }

        public GifRequestBuilder<T> asDrawableRequest() {
            // Picks the GIF builders; as in the other two methods, the result is null when no load
            // call has set loadType.
            GifRequestBuilder bytesRequest = null;
            switch (loadType) {
                case kindResource:
                    bytesRequest = buildResourceDrawableRequest(imageResId);
                    break;

                case kindUrl:
                    bytesRequest = buildDrawableRequest(imageUrl);
                    break;

                default:
                    break;
            }
            return bytesRequest;
        }
    }
}

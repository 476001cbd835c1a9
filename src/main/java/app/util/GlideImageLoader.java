/*
 * Wraps common Glide request chains behind one shared instance that holds no fields, so callers
 * pick a loading style by method. The styles cover avatars cropped and rounded or circled, general
 * images with placeholders, priorities and half-size thumbnails, GIFs, and a watermarked image.
 * Every load method builds a request from the given Context and ends in into(), which binds the
 * request to that ImageView. The avatar and watermark listeners swap in a fixed drawable when the
 * failure's text contains certain codes. The remaining methods pause, resume or clear Glide's
 * requests and caches for a Context.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.config.WatermarkTransformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 图片加载工具类
 */
public class GlideImageLoader {

    private static final String TAG = "GlideUtil";
    /**
     * Created lazily by getInstance. It carries no fields of its own, so every caller gets the
     * same behaviour from it.
     */
    private static GlideImageLoader instance;

    /**
     * 私有构造函数，禁止外部实例化
     */
    private GlideImageLoader() {
    }

    /**
     * 获取单例实例
     * @return GlideImageLoader 单例实例
     */
    public static GlideImageLoader getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two threads that both passed the first check from creating two instances.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    // ================= 通用配置常量 =================
    static class GlideConstants {
        public static final int DEFAULT_COUNT = 10;
        /**
         * Corner radius passed to RoundedCornersTransformation with a margin of 0. loadAvatar and
         * loadRounded share it, so both draw the same rounding.
         */
        public static final int CORNER_RADIUS = 6;
        public static final float THUMBNAIL_SCALE = 0.5f;
    }

    // ================= 公共加载方法 =================

    /**
     * 加载头像图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public void loadAvatar(Context context, ImageView imageView, String url) {
        // Decodes as a Bitmap so the transforms apply to a single frame. CenterCrop runs first to
        // fill the view, then the corners are rounded on the cropped result, so the corners sit at
        // the view's edges.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.ic_user_portrait_default)
                .error(R.mipmap.ic_user_portrait_default)
                .transform(new Transformation[]{new CenterCrop(context),
                        new RoundedCornersTransformation(context, GlideConstants.CORNER_RADIUS, 0)})
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so the error drawable
                        // is not set and the substitute load owns the view. Returning false lets
                        // Glide show ic_user_portrait_default. The check is on the exception's
                        // text, so any message containing 403 matches.
                        if (e != null && e.toString().contains("403")) {
                            Glide.with(context)
                                    .load(Integer.valueOf(R.mipmap.ic_illegal_small))
                                    .dontAnimate()
                                    .into(imageView);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model,
                                                   Target<Bitmap> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        // False lets Glide put the bitmap into the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载头像图片（默认头像作为占位图和错误图）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public void loadWithPlaceholder(Context context, ImageView imageView, String url) {
        // Unlike loadAvatar there is no listener, so every failure shows the default portrait, and
        // the image is cut to a circle instead of rounded corners.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.ic_user_portrait_default)
                .error(R.mipmap.ic_user_portrait_default)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                .into(imageView);
    }

    /**
     * 加载通用图片（带加载中和错误占位图）
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param loadingResId 加载中占位图
     * @param errorResId 错误占位图
     */
    public void loadWithPlaceholderAndError(Context context, ImageView v,
                                            String url, int loadingResId, int errorResId) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk, so a
        // repeat load at the same size skips both the download and the crop.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(loadingResId)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorResId)
                .into(v);
    }

    /**
     * 加载通用图片（只带占位图）
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param placeholder 占位图资源ID
     */
    public void loadWithPlaceholderBoth(Context context, ImageView v,
                                       String url, int placeholder) {
        // Differs from loadWithPlaceholderAndError only in having no error drawable set.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v);
    }

    /**
     * 高优先级加载图片
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     */
    public void loadHighPriority(Context context, ImageView v, String url) {
        // thumbnail(0.5f) starts a second request at half the target size alongside the full one
        // and shows it until the full image arrives. dontAnimate drops the fade, so the swap is
        // instant.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .dontAnimate()
                .into(v);
    }

    /**
     * 加载缩略图和大图
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param resId 占位图资源ID
     */
    public void loadThumbnail(Context context, ImageView v, String url, int resId) {
        // There is no centerCrop here, so the image keeps the ImageView's own scale type. The same
        // resId serves as placeholder and error drawable.
        Glide.with(context)
                .load(url)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .error(resId)
                .into(v);
    }

    /**
     * 加载资源图片
     * @param context 上下文
     * @param v 目标ImageView
     * @param resId 资源ID
     */
    public void loadResource(Context context, ImageView v, int resId) {
        // Boxing to Integer routes the id to Glide's resource-id loader instead of treating it as
        // another kind of model.
        Glide.with(context).load(Integer.valueOf(resId))
                .centerCrop()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .dontAnimate()
                .into(v);
    }

    /**
     * 加载带缩略图的图片
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param resId 占位图资源ID
     */
    public void loadWithPlaceholderAndThumb(Context context, ImageView v,
                                           String url, int resId) {
        // The order of error, centerCrop and placeholder doesn't matter, because each only sets an
        // option before into() runs the request.
        Glide.with(context)
                .load(url)
                .error(resId)
                .centerCrop()
                .placeholder(resId)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .dontAnimate()
                .into(v);
    }

    /**
     * 加载固定默认值的图片
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param resId 默认资源ID
     */
    public void loadFixed(Context context, ImageView v, String url, int resId) {
        Glide.with(context)
                .load(url)
                .error(resId)
                .placeholder(resId)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .dontAnimate()
                .into(v);
    }

    /**
     * 加载图片（跳过内存缓存）
     * @param context 上下文
     * @param v 目标ImageView
     * @param localUrl 图片路径
     * @param resId 占位图资源ID
     */
    public void loadNoMemoryCache(Context context, ImageView v, String localUrl, int resId) {
        // skipMemoryCache makes each call decode again instead of reusing a bitmap already held in
        // memory, while the disk cache is still used.
        Glide.with(context)
                .load(localUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .thumbnail(0.5f)
                .error(resId)
                .placeholder(resId)
                .dontAnimate()
                .into(v);
    }

    /**
     * 加载带圆角的图片
     * @param context 上下文
     * @param v 目标ImageView
     * @param url 图片URL
     * @param resId 占位图资源ID
     */
    public void loadRounded(Context context, ImageView v, String url, int resId) {
        // bitmapTransform applies these two transforms in order, CenterCrop and then rounding.
        // crossFade fades from the placeholder to the loaded image.
        Glide.with(context)
                .load(url)
                .crossFade()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(resId)
                .placeholder(resId)
                .thumbnail(0.5f)
                .bitmapTransform(new CenterCrop(context),
                        new RoundedCornersTransformation(
                                context, GlideConstants.CORNER_RADIUS, 0))
                .into(v);
    }

    /**
     * 加载 GIF动画
     * @param context 上下文
     * @param v 目标ImageView
     * @param url GIF URL
     */
    public void loadGif(Context context, ImageView v, String url) {
        // asGif makes the request fail when the URL does not decode as a GIF, instead of showing a
        // still frame.
        Glide.with(context)
                .load(url)
                .asGif()
                .centerCrop()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(v);
    }

    /**
     * 加载GIF资源
     * @param context 上下文
     * @param v 目标ImageView
     * @param resId GIF资源ID
     */
    public void loadGifResource(Context context, ImageView v, int resId) {
        Glide.with(context)
                .load(Integer.valueOf(resId))
                .asGif()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(v);
    }

    /**
     * 加载水印图
     * @param context 上下文
     * @param url 图片URL
     * @param imv 目标ImageView
     */
    public void loadWithWatermark(Context context, String url, ImageView imv) {
        // Only an error drawable is set, so the view shows no placeholder while loading.
        // WatermarkTransformation draws on the decoded bitmap before it reaches the view.
        Glide.with(context).load(url)
                .asBitmap()
                .error(R.mipmap.img_car_big_perch)
                .transform(new BitmapTransformation[]{new WatermarkTransformation(context)})
                .listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<Bitmap> target,
                                               boolean isFirstResource) {
                        Log.i(TAG, "onException: " + (e != null ? e.getMessage() : null));
                        // Failures are matched on the exception's text. Text containing 403 shows
                        // ic_illegal_big, and text containing 424 loads img_car_big_perch, and
                        // true marks either as handled. Anything else returns false, so Glide
                        // shows img_car_big_perch through error(). The 403 test comes first, so
                        // text containing both numbers takes that branch.
                        if (e != null && e.toString().contains("403")) {
                            Glide.with(context)
                                    .load(Integer.valueOf(R.mipmap.ic_illegal_big))
                                    .into(imv);
                            return true;
                        } else if (e != null) {
                            if (e.toString().contains("424")) {
                                Glide.with(context).load(Integer.valueOf(R.mipmap.img_car_big_perch)).into(imv);
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model,
                                                   Target<Bitmap> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        return false;
                    }

                })
                .into(imv);
    }

    /**
     * 暂停图片加载
     * @param context 上下文
     */
    public void pauseLoading(Context context) {
        // Pauses only the requests tied to this Context's request manager. They stay paused until
        // resumeLoading is called with the same Context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复图片加载
     * @param context 上下文
     */
    public void resumeLoading(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 在子线程中清除磁盘缓存
     * @param context 上下文
     */
    public void clearDiskCache(final Context context) {
        // Glide requires clearDiskCache to run off the main thread, hence the new thread. The
        // method returns before clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     * @param context 上下文
     */
    public void clearMemoryCache(Context context) {
        // clearMemory is called directly, so callers must be on the main thread, which Glide
        // requires for it.
        Glide.get(context).clearMemory();
    }
}

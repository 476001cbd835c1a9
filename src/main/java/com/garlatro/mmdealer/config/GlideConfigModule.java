/*
 * Glide module that enlarges the image loader's memory caches. In applyOptions it takes the
 * default sizes Glide computes for the device and installs an LRU memory cache and an LRU bitmap
 * pool each 1.2 times as large; registerComponents only logs.
 */
package com.garlatro.mmdealer.config;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.GlideBuilder;

/**
 * Glide配置
 */

public class GlideConfigModule implements GlideModule {
    private String TAG = "GlideConfigModule";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Log.i(TAG, "applyOptions: ");
        // 将缓存大小放大为1.2倍
        MemorySizeCalculator screenSize = new MemorySizeCalculator(context);
        // Despite the name, this holds the default memory cache size in bytes, not a width.
        int width = screenSize.getMemoryCacheSize();
        // Holds the default bitmap pool size in bytes; for example, 10,000,000 becomes 12,000,000
        // after the 1.2 scaling below, with the cast truncating any fraction.
        int height = screenSize.getBitmapPoolSize();
        //　修改内存缓存
        builder.setMemoryCache(new LruResourceCache((int) (width * 1.2)));
        //　修改Bitmap池
        builder.setBitmapPool(new LruBitmapPool((int) (height * 1.2)));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Registers no components, so Glide keeps its default loaders.
        Log.i(TAG, "registerComponents: ");
    }
}

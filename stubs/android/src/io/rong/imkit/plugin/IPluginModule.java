// Stand-in for RongCloud IMKit's io.rong.imkit.plugin.IPluginModule (not the vendor's code): one
// button of the chat input's "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /**
     * The result of an activity started through RongExtension.startActivityForPluginResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

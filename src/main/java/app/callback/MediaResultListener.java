/*
 * Callback receiving a LocalMedia list, either alone or with an extra integer what.
 */
package app.callback;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.ArrayList;

public interface MediaResultListener {
    void onResult(ArrayList<LocalMedia> result);

    void onResult(int what, ArrayList<LocalMedia> result);

}

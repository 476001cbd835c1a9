/*
 * Callbacks through which the presenter reports request results to a list screen by row position,
 * plus hooks to show a dialog fragment and supply share data.
 */
package app.sell;

import android.support.v4.app.DialogFragment;

import com.garlatro.mmdealer.model.normal.ShareInfo;

public interface DeviceManageView {

    void onSuccess(int pos);

    void onPriceSet(int pos, float newPrice);

    void onFailure2(int pos, String message);

    void onRefreshed(int pos);

    void onRefreshFailed(int pos, String message);

    void onSold(int pos);

    void onOffShelf(int pos);

    void onDeleted(int pos);

    void onShelved(int pos);

    void onRepublished(int pos);

    void onShareDone(int pos);

    void showDialog(DialogFragment dialog);

    ShareInfo getShareInfo(int pos);
}

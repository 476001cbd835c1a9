/*
 * Handles the actions on one device listing in a list: refresh, price change, marking sold, taking
 * off shelf, deleting, putting on shelf, republishing and sharing. Confirm and dialog methods show
 * UI through the context or the view, then call a request method. Each request method puts the
 * sell_id (plus new_price for a price change) into a map, serializes it to JSON with fastjson,
 * gets LiveData from a view model and observes it forever. Each observer removes itself on the
 * first emission; most then report to DeviceManageView by list position, and all skip that report
 * when the response is null. Request methods must run on the main thread, because
 * LiveData.observeForever requires it.
 */
package app.sell;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.device.fragment.ChangePriceDialogFragment;
import com.garlatro.mmdealer.activity.share.ImageShareActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.ShareInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopManageResponse;
import com.garlatro.mmdealer.view.dialog.ShareDialog;

import app.manager.ShareTaskManager;

import app.util.SmsUtil;
import app.util.LoadingDialogHelper;
import app.util.ToastUtils;
import app.util.DialogHelper;

import java.util.Locale;

public class DeviceManagePresenter {

    public static final int INVALID_ID = -1;

    /**
     * Used to build the confirm, share and loading dialogs, to read string resources and to start
     * the image share activity.
     */
    private Context context;

    /**
     * May be null; the confirm methods and every response handler check it before use.
     */
    private DeviceManageView view;

    private SellViewModel sellViewModel;

    private CommViewModel commViewModel;

    /**
     * Creates its own SellViewModel and CommViewModel with new. A null view is tolerated by the
     * handlers but not by share.
     */
    public DeviceManagePresenter(Context context, DeviceManageView view) {
        this.context = context;
        this.view = view;
        sellViewModel = new SellViewModel();
        commViewModel = new CommViewModel();
    }

    /**
     * lastRefreshTime is in epoch seconds, because it is compared with currentTimeMillis()/1000.
     * Example: a refresh 3 hours ago gives timeDiff 10800, under 14400, so the limit toast shows
     * with 4 formatted into R.string.refresh_limit. At exactly 14400 the request goes out. A
     * timestamp in the future gives a negative difference and is also blocked.
     */
    public void tryRefresh(String sellId, int position, long lastRefreshTime) {
        // refreshing is allowed once every four hours
        long timeDiff = System.currentTimeMillis()/1000 - lastRefreshTime;
        if (timeDiff < 4*3600) {
            ToastUtils.showToast(String.format(Locale.CHINA, context.getString(R.string.refresh_limit), 4L));
        } else
            refreshSell(sellId, position);
    }

    /**
     * The status splits the result: 200 goes to onSuccess, and any other status goes to onFailure2
     * with the server's info text. A null emission reports nothing.
     */
    private void refreshSell(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        // fastjson writes the one-entry ArrayMap as a JSON object, for example {"sell_id":"123"}.
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse> liveData = sellViewModel.refreshSell(json);
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse baseResponse) {
                // Removing the observer on the first emission makes it a one-shot listener.
                // Without this, observeForever would keep the observer and its captured position
                // alive, and it would fire again on a later emission.
                liveData.removeObserver(this);
                if (baseResponse != null && view != null) {
                    if (baseResponse.getStatus() == 200)
                        view.onSuccess(position);
                    else
                        view.onFailure2(position, baseResponse.getInfo());
                }
            }
        });
    }

    /**
     * Shows nothing when the view is gone. The fragment is shown through the view, and a confirmed
     * price goes to updatePrice with the same sell id and list position.
     */
    public void showPriceDialog(final String sellId, final int position, final String originPrice) {
        if (view == null) return;
        ChangePriceDialogFragment fragment = new ChangePriceDialogFragment();
        fragment.setOriginPrice(originPrice);
        fragment.setPriceListener(new ChangePriceDialogFragment.PriceConfirmListener() {
            @Override
            public void onPriceConfirmed(float newPrice) {
                updatePrice(sellId, position, newPrice);
            }
        });
        view.showDialog(fragment);
    }

    public void updatePrice(final String sellId, final int position, final float newPrice) {
        ArrayMap map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        // The float is sent in its Java string form, so 12.5f becomes "12.5" and 100f becomes
        // "100.0".
        map.put("new_price", ""+newPrice);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse> liveData = sellViewModel.adjustSellPrice(json);
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse baseResponse) {
                liveData.removeObserver(this);
                // Any non-null response is reported without checking its status. The view receives
                // the price that was requested, not a value read back from the server.
                if (baseResponse != null && view != null)
                    view.onPriceSet(position, newPrice);
            }
        });
    }

    /**
     * Passes only the position on to the view's onRefreshed.
     */
    public void onRefreshed(String sellId, int position) {
        if (view != null)
            view.onRefreshed(position);
    }

    /**
     * Passes the position and message on to onRefreshFailed.
     */
    public void onRefreshError(String sellId, int position, String message) {
        if (view != null)
            view.onRefreshFailed(position, message);
    }

    /**
     * Needs a live view to go on. markSold runs from the dialog's click listener with the captured
     * id and position.
     */
    public void confirmMarkSold(final String sellId, final int position) {
        if (view == null) return;
        DialogHelper.create(context).showConfirm("提示", "确定将这台设备置为已售出?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                markSold(sellId, position);
            }
        });
    }

    /**
     * The request returns a ShopManageResponse rather than a BaseResponse. Its maibeans count
     * decides whether the extra toast shows.
     */
    public void markSold(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<ShopManageResponse> liveData = sellViewModel.getSoldSells(json);
        liveData.observeForever(new Observer<ShopManageResponse>() {
            @Override
            public void onChanged(@Nullable ShopManageResponse shopManageResponse) {
                handleResponse(shopManageResponse);
            }

            public void handleResponse(@Nullable ShopManageResponse response) {
                liveData.removeObserver(this);
                if (response != null) {
                    // The count goes into R.string.jiaqian as a string, so 5 is shown as "5". The
                    // toast uses the application context, so it still appears when the view is
                    // gone; only onSold depends on the view.
                    if (response.getMaibeans() > 0)
                        ToastUtils.showLongToast(MainApp.getAppContext().getString(R.string.jiaqian, String.valueOf(response.getMaibeans())));
                    SmsUtil.noop();
                    if (view != null)
                        view.onSold(position);
                }
            }
        });
    }

    /**
     * Same confirm pattern as confirmMarkSold, ending in offShelf.
     */
    public void confirmOffShelf(final String sellId, final int position) {
        if (view == null) return;
        DialogHelper.create(context).showConfirm("提示", "确定下架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                offShelf(sellId, position);
            }
        });
    }

    /**
     * Uses the markSellSoldOut request and reports success through onOffShelf.
     */
    public void offShelf(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse> liveData = sellViewModel.markSellSoldOut(json);
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse baseResponse) {
                liveData.removeObserver(this);
                if (baseResponse != null && view != null)
                    view.onOffShelf(position);
            }
        });
    }

    /**
     * Same confirm pattern, ending in delete.
     */
    public void confirmDelete(final String sellId, final int position) {
        if (view == null) return;
        DialogHelper.create(context).showConfirm("提示", "确定删除这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete(sellId, position);
            }
        });
    }

    /**
     * Uses deleteSell and reports through onDeleted for any non-null response.
     */
    public void delete(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse> liveData = sellViewModel.deleteSell(json);
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse baseResponse) {
                liveData.removeObserver(this);
                if (baseResponse != null && view != null)
                    view.onDeleted(position);
            }
        });
    }

    /**
     * Same confirm pattern, ending in onShelf.
     */
    public void confirmOnShelf(final String sellId, final int position) {
        if (view == null) return;
        DialogHelper.create(context).showConfirm("提示", "确定上架这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onShelf(sellId, position);
            }
        });
    }

    /**
     * Uses putAwaySell and reports through onShelved.
     */
    public void onShelf(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse> liveData = sellViewModel.putAwaySell(json);
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse baseResponse) {
                liveData.removeObserver(this);
                if (baseResponse != null && view != null)
                    view.onShelved(position);
            }
        });
    }

    /**
     * Same confirm pattern, ending in republish.
     */
    public void confirmRepublish(final String sellId, final int position) {
        if (view == null) return;
        DialogHelper.create(context).showConfirm("提示", "确定重新发布这台设备?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                republish(sellId, position);
            }
        });
    }

    /**
     * Uses reReleaseSell, whose response wraps a ShopManageResponse.
     */
    public void republish(String sellId, final int position) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<BaseResponse<ShopManageResponse>> liveData = sellViewModel.reReleaseSell(json);
        liveData.observeForever(new Observer<BaseResponse<ShopManageResponse>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<ShopManageResponse> baseResponse) {
                handleResponse(baseResponse);
            }

            public void handleResponse(@Nullable BaseResponse<ShopManageResponse> response) {
                liveData.removeObserver(this);
                if (response != null) {
                    // The server's info text is toasted for any non-null response, whatever its
                    // status, before onRepublished is called.
                    ToastUtils.showToast(response.getInfo());
                    SmsUtil.noop();
                    if (view != null) {
                        view.onRepublished(position);
                    }
                }
            }
        });
    }

    /**
     * Passes the position on to the view's onShareDone.
     */
    public void onRepublishDone(String sellId, int position) {
        if (view != null)
            view.onShareDone(position);
    }

    /**
     * The view is used here without a null check, so it must be present and must return a non-null
     * ShareInfo for the position. Share type 1 is set on the ShareTaskManager singleton before the
     * dialog opens.
     */
    public void share(final String sellId, final int position) {
        ShareTaskManager.getInstance().setShareType(1);
        final ShareInfo info = view.getShareInfo(position);
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(info.getTitle())
                .setDescription(info.getDescription())
                .setImageUrl(info.getImageUrl())
                .setWebpageUrl(info.getTargetUrl())
                .setSellId(info.getSellid());
        // The export button closes the share dialog first, then fetches the full detail for the
        // image share screen.
        shareDialog.setExportClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDetail(sellId, position);
            }
        });
        shareDialog.show();
    }

    /**
     * Shows a loading dialog while CommViewModel fetches the detail. ImageShareActivity opens only
     * when a non-null entity arrives.
     */
    public void shareDetail(final String sellId, int position) {
        final Dialog loading = LoadingDialogHelper.getInstance().showLoading(context);
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("sell_id", sellId);
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        final LiveData<SaleDetailEntity> liveData = commViewModel.getSellDetail(json);
        liveData.observeForever(new Observer<SaleDetailEntity>() {
            @Override
            public void onChanged(@Nullable SaleDetailEntity saleDetailEntity) {
                handleResponse(saleDetailEntity);
            }

            public void handleResponse(@Nullable SaleDetailEntity entity) {
                liveData.removeObserver(this);
                // Dismissal comes before the null check, so a null result still clears the loading
                // dialog.
                LoadingDialogHelper.getInstance().dismissLoading(loading);
                if (entity != null)
                    ImageShareActivity.start(context, entity);
            }
        });
    }
}

/*
 * Toggles whether the user follows a shop, treating the shop's fans value as a flag where 0 means
 * not followed. Following starts at once, while unfollowing first asks for confirmation in a
 * dialog. Each request gets LiveData from CommViewModel and watches it with a one-shot observer
 * that shows the server's info text as a toast. On status 200 that observer swaps the icon and
 * updates the flag in the shared shop object. Build the helper through create, because the plain
 * constructor leaves the context, shop and icon null.
 */
package app.manager;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;

import app.util.ToastUtils;

public class ShopFollowHelper {

    private CommViewModel viewModel;
    private Context context;
    private ImageView fansIcon;
    private ShopDetailsResponse shop;

    public ShopFollowHelper() {
        // The view model is created directly, so it is not tied to any lifecycle owner.
        viewModel = new CommViewModel();
    }

    public static ShopFollowHelper create(Context context, ShopDetailsResponse shop, ImageView fansIcon) {
        ShopFollowHelper helper = new ShopFollowHelper();
        helper.context = context;
        helper.shop = shop;
        helper.fansIcon = fansIcon;
        return helper;
    }


    public void onFollowClick() {
        // Any nonzero value leads to the unfollow dialog. For example, fans 1 shows the dialog,
        // and fans 0 follows straight away.
        if (shop.getFans() == 0) {
            follow();
        } else {
            new AlertDialog.Builder(context).setTitle(R.string.quxiaoguanzhu).setMessage(R.string.querenbuzaiguanzhu).setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    unfollow();
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            }).show();
        }
    }


    /**
     * 关注
     */
    private void follow() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        // The shop id is sent as a string: shop 42 adds "shop_id":"42" to the base map.
        map.put("shop_id", String.valueOf(shop.getShop_id()));
        String json = JSON.toJSONString(map);
        LiveData<BaseResponse> liveData = viewModel.addShopFollow(json);

        // observeForever is not tied to a lifecycle, so the observer has to remove itself, or it
        // would stay registered.
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                onResponse(baseResponse);
            }

            public void onResponse(@Nullable BaseResponse baseResponse) {
                // Removes the observer before handling the reply, so it handles only the first
                // emission and ignores later ones.
                liveData.removeObserver(this);
                if (baseResponse != null) {
                    ToastUtils.showToast(baseResponse.getInfo());
                    // On any other status the toast still shows, but the icon and the fans flag
                    // stay as they were.
                    if (baseResponse.getStatus() == 200) {
                        fansIcon.setImageResource(R.mipmap.ic_care_single);
                        shop.setFans(1);
                    }
                }
            }
        });
    }


    /**
     * 取消关注
     */

    private void unfollow() {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("shop_id", String.valueOf(shop.getShop_id()));
        String json = JSON.toJSONString(map);
        // Same request shape as follow, but it calls the remove endpoint.
        LiveData<BaseResponse> liveData = viewModel.removeShopFollow(json);

        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                onResponse(baseResponse);
            }

            public void onResponse(@Nullable BaseResponse baseResponse) {
                liveData.removeObserver(this);
                if (baseResponse != null) {
                    ToastUtils.showToast(baseResponse.getInfo());
                    // Success resets the flag to 0, so the next click follows again without a
                    // dialog.
                    if (baseResponse.getStatus() == 200) {
                        fansIcon.setImageResource(R.mipmap.ic_care_add);
                        shop.setFans(0);
                    }
                }
            }
        });
    }
}

/*
 * Builds the titles, descriptions, image URL and links used when sharing sale listings, purchase
 * requests and shops. It also supplies the single listener that receives share results from the
 * Tencent tauth library. Sale titles and contents use the same format whether built from
 * SaleDetailEntity or SellItemModel. A completed share shows a toast and then calls
 * ShareTaskManager.shareAndReward.
 */
package app.util;

import android.text.TextUtils;

import app.manager.ShareTaskManager;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.pick.BrandPickModel;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareUtils {

    /**
     * One static listener is shared by every share call and holds no per-share state, so the same
     * toast and manager call follow whichever share completes.
     */
    private static IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o)
        {
            ToastUtils.showToastReuse("分享成功");
            ShareTaskManager.getInstance().shareAndReward();
        }

        @Override
        public void onError(UiError uiError)
        {
            ToastUtils.showToastReuse("分享出错");
        }

        @Override
        public void onCancel()
        {
            ToastUtils.showToastReuse("取消分享");
        }
    };

    public static IUiListener getShareListener()
    {
        return shareListener;
    }

    public static String buildSaleTitle(SaleDetailEntity entity)
    {
        StringBuilder builder = new StringBuilder();
        // The stored date is in seconds and Date takes milliseconds, hence the multiply by 1000.
        // Only the year is shown, formatted with the CHINA locale in the device's default time
        // zone.
        long time = entity.getDate() * 1000L;

        // The title joins year, the 出厂 marker, brand, model name, category and the sale suffix
        // with no separators between them.
        builder.append(new SimpleDateFormat("yyyy年", Locale.CHINA).format(new Date(time)))
                .append("出厂")
                .append(entity.getBrand_name());

        builder.append(entity.getName()).append(entity.getCate_name());
        builder.append("-二手机出售");
        return builder.toString();
    }

    public static String buildSaleContent(SaleDetailEntity entity)
    {
        StringBuilder builder = new StringBuilder();
        // Fields are separated by |, e.g. price 12.5 and 3000 hours give 价格:12.5万|小时数:3000小时|设备位置:
        // followed by the address.
        builder.append("价格:").append(entity.getPrice()).append("万").append("|");
        builder.append("小时数:").append(entity.getUse_time()).append("小时").append("|");
        builder.append("设备位置:").append(entity.getAddress());
        return builder.toString();
    }

    /**
     * Returns null when there are no images or the first image's path is empty; otherwise it
     * returns the first path prefixed with ServerConfig.ossMediaBaseUrl.
     */
    public static String getSaleImageUrl(SaleDetailEntity entity)
    {
        List<LocalMedia> medias = entity.getImages();
        if(medias == null || medias.isEmpty())
        {
            return null;
        }
        String path = medias.get(0).getPath();

        if(TextUtils.isEmpty(path))
        {
            return null;
        }
        path = ServerConfig.ossMediaBaseUrl + path;
        return path;
    }

    public static String buildBuyTitle(BuyDetailEntity entity)
    {
        return entity.getCate_name() + "-二手机求购";
    }

    public static String buildBuyContent(BuyDetailEntity entity)
    {
        StringBuilder builder = new StringBuilder();
        List<BrandPickModel> list = entity.getBrand_name_list();

        if(list != null && list.size() != 0)
        {
            builder.append("品牌:");
            for(BrandPickModel brand:list)
            {
                builder.append(brand.getName()).append("、");
            }
            // Removes the trailing 、 left by the loop, so brands A and B give 品牌:A、B|.
            builder.deleteCharAt(builder.length()-1);
            builder.append("|");
        }

        if(!TextUtils.isEmpty(entity.getSpec()))
        {
            builder.append("规格:").append(entity.getSpec()).append("吨").append("|");
        }

        // The int casts truncate the prices, e.g. 12.8 becomes 12. A start of 0 omits the whole
        // price range, even when an end is set.
        int start = (int) entity.getSprice();
        int end = (int) entity.getEprice();
        if(start != 0)
        {
            builder.append("期望价格:").append(start).append("-").append(end).append("万").append("|");
        }

        String address = entity.getAddress();
        if(!TextUtils.isEmpty(address))
        {
            builder.append("求购地区:");
            // The address holds regions separated by #, so A#B prints as 求购地区:A、B. There is no
            // trailing | because this is the last field.
            String[] arr = address.split("#");
            for(String str:arr)
            {
                builder.append(str).append("、");
            }
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }


    //店铺
    public static String buildShopTitle(ShopDetailsResponse response)
    {
        return response.getShopname() + "-示例机械网";
    }

    /**
     * Returns fixed text; the response is not read.
     */
    public static String buildShopContent(ShopDetailsResponse response)
    {
        return "我在示例机械网开了个店铺，里面有我最新发布的二手机出售及求购信息，有需求的朋友可以上我的店铺逛逛。";
    }



    public static String buildSellTitle(SellItemModel model)
    {
        StringBuilder builder = new StringBuilder();
        long time = model.getDate() * 1000L;

        builder.append(new SimpleDateFormat("yyyy年", Locale.CHINA).format(new Date(time)))
                .append("出厂")
                .append(model.getBrand_name());

        builder.append(model.getName()).append(model.getCate_name());
        builder.append("-二手机出售");
        return builder.toString();
    }

    public static String buildSellContent(SellItemModel model)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("价格:").append(model.getPrice()).append("万").append("|");
        builder.append("小时数:").append(model.getUse_time()).append("小时").append("|");
        builder.append("设备位置:").append(model.getAddress());
        return builder.toString();
    }

    /**
     * When logged in, adds the user's uid as a query parameter. It joins with & if the url already
     * has a query, so page?id=3 becomes page?id=3&uid=<uid> and page becomes page?uid=<uid>.
     * Logged-out urls come back unchanged.
     */
    public static String appendUid(String url)
    {
        if(LoginUtils.isLoggedIn())
        {
            LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
            if(url.contains("?"))
            {
                url = url + "&uid=" + loginInfo.getUid();
            }
            else
            {
                url = url + "?uid=" + loginInfo.getUid();
            }
        }
        return url;
    }
}

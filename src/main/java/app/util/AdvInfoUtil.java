/*
 * Turns an advertisement model into navigation. A skip value of app reads action, id and extra
 * parameters from the model's URL query and, once the user is logged in, launches the screen
 * matching the action. A skip value of html opens an in-app web view. The sign action goes on to
 * openContract, which either opens the signed-record screen on a given tab or fetches a contract
 * URL asynchronously and opens it in the web view. Failures while handling an app action are
 * reported with a data-error toast rather than thrown.
 */
package app.util;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import app.manager.ImChatManager;
import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.compact.SignedRecordActivity;
import com.garlatro.mmdealer.activity.compact.entity.ExtsignEntity;
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel;
import com.garlatro.mmdealer.activity.mine.advice.MineAdviceReplyActivity;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity;
import com.garlatro.mmdealer.activity.mine.bean.SignInActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;
import com.garlatro.mmdealer.activity.monery.MoneryRecordInfoActivity;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
import com.garlatro.mmdealer.activity.publish.SelectDeviceActivity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import app.manager.AutonymStatus;

import java.util.Map;

/**
 * Describe : 广告信息处理工具类
 */

public class AdvInfoUtil {
    public static final String TAG = "AdvInfoUtil";

    /**
     * Skip values recognised by handleAdvInfo; a model with any other skip value, or a blank one,
     * does nothing.
     */
    public static final String SKIP_APP = "app";
    public static final String SKIP_HTML = "html";

    /**
     * Query parameter names read from the action URL; KEY_ID is also reused as the JSON key sent
     * when fetching a contract URL.
     */
    private static final String KEY_ACTION = "action";
    private static final String KEY_ID = "id";

    /**
     * Action values matched in handleAction; carinfo and sell both lead to the same sale detail
     * screen.
     */
    private static final String ACTION_MALL = "mall";
    private static final String ACTION_VERIFY_INFO = "verifyinfo";
    private static final String ACTION_MINE_VIP = "minevip";
    private static final String ACTION_MINE_BEAN = "minebean";
    private static final String ACTION_PUBLISH_BUY = "publishbuy";
    private static final String ACTION_PUBLISH_SALE = "publishsale";
    private static final String ACTION_SIGN_IN = "signin";

    private static final String ACTION_CAR_INFO = "carinfo";
    private static final String ACTION_SHOP = "shop";
    private static final String ACTION_BUY = "buy";
    private static final String ACTION_SELL = "sell";
    private static final String ACTION_LOAN = "loan";
    private static final String ACTION_FEEDBACK = "feedback";
    private static final String ACTION_IM = "im";
    private static final String ACTION_SIGN = "sign";

    public static void handleAdvInfo(Context context, AdvInfoModel model) {
        String skip = model.getSkip();
        if (StringUtils.isBlank(skip)) {
            return;
        }
        switch (skip) {
            case SKIP_APP:
                handleAction(context, model.getUrl());
                break;
            case SKIP_HTML:
                Log.i(TAG, "handleAdvInfo: " + model.getUrl());
                // For html, the URL's query is parsed so that a nested url parameter is preferred:
                // a query containing url=abc opens abc, while a query without it opens the model
                // URL unchanged. A null result from parsing opens nothing.
                Map<String, String> stringStringMap = StringUtils.parseQuery(model.getUrl(), false);
                if (stringStringMap != null) {
                    String url = stringStringMap.get("url");
                    if (StringUtils.isBlank(url)) {
                        openWebView(context, model.getTitle(), model.getUrl());
                    } else {
                        openWebView(context, model.getTitle(), url);
                    }
                }
                break;
        }
    }

    private static void openWebView(Context context, String title, String url) {
        AdvWebViewActivity.start(context, title, url);
    }

    /**
     * Parses the action URL's query and dispatches on its action value. The id parameter is
     * forwarded unchecked, so each target screen receives whatever the query held, possibly
     * nothing.
     */
    public static void handleAction(Context context, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        try {
            Map<String, String> stringStringMap = StringUtils.parseQuery(url, false);
            if (stringStringMap != null) {
                String action = stringStringMap.get(KEY_ACTION);
                String id = stringStringMap.get(KEY_ID);
                // The blank-action check comes before the login check, so a URL without an action
                // never prompts the user to log in.
                if (StringUtils.isBlank(action)) {
                    return;
                }
                // When requireLogin returns false the action is dropped here and nothing retries
                // it.
                if (!LoginUtils.requireLogin(context)) {
                    return;
                }
                switch (action) {
                    case ACTION_CAR_INFO:
                    case ACTION_SELL:
                        NewSellDetailActivity.start(context, id);
                        break;
                    // Unknown actions fall through silently.
                    case ACTION_SHOP:
                        ShopPreviewActivity.start(context, id);
                        break;
                    case ACTION_BUY:
                        BuyDetailActivity.start(context, id);
                        break;
                    case ACTION_LOAN:
                        MoneryRecordInfoActivity.start(context, id);
                        break;
                    case ACTION_IM:
                        // The im action also reads a name parameter, which is handed with the id
                        // to the chat manager.
                        String name = stringStringMap.get("name");
                        ImChatManager.getInstance().startPrivateChat2(context, id, name);
                        break;
                    case ACTION_FEEDBACK:
                        MineAdviceReplyActivity.start(context, id);
                        break;
                    case ACTION_SIGN:
                        // The sign action needs a result parameter; openContract ignores a blank
                        // one or any value other than 0, 1 or 2.
                        String result = stringStringMap.get("result");
                        openContract(context, id, result);
                        break;
                    case ACTION_MALL:
                        // The mall action opens the web view with neither a title nor a URL.
                        AdvWebViewActivity.start(context, null, null);
                        break;
                    case ACTION_VERIFY_INFO:
                        AutonymStatus.getInstance(context).showVerifyInfo(0);
                        break;
                    case ACTION_MINE_BEAN:
                        MineBeanActivity.launchStart(context);
                        break;
                    case ACTION_MINE_VIP:
                        MineVipActivity.launchStart(context);
                        break;
                    case ACTION_PUBLISH_SALE:
                        SelectDeviceActivity.start(context, 0);
                        break;
                    case ACTION_PUBLISH_BUY:
                        PublishBuyActivity.launch(context);
                        break;
                    case ACTION_SIGN_IN:
                        SignInActivity.launchStart(context);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or launching, including one from a target
            // screen's start method, is swallowed and shown as the data-error toast.
            ToastUtils.showToast(context.getString(R.string.data_error));
        }
    }

    /**
     * Results 0 and 2 open the signed-record screen on tab 0 or tab 1. Result 1 requests a
     * contract URL for the given id and opens it once it arrives.
     */
    private static void openContract(Context context, String id, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        switch (result) {
            case "0":
                context.startActivity(new Intent(context, SignedRecordActivity.class)
                        .putExtra("currentItem", 0));
                break;
            case "1":
                // Result 1 needs an id; without one nothing is requested.
                if (!TextUtils.isEmpty(id)) {
                    // Builds the request body by serialising the argument map with the id added
                    // under the id key.
                    ArrayMap<String, String> params = ArgumentMap.createMap();
                    params.put(KEY_ID, id);
                    LiveData<ExtsignEntity> liveData = new CompactModel().getSignUrl2(
                            JSON.toJSONString(params)
                    );
                    if (liveData != null) {
                        // observeForever is not bound to any lifecycle, so the observer removes
                        // itself on the first delivered value. Without that it would stay
                        // registered and reopen the contract on every later change.
                        liveData.observeForever(new Observer<ExtsignEntity>() {
                            @Override
                            public void onChanged(@Nullable ExtsignEntity extsignEntity) {
                                bindEntity(extsignEntity);
                            }

                            public void bindEntity(@Nullable ExtsignEntity entity) {
                                if (liveData != null) {
                                    liveData.removeObserver(this);
                                }
                                // A null entity or an empty URL ends the flow silently; the
                                // observer has already been removed, so no later value can open
                                // the contract.
                                if (entity != null) {
                                    String url = entity.getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        AdvWebViewActivity.start(context, "查看合同", url);
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case "2":
                context.startActivity(new Intent(context, SignedRecordActivity.class)
                        .putExtra("currentItem", 1));
                break;
        }
    }
}

/*
 * Registers a shop owner and a second user, who logs in. As that user it fetches the owner's shop
 * through shop/getinfo and hands the parsed ShopDetailsResponse to ShopInfoWatchActivity as its
 * data extra. Clicking the care toggle must check it, and the same shop/getinfo request must then
 * report one follower in both fans and fans_num.
 */
package com.garlatro.mmdealer.activity.shop;

import android.content.Intent;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoWatchActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;

import static org.junit.Assert.assertEquals;

/**
 * Follow a shop from its card: the follow button stores the follow, which the shop's info then reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowShopTest {

    @Test
    public void followButtonFollowsTheShop() throws Exception {
        Backend.start();
        // The owner's uid doubles as the shop id, so the first account is the shop being followed.
        String shopId = Backend.register("13300000102", "pass102").getString("uid");
        LoginInfo info = Backend.register("13300000103", "pass103").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        ShopDetailsResponse shop = Backend.call("shop/getinfo", params).getJSONObject("data")
                .toJavaObject(ShopDetailsResponse.class);

        ShopInfoWatchActivity card = Robolectric.buildActivity(ShopInfoWatchActivity.class,
                new Intent().putExtra("data", shop)).setup().get();
        CheckedTextView care = card.findViewById(R.id.ctv_care);
        care.performClick();
        // The toggle's checked state is the cue to read the server. Both counters must be exactly
        // 1, so a follow stored twice would fail.
        Backend.waitFor(care::isChecked);

        JSONObject stored = Backend.call("shop/getinfo", params).getJSONObject("data");
        assertEquals(1, stored.getIntValue("fans"));
        assertEquals(1, stored.getIntValue("fans_num"));
    }
}

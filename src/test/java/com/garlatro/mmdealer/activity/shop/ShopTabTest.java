/*
 * Logs in a newly registered user with a LoginInfo that holds only the uid and token from the
 * register reply, opens MainActivity and clicks the shop menu. The shop header must then be cached
 * in SPUtils under CACHE_SHOP_HEAD, with a shop_id equal to the user's uid, since a user's own
 * shop carries their id.
 */
package com.garlatro.mmdealer.activity.shop;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.LoginUtils;
import app.util.SPUtils;

import static org.junit.Assert.assertEquals;

/**
 * The shop tab loads the logged-in user's own shop card from shop/getinfo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    @Test
    public void shopTabShowsTheUsersOwnShop() throws Exception {
        Backend.start();
        JSONObject user = Backend.register("13500000005", "pass5");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_shop).performClick();
        // This is checked right after the click, before any wait, so the tab switch must not
        // depend on the network.
        assertEquals(MainActivity.TAB_SHOP, main.getCurrentTab());
        Backend.waitFor(() -> SPUtils.getInstance().getObject("CACHE_SHOP_HEAD", ShopDetailsResponse.class) != null);
        ShopDetailsResponse shop = SPUtils.getInstance().getObject("CACHE_SHOP_HEAD", ShopDetailsResponse.class);
        assertEquals(info.getUid(), String.valueOf(shop.getShop_id()));
    }
}

/*
 * Seeds the area dictionary and saves a shop profile through shop/edtinfo. It then opens the shop
 * tab of MainActivity and waits until the shop header is cached under CACHE_SHOP_HEAD. Next it
 * follows the settings button into ShopInfoSettingActivity, using the intent MainActivity started.
 * The settings screen must show the saved phone and description and the province and city names
 * joined by a space. The invitation-code icon must stay visible, since no inviter was set.
 */
package com.garlatro.mmdealer.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoSettingActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import app.util.SPUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's settings show the saved phone, intro and area, and leave the inviter's code open to
 * enter while none is set.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {

    @Test
    public void settingsShowTheSavedProfile() throws Exception {
        BackendServer server = Backend.start();
        // Each row names its parent: 石家庄 (130100) sits under 河北 (13), whose parentid is 0. These
        // rows let the stored codes be shown as names.
        server.putDictionary("areas", Arrays.asList(area(13, 0, "河北"), area(130100, 13, "石家庄")));
        LoginInfo info = Backend.register("13500000063", "pass63").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        Map<String, Object> profile = new HashMap<>();
        profile.put("uid", info.getUid());
        profile.put("token", info.getToken());
        profile.put("linktel", "13812345678");
        profile.put("desr", "专营二手挖机");
        // Area and city are saved as the dictionary ids, in string form.
        profile.put("area", "13");
        profile.put("city", "130100");
        Backend.call("shop/edtinfo", profile);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_shop).performClick();
        // The cached header marks the shop load as done; the settings click comes only after it.
        Backend.waitFor(() -> SPUtils.getInstance().getObject("CACHE_SHOP_HEAD", ShopDetailsResponse.class) != null);
        main.findViewById(R.id.tv_setting).performClick();
        // Robolectric records started activities instead of launching them, so the settings screen
        // is built here from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ShopInfoSettingActivity settings = Robolectric.buildActivity(ShopInfoSettingActivity.class, intent).setup().get();

        assertEquals("13812345678", ((TextView) settings.findViewById(R.id.tv_shop_phone)).getText().toString());
        assertEquals("专营二手挖机", ((TextView) settings.findViewById(R.id.tv_shop_description)).getText().toString());
        // Expected: area 13 gives 河北 and city 130100 gives 石家庄, joined by one space.
        assertEquals("河北 石家庄", ((TextView) settings.findViewById(R.id.tv_shop_address)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_invitation_code).getVisibility());
    }

    private static Map<String, Object> area(int id, int parentId, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("parentid", parentId);
        row.put("name", name);
        return row;
    }
}

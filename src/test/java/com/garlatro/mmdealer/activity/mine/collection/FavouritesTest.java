/*
 * Checks the favourites screen against favourites made through the server API. A user is
 * registered and logged in, and two listings are created and favourited as that user.
 * MineCollectionActivity must show both listings. The test then enters edit mode, selects all and
 * commits. The server's sell favourites for the user must become empty, and the list must drop the
 * rows.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

/**
 * My favourites: the collected listings are listed, and the batch edit removes those selected.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void favouritesAreListedAndBatchRemoved() throws Exception {
        BackendServer server = Backend.start();
        // The registration reply carries uid and token; only these two are copied into the stored
        // login.
        JSONObject user = Backend.register("13700000701", "pass701");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Two listings make "select all" remove more than one favourite.
        for (String name : new String[]{"SY75", "SY135"}) {
            Map<String, Object> sell = new HashMap<>();
            sell.put("brand_name", "三一");
            sell.put("name", name);
            sell.put("cate_name", "挖掘机");
            sell.put("status", 1);
            sell.put("shop_id", "99990");
            Map<String, Object> params = new HashMap<>();
            params.put("uid", info.getUid());
            params.put("token", info.getToken());
            // putSell returns the new listing's id, which is the sell_id the favourite refers to.
            params.put("sell_id", server.putSell(sell));
            // Favourites are added through the API as this user, not through the screen under
            // test.
            Backend.call("sell/addfavorites", params);
        }

        MineCollectionActivity activity = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both titles must appear before editing starts, so that removal is tested on a loaded
        // list.
        Backend.waitFor(() -> Backend.hasText(root, "三一SY75挖掘机") && Backend.hasText(root, "三一SY135挖掘机"));

        // The title bar's right view switches the list into edit mode, which shows the select-all
        // box and commit button.
        activity.tabTitleView.getTv_right().performClick();
        ((CheckBox) root.findViewById(R.id.cb_all)).setChecked(true);
        // Commit sends the removal of every checked favourite.
        root.findViewById(R.id.btn_commit).performClick();
        // Checked on the server first, for favourites of type "sell", then on the screen.
        Backend.waitFor(() -> server.favourites(info.getUid(), "sell").isEmpty());
        // The row disappearing shows that the list reloads after the removal.
        Backend.waitFor(() -> !Backend.hasText(root, "三一SY75挖掘机"));
    }
}

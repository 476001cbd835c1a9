/*
 * Registers a seller and a buyer, stores a contract between them through the backend API, and
 * opens the signed-contract list as the seller. The test waits until the first pager page shows
 * the contract's title. It then checks that both party names appear and the empty-list message is
 * hidden.
 */
package com.garlatro.mmdealer.activity.compact;

import android.support.v4.app.Fragment;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-contract list: a contract the user drew up shows under the open tab, with its parties.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedContractsTest {

    @Test
    public void listsTheUsersOpenContract() throws Exception {
        // The returned server is not needed here, since all data goes in through Backend.call.
        Backend.start();
        JSONObject user = Backend.register("13500000016", "pass16");
        JSONObject buyer = Backend.register("13500000017", "pass17");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // The uid and token sent with the contract belong to the seller, who is also u1.
        Map<String, Object> form = new HashMap<>();
        form.put("uid", info.getUid());
        form.put("token", info.getToken());
        form.put("u1", info.getUid());
        form.put("u1_name", "张卖");
        form.put("u2", buyer.getString("uid"));
        form.put("u2_name", "李买");
        form.put("brandname", "徐工");
        form.put("machine", "XE60");
        form.put("catename", "挖掘机");
        form.put("price", "150000");
        // A status of 200 in the response body is taken as the contract having been stored.
        assertEquals(200, Backend.call("fddsign/addsign", form).getIntValue("status"));

        SignedRecordActivity activity = Robolectric.buildActivity(SignedRecordActivity.class).setup().get();
        // Page 0 of viewPagerRecord is found by the tag FragmentPagerAdapter gives it; it is the
        // open tab.
        Fragment open = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerRecord + ":0");
        // The list title joins brand, machine and category with spaces.
        Backend.waitFor(() -> Backend.hasText(open.getView(), "徐工 XE60 挖掘机"));

        assertTrue(Backend.hasText(open.getView(), "张卖"));
        assertTrue(Backend.hasText(open.getView(), "李买"));
        // With one contract loaded, the empty message must be GONE.
        assertEquals(View.GONE, open.getView().findViewById(R.id.tv_compact_empty).getVisibility());
    }
}

/*
 * Gives a new stored login a balance of 120 beans and saves a shop name through shop/edtinfo. It
 * then opens MineBeanActivity and checks the balance, the task list and the newbie task label.
 */
package com.garlatro.mmdealer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity;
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

import static org.junit.Assert.assertEquals;

/**
 * The bean home shows the user's bean balance and today's tasks; a shop name without an intro
 * counts as one newbie task done, rewarded with 20 beans.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanHomeTest {

    @Test
    public void showsTheBalanceAndTheDailyTasks() throws Exception {
        BackendServer server = Backend.start();
        JSONObject user = Backend.register("13500000012", "pass12");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        server.setMaibeans(info.getUid(), 120);
        Map<String, Object> shop = new HashMap<>();
        shop.put("uid", info.getUid());
        shop.put("token", info.getToken());
        shop.put("shopname", "老王二手挖机");
        // Only shopname is sent, with no intro, so one newbie task is done. The balance the screen
        // must show is 120 + 20 = 140.
        Backend.call("shop/edtinfo", shop);

        MineBeanActivity activity = Robolectric.buildActivity(MineBeanActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_bean_number);
        // The wait ends once the balance text has loaded, so the list and the label below are read
        // after the bean data is in.
        Backend.waitFor(() -> "140".equals(balance.getText().toString()));

        RecyclerView tasks = activity.findViewById(R.id.recyclerView);
        // Four rows are expected in the daily task list, and the newbie label must report one of
        // five tasks done.
        assertEquals(4, tasks.getAdapter().getItemCount());
        assertEquals("新手任务（已完成1/5）",
                ((TextView) activity.findViewById(R.id.tv_bean_lab_newtask)).getText().toString());
    }
}

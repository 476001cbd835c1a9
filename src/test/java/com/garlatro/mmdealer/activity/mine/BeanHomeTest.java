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

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The bean home shows the user's bean balance and today's tasks.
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

        MineBeanActivity activity = Robolectric.buildActivity(MineBeanActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_bean_number);
        Backend.waitFor(() -> "120".equals(balance.getText().toString()));

        RecyclerView tasks = activity.findViewById(R.id.recyclerView);
        assertEquals(4, tasks.getAdapter().getItemCount());
        assertEquals("新手任务（已完成0/5）",
                ((TextView) activity.findViewById(R.id.tv_bean_lab_newtask)).getText().toString());
    }
}

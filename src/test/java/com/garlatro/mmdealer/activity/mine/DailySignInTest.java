/*
 * Gives a new stored login 100 beans, opens SignInActivity, and checks the balance text, the
 * server's bean history and the line about tomorrow's reward.
 */
package com.garlatro.mmdealer.activity.mine;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.SignInActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Daily sign-in: opening the sign-in screen signs the user in, and the beans it gives show in the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignInTest {

    @Test
    public void openingTheScreenSignsInAndAddsTheBeans() throws Exception {
        BackendServer server = Backend.start();
        JSONObject user = Backend.register("13500000011", "pass11");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        server.setMaibeans(info.getUid(), 100);

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_signin_money);
        // Opening the screen is enough to sign in. The expected balance is 100 + 5 = 105 once the
        // server answers.
        Backend.waitFor(() -> "已有105麦豆".equals(balance.getText().toString()));

        List<JSONObject> history = server.beanHistory(info.getUid());
        // Exactly one history row, worth 5 beans, shows that the sign-in happened only once.
        assertEquals(1, history.size());
        assertEquals("5", history.get(0).getString("quantity"));
        // The next day's reward text is expected to name 10 beans.
        assertEquals("明天签到可得10麦豆",
                ((TextView) activity.findViewById(R.id.tv_signin_tomorrow)).getText().toString());
    }
}

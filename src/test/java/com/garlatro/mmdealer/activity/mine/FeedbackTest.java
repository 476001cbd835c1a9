/*
 * Submits feedback from MineAdviceActivity for a new stored login and checks what the server
 * stored for that uid. The advice text must land in content and the contact field in information.
 */
package com.garlatro.mmdealer.activity.mine;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.advice.MineAdviceActivity;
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
 * Feedback: what the user submits is stored with the contact given, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void submittingStoresTheFeedback() throws Exception {
        BackendServer server = Backend.start();
        JSONObject user = Backend.register("13500000013", "pass13");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        MineAdviceActivity activity = Robolectric.buildActivity(MineAdviceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_advice)).setText("搜索太慢");
        ((EditText) activity.findViewById(R.id.et_contact_phone)).setText("13500000013");
        activity.findViewById(R.id.btn_commit).performClick();
        // The test waits for the screen to finish before it reads the server, so the stored
        // feedback is already there.
        Backend.waitFor(activity::isFinishing);

        List<JSONObject> feedbacks = server.feedbacks(info.getUid());
        // Exactly one stored row is expected for this uid.
        assertEquals(1, feedbacks.size());
        assertEquals("搜索太慢", feedbacks.get(0).getString("content"));
        assertEquals("13500000013", feedbacks.get(0).getString("information"));
    }
}

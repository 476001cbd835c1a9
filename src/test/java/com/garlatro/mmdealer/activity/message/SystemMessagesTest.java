/*
 * Seeds two system notices for a newly registered and stored login, then checks both the unread
 * count in MessageNumberManager and the item count of SystemMessageActivity's list, each loaded
 * from the server. notice builds one notice row whose content is its title plus a fixed suffix and
 * whose type is 1.
 */
package com.garlatro.mmdealer.activity.message;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.message.system.SystemMessageActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.manager.MessageNumberManager;
import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The message area: a logged-in user's system notices are listed and counted as unread.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    private static Map<String, Object> notice(String title) {
        Map<String, Object> row = new HashMap<>();
        row.put("title", title);
        row.put("content", title + "的内容");
        row.put("type", 1);
        return row;
    }

    @Test
    public void systemNoticesAreListedAndCountedUnread() throws Exception {
        BackendServer server = Backend.start();
        JSONObject user = Backend.register("13600000004", "pass4");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Both notices go to this uid's system channel, so each expected count is 2.
        server.putNotice(info.getUid(), "system", notice("认证通过"));
        server.putNotice(info.getUid(), "system", notice("设备已上架"));

        // The count is fetched explicitly and then awaited, because getTotalCount reflects the
        // server only after its answer arrives.
        MessageNumberManager.getInstance().fetchServerCount();
        Backend.waitFor(() -> MessageNumberManager.getInstance().getTotalCount() == 2);

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter can be null until the list loads, so it is checked before its item count is
        // read.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

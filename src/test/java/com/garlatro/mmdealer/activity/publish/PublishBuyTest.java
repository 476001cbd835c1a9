/*
 * Tests publishing a wanted request end to end. A tag is seeded, and a logged-in user fills
 * PublishBuyActivity: picks the tag, gets device 5 back from the picker and types a contact. After
 * publishing, the buy id from the success intent is used to check the stored record's category,
 * contact, phone and tag. The success screen's button must then open WantedListActivity, which
 * lists the post.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.device.WantedListActivity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.PublishResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish a wanted (buy) request: the device picked, a tag and the contact are stored on the
 * server, and the post shows in the user's wanted list opened from the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishBuyTest {

    @Test
    public void completedFormIsStoredAndListed() throws Exception {
        BackendServer server = Backend.start();
        // putTag returns the new tag's id, which the stored buy record must carry as text.
        int tag = server.putTag("buy", "急需");
        // The registered mobile ends up as the stored linktel, though the form never types a phone
        // number.
        LoginInfo info = Backend.register("13300000015", "pass15").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        PublishBuyActivity form = Robolectric.buildActivity(PublishBuyActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        // The tag row is filled from the server, so it must have loaded before it can be clicked.
        Backend.waitFor(() -> Backend.hasText(root, "急需"));
        ((ViewGroup) form.findViewById(R.id.tag_buy)).getChildAt(0).performClick();
        form.findViewById(R.id.tv_device_type).performClick();
        // Answers the device picker the click started: DeviceEntity id 5 becomes the stored cid
        // "5".
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("deviceEntity", new DeviceEntity(5, "挖掘机")));
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("王经理");
        // ButterKnife takes one click per frame: let the frame after the device click pass.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_publish).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        Backend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent done = shadowOf(form).getNextStartedActivity();
        // The success intent carries the server's publish reply; its buy id is a string and is
        // parsed for the lookup.
        PublishResponse reply = done.getParcelableExtra("data");
        JSONObject stored = server.buy(Integer.parseInt(reply.getBuy_id()));
        assertEquals("5", stored.getString("cid"));
        assertEquals("王经理", stored.getString("linkman"));
        assertEquals("13300000015", stored.getString("linktel"));
        assertEquals(String.valueOf(tag), stored.getString("tag"));

        // The success screen is built from the same intent the form started, with the reply in its
        // extras.
        PublishSuccessActivity success = Robolectric.buildActivity(PublishSuccessActivity.class, done).setup().get();
        success.findViewById(R.id.btn_check_publish).performClick();
        Intent list = shadowOf(success).getNextStartedActivity();
        // The check-publish button must lead to the wanted list.
        assertEquals(WantedListActivity.class.getName(), list.getComponent().getClassName());
        View listRoot = Robolectric.buildActivity(WantedListActivity.class, list).setup().get().getWindow().getDecorView();
        // The list shows the post by its category name.
        Backend.waitFor(() -> Backend.hasText(listRoot, "挖掘机"));
    }
}

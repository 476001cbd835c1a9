/*
 * Three tests drive the chat through the IM manager, with the same process playing both users by
 * switching the persisted login and IM connection. The first renames the buyer's shop, lets the
 * buyer's mine tab pick up that name by a pull, sends text from the chat screen, then reconnects
 * as the seller and expects the message tab to show the buyer's shop name with one unread and the
 * text. The other two tap chat on a buy or sale detail page while IM is down, close the page,
 * connect, and require that no chat screen starts.
 */
package com.garlatro.mmdealer.activity.im;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.manager.ImChatManager;
import app.util.LoginUtils;
import io.rong.imkit.RongExtension;
import server.BackendServer;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat between two dealers: what the buyer types in the chat screen reaches the seller, whose message
 * tab lists the buyer by the shop name the buyer's app handed the IM (mine tab, pulled), one unread.
 */
@RunWith(RobolectricTestRunner.class)
// The notice rows above the chat list fill Robolectric's default 470dp-high screen.
@Config(qualifiers = "h800dp")
public class DealerChatTest {

    @Test
    public void messageFromOneDealerIsReadByTheOther() throws Exception {
        Backend.start();
        LoginInfo seller = Backend.register("13200000061", "pass61").toJavaObject(LoginInfo.class);
        LoginInfo buyer = Backend.register("13200000062", "pass62").toJavaObject(LoginInfo.class);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", buyer.getUid());
        params.put("token", buyer.getToken());
        params.put("shopname", "李记工程");
        // Gives the buyer the shop name 李记工程 through the shop/edtinfo call, authorised by the
        // buyer's uid and token.
        Backend.call("shop/edtinfo", params);

        connectAs(buyer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        // Pulling the mine tab refreshes the profile; the wait proves the new shop name has
        // arrived before the chat starts.
        Backend.pullDown(mine.findViewById(R.id.refreshLayout));
        Backend.waitFor(() -> Backend.hasText(mine, "李记工程"));
        ImChatManager.getInstance().startPrivateChat2(RuntimeEnvironment.getApplication(), seller.getUid(), "卖家");
        // startPrivateChat2 starts the chat screen from the application, so the intent is read
        // from the application's shadow, not an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the RongExtension found under rong_content is the input bar; its
        // child 0 takes the text and child 2 is clicked to send.
        ViewGroup bar = (ViewGroup) find(chat.findViewById(R.id.rong_content), RongExtension.class).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText("挖机还在吗");
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Switches the persisted login and the IM connection to the seller, so the next main
        // screen is the seller's.
        connectAs(seller);
        MainActivity sellerMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        sellerMain.findViewById(R.id.menu_message).performClick();
        View root = sellerMain.getWindow().getDecorView();
        // 李记工程 (1) is the buyer's shop name followed by the unread count 1.
        Backend.waitFor(() -> Backend.hasText(root, "李记工程 (1)") && Backend.hasText(root, "挖机还在吗"));
    }

    @Test
    public void chatTappedBeforeImConnectsIsDroppedWhenTheBuyPageCloses() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo seller = Backend.register("13200000063", "pass63").toJavaObject(LoginInfo.class);
        LoginInfo buyer = Backend.register("13200000064", "pass64").toJavaObject(LoginInfo.class);
        Map<String, Object> buy = new HashMap<>();
        buy.put("cate_name", "求购装载机");
        buy.put("status", 1);
        buy.put("shop_id", seller.getUid());
        int id = server.putBuy(buy);
        logInWithImDown(buyer);

        ActivityController<BuyDetailActivity> detail = Robolectric.buildActivity(BuyDetailActivity.class,
                new Intent().putExtra("buy_id", String.valueOf(id))).setup();
        // The operate bar turning visible shows the buy detail has loaded, so its chat button is
        // ready to click.
        Backend.waitFor(() -> detail.get().findViewById(R.id.rl_operate).getVisibility() == View.VISIBLE);
        assertChatDroppedWhenClosedBeforeImConnects(detail, buyer);
    }

    @Test
    public void chatTappedBeforeImConnectsIsDroppedWhenTheSalePageCloses() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo seller = Backend.register("13200000065", "pass65").toJavaObject(LoginInfo.class);
        LoginInfo buyer = Backend.register("13200000066", "pass66").toJavaObject(LoginInfo.class);
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", "SY75C");
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", seller.getUid());
        int id = server.putSell(sell);
        logInWithImDown(buyer);

        ActivityController<NewSellDetailActivity> detail = Robolectric.buildActivity(NewSellDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(id))).setup();
        Backend.waitFor(() -> detail.get().findViewById(R.id.tv_operate_chat) != null);
        assertChatDroppedWhenClosedBeforeImConnects(detail, buyer);
    }

    private static void logInWithImDown(LoginInfo user) {
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), user);
        ImChatManager.getInstance().connect(""); // IM down
        // Lets the connect attempt's main-looper work finish before any page is opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buyer taps chat, then leaves the page before IM connects: no chat opens once it does. */
    private static void assertChatDroppedWhenClosedBeforeImConnects(ActivityController<?> detail, LoginInfo buyer) throws Exception {
        detail.get().findViewById(R.id.tv_operate_chat).performClick();
        // The page is torn down through pause, stop and destroy while IM is still unconnected.
        detail.pause().stop().destroy();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        connectAs(buyer);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void connectAs(LoginInfo user) throws Exception {
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), user);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        // The im/login call returns the user's IM token under data.token, which the manager
        // connects with.
        JSONObject im = Backend.call("im/login", params).getJSONObject("data");
        ImChatManager.getInstance().connect(im.getString("token"));
        // Runs queued main-looper work so the connection has settled before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its descendants in child order, or null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}

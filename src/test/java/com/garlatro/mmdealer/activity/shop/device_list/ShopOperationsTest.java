/*
 * Runs the shop tab inside MainActivity against a local backend, with two fresh listings in the
 * user's shop, and works the rows of the inSale child list as a user would. A refresh on a row
 * refreshed just now must be refused with a toast. 调价 opens a price dialog whose commit stores the
 * new price. 更多 opens a SellItemModel dialog whose 已售出 and 下架 entries, once confirmed, store
 * status 3 and 2. The sold row is then reached in the hasSaled list through the device popup, and
 * 重新发布 stores status 1 again.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.shop.ShopMainFragment;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tab's own devices: a row's price changed, a row sold and another taken down through
 * 更多, the sold one relisted from the sold list; a refresh within the limit is refused on the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShopOperationsTest {

    @Test
    public void rowsArePricedSoldTakenDownAndRelisted() throws Exception {
        BackendServer server = Backend.start();
        JSONObject user = Backend.register("13700000702", "pass702");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        int sold = server.putSell(sell(info.getUid(), "XE60"));
        int takenDown = server.putSell(sell(info.getUid(), "XE75"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.menu_shop).performClick();
        idle();
        // MainActivity may hold other fragments, so the helper picks out the first
        // ShopMainFragment.
        ShopMainFragment shop = (ShopMainFragment) find(main.getSupportFragmentManager().getFragments());
        Fragment inSale = shop.getChildFragmentManager().findFragmentByTag("inSale");
        // Both rows must be laid out before any button() lookup, which only searches the current
        // rows.
        Backend.waitFor(() -> Backend.hasText(inSale.getView(), "徐工XE60挖掘机") && Backend.hasText(inSale.getView(), "徐工XE75挖掘机"));

        button(inSale, "徐工XE60挖掘机", "已刷新").performClick();
        // Asserted with no wait: the refusal toast must already be shown when the click returns,
        // since the row was refreshed just now.
        assertEquals("24小时内只能刷新一次", ShadowToast.getTextOfLatestToast());

        button(inSale, "徐工XE60挖掘机", "调价").performClick();
        idle();
        // Dialog fragments are looked up by tag on the list's child manager; the idle above lets
        // the shown dialog exist first.
        View price = dialog(inSale, "ChangePriceDialogFragment");
        ((EditText) price.findViewById(R.id.et_new_price)).setText("12.5");
        price.findViewById(R.id.tv_commit).performClick();
        Backend.waitFor(() -> "12.5".equals(server.sell(sold).getString("price")));

        button(inSale, "徐工XE60挖掘机", "更多").performClick();
        idle();
        find(dialog(inSale, "SellItemModel"), "已售出").performClick();
        confirm();
        // The row leaving the list is the cue that the sale was stored; status 3 then marks it
        // sold.
        Backend.waitFor(() -> !Backend.hasText(inSale.getView(), "徐工XE60挖掘机"));
        assertEquals(3, server.sell(sold).getIntValue("status"));

        button(inSale, "徐工XE75挖掘机", "更多").performClick();
        idle();
        find(dialog(inSale, "SellItemModel"), "下架").performClick();
        confirm();
        Backend.waitFor(() -> server.sell(takenDown).getIntValue("status") == 2);

        shop.getView().findViewById(R.id.rb_device).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), "已售设备").performClick();
        idle();
        // The popup's 已售设备 entry puts the sold list under the tag hasSaled, where the sold row
        // must reappear.
        Fragment soldList = shop.getChildFragmentManager().findFragmentByTag("hasSaled");
        Backend.waitFor(() -> Backend.hasText(soldList.getView(), "徐工XE60挖掘机"));
        button(soldList, "徐工XE60挖掘机", "重新发布").performClick();
        confirm();
        // Relisting after the confirm stores status 1 again, the same value a fresh listing is
        // seeded with.
        Backend.waitFor(() -> server.sell(sold).getIntValue("status") == 1);
        // The shop tab leaves EventBus, so the next test's events don't reach it.
        controller.pause().stop().destroy();
    }

    private static Map<String, Object> sell(String shopId, String name) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "徐工");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("price", "10");
        sell.put("status", 1);
        // Under status 1 and audit_status 2 the rows show in the inSale list.
        sell.put("audit_status", 2);
        sell.put("shop_id", shopId);
        // Refreshed now, in seconds, so a refresh click on this row falls within the 24-hour limit
        // that the toast names.
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }

    /**
     * Runs everything queued on the main looper, so posted UI work finishes before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first ShopMainFragment in iteration order, or null when there is none.
     */
    private static Fragment find(Iterable<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ShopMainFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible button labelled label on the row showing title. */
    private static View button(Fragment list, String title, String label) {
        // Only rows the RecyclerView has laid out are its children, so a row off screen is not
        // found; the h1600dp qualifier keeps both rows laid out. A row whose label is not shown
        // yields null.
        ViewGroup rows = list.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Backend.hasText(rows.getChildAt(i), title)) {
                return find(rows.getChildAt(i), label);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Searches depth-first in child order and returns the first shown TextView, or subclass such
     * as a Button, whose text equals text exactly. It returns null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getDialog gives null until the dialog fragment has created its dialog, hence the idle before
     * each call.
     */
    private static View dialog(Fragment list, String tag) {
        return ((DialogFragment) list.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, so it must run right after the
     * step that opened the confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

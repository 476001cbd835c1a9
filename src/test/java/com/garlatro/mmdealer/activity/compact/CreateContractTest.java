/*
 * Drives the whole contract-creation path across several screens. It starts on the signed-contract
 * list, goes through the type chooser, and then through the form and its sub-editors. Robolectric
 * only records the intents these screens start, so each next screen is built from the recorded
 * intent. Each result is passed back by hand with receiveResult, in the order the app would
 * deliver it. Both parties are first registered and passed through real-name verification, and an
 * earlier contract is stored so the list must show two rows. The stored contract is then read back
 * from the server and checked field by field.
 */
package com.garlatro.mmdealer.activity.compact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create a contract from the signed-contract list: 发起签约, the contract type, then the form's
 * parties and device found on the server, bank, deposit and prices; the stored contract joins the
 * list above the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for two contract rows
@Config(qualifiers = "h1000dp")
public class CreateContractTest {
    /**
     * Kept in a field because verified() needs the server's API base URL and its approval call.
     */
    private BackendServer server;

    @Test
    public void contractDrawnUpOnTheFormIsStoredAndListed() throws Exception {
        server = Backend.start();
        // The two parties are verified before any screen opens, so the form's party lookups by
        // phone can find them.
        LoginInfo seller = verified("13900070021", "张卖方", "110101199001010011");
        LoginInfo buyer = verified("13900070022", "李买方", "110101199001010022");
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), seller);
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", "SY135C");
        sell.put("cate_name", "挖掘机");
        sell.put("num", "MM70021");
        sell.put("status", 1);
        server.putSell(sell);
        // This earlier contract is stored directly through the API with the seller's session, so
        // the list holds one contract before the new one is added.
        Map<String, Object> earlier = session(seller);
        earlier.put("u1", seller.getUid());
        earlier.put("u2", buyer.getUid());
        earlier.put("brandname", "徐工");
        earlier.put("machine", "XE60");
        earlier.put("price", "150000");
        Backend.call("fddsign/addsign", earlier);

        // btn_title_right on the list starts the type chooser, and its recorded intent builds that
        // screen.
        SignedRecordActivity record = Robolectric.buildActivity(SignedRecordActivity.class).setup().get();
        record.findViewById(R.id.btn_title_right).performClick();
        SelectComPactTypeActivity type = Robolectric.buildActivity(SelectComPactTypeActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        // Two taps choose the contract type and the variant, and the second one starts the form.
        type.findViewById(R.id.imgConPactType1).performClick();
        type.findViewById(R.id.imgConPactNoReg).performClick();
        Intent formRequest = shadowOf(type).getNextStartedActivity();
        CompartFormsCreateActivity form = Robolectric.buildActivity(CompartFormsCreateActivity.class, formRequest).setup().get();

        // Seller and buyer rows are each filled by searching the phone number and picking the row
        // that shows the matching name.
        edit(form, R.id.laySelectInfoJIa, R.id.selectInfoPhoneRoot, "13900070021", "张卖方");
        edit(form, R.id.laySelectInfoYi, R.id.selectInfoPhoneRoot, "13900070022", "李买方");
        // The device row looks the listing up by its num "MM70021" and then types the hours and
        // factory number into the editor.
        edit(form, R.id.laySelectDevice, R.id.selectInfoDeviceRoot, "MM70021", "三一SY135C挖掘机",
                R.id.selectHour, "1200", R.id.selectFactoryNum, "F7002");
        // The bank row has no lookup, so lookupRow is 0 and key and shown are null; only the three
        // typed inputs are sent.
        edit(form, R.id.laySelectInfoBank, 0, null, null, R.id.selectBankName, "农业银行",
                R.id.selectBankUserName, "张卖方", R.id.selectBankUserId, "6228000070021");
        // The deposit picker is another started screen, and its result intent is handed back to
        // the form after confirm.
        form.findViewById(R.id.laySelDeposit).performClick();
        Intent depositRequest = shadowOf(form).getNextStartedActivity();
        SelDepositMoneyActivity deposit = Robolectric.buildActivity(SelDepositMoneyActivity.class, depositRequest).setup().get();
        ((View) findText(deposit.getWindow().getDecorView(), "无定金").getParent()).performClick();
        deposit.findViewById(R.id.tvSelDepositConfirm).performClick();
        shadowOf(form).receiveResult(depositRequest, Activity.RESULT_OK, shadowOf(deposit).getResultIntent());
        // The amounts are chosen so that 2600 plus 257400 equals the 260000 price.
        input(form, R.id.laySelectEndPrice, "260000");
        input(form, R.id.laySelectBuyMonery, "260000");
        input(form, R.id.laySelPayMoney, "2600");
        input(form, R.id.laySelectMyPayToYiMonery, "257400");
        // Submitting shows a dialog that has to be acknowledged before the form finishes.
        form.findViewById(R.id.tvPostComPactData).performClick();
        // the dialog's views attach on the next frame; ButterKnife re-enables clicks through them
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_zhidaole).performClick();
        // The form finishes only after the submission; waiting here keeps the server reads below
        // from running ahead of the store.
        Backend.waitFor(form::isFinishing);
        // Returns RESULT_OK with no data to the type chooser, as if the form had just closed on
        // top of it.
        shadowOf(type).receiveResult(formRequest, Activity.RESULT_OK, null);

        Map<String, Object> open = session(seller);
        open.put("finish", 0);
        // Takes the first entry of the open ("finish" 0) list as the new contract; the checks
        // below on MM70021 would fail if it were the earlier XE60 one.
        String id = Backend.call("fddsign/index", open).getJSONObject("data").getJSONArray("thisList").getJSONObject(0).getString("id");
        // The contract is read as the server stored it, so each assertion checks a value that
        // travelled from an editor field to the request.
        JSONObject stored = server.contract(id);
        assertEquals(buyer.getUid(), stored.getString("buyerid"));
        assertEquals("MM70021", stored.getString("number"));
        assertEquals("1200", stored.getString("use_time"));
        assertEquals("6228000070021", stored.getString("bank_num"));
        // The test expects the stored deposit value "3" after 无定金 was picked on the deposit
        // screen.
        assertEquals("3", stored.getString("deposit"));
        assertEquals("2600", stored.getString("yardage_price"));
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the list's first page.
        Fragment list = record.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerRecord + ":0");
        Backend.waitFor(() -> Backend.hasText(list.getView(), "三一 SY135C 挖掘机"));
        // one row per contract: the earlier one still shows below the new one
        assertTrue(Backend.hasText(list.getView(), "徐工 XE60"));
    }

    /**
     * Opens the form row's editor; with a lookup row, searches for key and picks the row showing
     * shown; then types the editor's inputs (id, text pairs) and confirms, handing the result back.
     */
    private static void edit(Activity form, int row, int lookupRow, String key, String shown, Object... inputs) throws Exception {
        // Each row click starts EditTwoSidesActivity, built here from the recorded intent.
        form.findViewById(row).performClick();
        Intent request = shadowOf(form).getNextStartedActivity();
        EditTwoSidesActivity editor = Robolectric.buildActivity(EditTwoSidesActivity.class, request).setup().get();
        // A lookupRow of 0 means the editor has no search step.
        if (lookupRow != 0) {
            editor.findViewById(lookupRow).performClick();
            Intent searchRequest = shadowOf(editor).getNextStartedActivity();
            SelectInfoByobjActivity search = Robolectric.buildActivity(SelectInfoByobjActivity.class, searchRequest).setup().get();
            ((EditText) search.findViewById(R.id.etSelectInfoSearch)).setText(key);
            search.findViewById(R.id.tvSelectInfoSearch).performClick();
            View root = search.getWindow().getDecorView();
            Backend.waitFor(() -> Backend.hasText(root, shown));
            ((RecyclerView) root.findViewById(R.id.include_recyclerView)).getChildAt(0).performClick();
            // The search screen's result has to reach the editor before the inputs are typed and
            // confirmed.
            shadowOf(editor).receiveResult(searchRequest, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        }
        // inputs holds id and text pairs, so an odd length would read past the end; the bank call
        // passes three pairs and ends at index 5.
        for (int i = 0; i < inputs.length; i += 2) {
            input(editor, (Integer) inputs[i], (String) inputs[i + 1]);
        }
        editor.findViewById(R.id.tvTwoSidsAffirm).performClick();
        // Hands the editor's result back to the form under the same request intent that opened the
        // editor.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /**
     * Every editable row holds its field under the shared id etSelectInfoRight, so the row id
     * picks which field is set.
     */
    private static void input(Activity activity, int row, String text) {
        ((EditText) activity.findViewById(row).findViewById(R.id.etSelectInfoRight)).setText(text);
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose whole text equals the
     * given text, or null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The uid and token pair every API call here starts from; callers add their own fields to the
     * map it returns.
     */
    private static Map<String, Object> session(LoginInfo user) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        return params;
    }

    /** A registered user whose real-name verification, sent as the app sends it, is approved. */
    private LoginInfo verified(String mobile, String realname, String idcard) throws Exception {
        // Both parties use the same password, since only the session matters here.
        LoginInfo user = Backend.register(mobile, "pass7").toJavaObject(LoginInfo.class);
        Map<String, Object> params = session(user);
        params.put("realname", realname);
        params.put("idcard", idcard);
        // A three-byte payload stands in for both card images; only the multipart shape is sent.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3});
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("front_img", "front.png", image)
                .addFormDataPart("back_img", "back.png", image).build();
        // Posts the identity fields as URL-encoded JSON in the jsondata query parameter, with the
        // images as form parts, and closes the response without reading it.
        new OkHttpClient().newCall(new Request.Builder().post(body).url(server.apiBaseUrl()
                + "authentication/realname?jsondata=" + java.net.URLEncoder.encode(JSON.toJSONString(params), "UTF-8")).build()).execute().close();
        // The user is only returned after the server reports the approval succeeded.
        assertTrue(server.approveVerification(user.getUid()));
        return user;
    }
}

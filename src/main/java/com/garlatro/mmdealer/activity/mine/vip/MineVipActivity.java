/*
 * Shows the user's VIP state in a header and a web page, and refreshes that state after a payment.
 * onCreate fills the header from MainApp's LoginInfo, registers on EventBus and loads
 * ServerConfig.carBusinessUrl. Tapping continue or buy opens MineVipPayActivity. An event with
 * action 143 makes getUserInfo fetch LoginInfo again, store it in MainApp and redraw the header
 * with pay_success 0, which opens the success dialog if the user is now VIP. That dialog's button
 * may post action 308 to SellPartActivity and close this screen.
 */
package com.garlatro.mmdealer.activity.mine.vip;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.sale.part.SellPartActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;

import java.util.Map;

import api.ApiClient;
import api.ApiResult;

import app.util.DateUtils;
import app.util.AnalyticsUtil;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineVipActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_vip_continue)
    ImageView iv_vip_continue;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.tv_vip_status)
    TextView tv_vip_status;
    @BindView(R.id.iv_user_tag)
    ImageView iv_user_tag;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_vip_continue_highlight)
    ImageView iv_vip_continue_highlight;
    @BindView(R.id.cl_vip_continue)
    ConstraintLayout cl_vip_continue;
    @BindView(R.id.rl_vip_buy)
    RelativeLayout rl_vip_buy;
    @BindView(R.id.tv_vip_buy)
    TextView tv_vip_buy;

    /**
     * Read from the launch intent; when it is non-empty, the success dialog's button also finishes
     * this screen. launchStart never sets it.
     */
    private String flag;

    public static void launchStart(Context context) {
        Intent intent = new Intent(context, MineVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_vip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing -1 draws the header without the success dialog; setUserInfo needs a non-null
        // LoginInfo.
        setUserInfo(MainApp.getInstance().getLoginInfo(),-1);
        // Registered here and unregistered in onDestroy, so onVipListener receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        flag = getIntent().getStringExtra("flag");
        //网页形式加载会员页面
        webView.loadUrl(ServerConfig.carBusinessUrl);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The success dialog opens only when pay_success is 0 and the user is VIP; getUserInfo passes
     * 0 and onCreate passes -1.
     */
    private void setUserInfo(LoginInfo loginInfo,int pay_success) {
        boolean is_vip = loginInfo.getIs_vip()!=0;
        if (is_vip) {
            //已是会员
            iv_background.setImageResource(R.mipmap.bg_user_vip);
            // vip_end_time is in seconds, so 86400 becomes 86400000 ms before formatting as
            // yyyy-MM-dd.
            String time = DateUtils.format(loginInfo.getVip_end_time() * 1000L, "yyyy-MM-dd");
            tv_vip_status.setText(getString(R.string.youxiaoqi,time));
            tv_vip_status.setTextColor(0xffc3b978);
            iv_user_tag.setImageResource(R.mipmap.ic_user_tag_vip);
            tv_user_name.setText(loginInfo.getShopname());
            tv_user_name.setTextColor(0xffc3b978);
            // The highlight loop restarts each time a VIP header is drawn;
            // start_highlight_animation clears any running animation first.
            start_highlight_animation();
            cl_vip_continue.setVisibility(View.VISIBLE);
            rl_vip_buy.setVisibility(View.GONE);
            if (pay_success==0){
                showPaySuccessDialog(time);
            }
        } else {
            // getIs_vip is already 0 here, so the test reduces to a nonzero vip_end_time: a user
            // with an end time reads as expired, one with 0 as never subscribed.
            boolean vip_out_of_date = loginInfo.getIs_vip()==0 && loginInfo.getVip_end_time()!=0;
            String str;
            if (vip_out_of_date){
                str = "会员已过期";
            }else {
                str = "未开通会员";
            }
            tv_vip_status.setText(str);
            tv_vip_status.setTextColor(0xff999999);

            iv_background.setImageResource(R.mipmap.bg_user_normal);
            iv_user_tag.setImageResource(R.mipmap.ic_user_tag_normal);
            tv_user_name.setText(loginInfo.getShopname());
            tv_user_name.setTextColor(0xff999999);
            cl_vip_continue.setVisibility(View.GONE);
        }
    }

    /**
     * Each cycle fades in over 200 ms, slides right by pt53 pixels over 1500 ms with acceleration,
     * and fades out from 1400 to 1600 ms. AnimationSet(false) lets the slide keep its own
     * interpolator. Repetition comes from onAnimationEnd posting a restart 1000 ms later, so a
     * full cycle lasts about 2.6 s.
     */
    private void start_highlight_animation() {
        iv_vip_continue_highlight.clearAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(200);
        animationSet.addAnimation(alphaAnimation1);
        int pt53 = getResources().getDimensionPixelSize(R.dimen.pt53);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, pt53, 0, 0);
        translateAnimation.setInterpolator(new AccelerateInterpolator(1.5f));
        translateAnimation.setDuration(1500);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(200);
        alphaAnimation2.setStartOffset(1400);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i(TAG, "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(TAG, "onAnimationEnd: ");
                if (iv_vip_continue_highlight != null && !isFinishing()) {
                    iv_vip_continue_highlight.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the activity may finish or the view be unbound
                            // during the 1000 ms delay.
                            if (iv_vip_continue_highlight != null && !isFinishing()) {
                                start_highlight_animation();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.i(TAG, "onAnimationRepeat: ");
            }
        });
        iv_vip_continue_highlight.startAnimation(animationSet);
    }

    /**
     * Uses the same three animations as start_highlight_animation, but repeats them through repeat
     * counts of -1 instead of through an end listener.
     */
    private void start_animation2() {
        iv_vip_continue_highlight.clearAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setRepeatCount(-1);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(200);
        int pt53 = getResources().getDimensionPixelSize(R.dimen.pt53);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, pt53, 0, 0);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setInterpolator(new AccelerateInterpolator(1.5f));
        translateAnimation.setDuration(1500);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setRepeatCount(-1);
        alphaAnimation2.setDuration(200);
        alphaAnimation2.setStartOffset(1400);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation1);
        animationSet.addAnimation(alphaAnimation2);
        iv_vip_continue_highlight.startAnimation(animationSet);
    }

    private void showPaySuccessDialog(String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only tv_dialog_ok closes the dialog.
        builder.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        TextView tv_dialog_vipinfo = (TextView) view.findViewById(R.id.tv_dialog_vipinfo);
        ImageView tv_dialog_ok = (ImageView) view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_vipinfo.setText(StringUtils.toStyledText(getString(R.string.string_vip_end_time, time)));
        builder.setView(view);
        // builder.show() already displays the dialog; its window is then stretched to full size,
        // given bottom gravity and the transparent_black2 background.
        final AlertDialog dialog = builder.show();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent_black2);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
            tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (ActivityStack.getInstance().hasActivity(SellPartActivity.class)) {//零部件界面在栈中时通知并关闭
                        EventBus.getDefault().post(new EventBusModel(SellPartActivity.class, 308, null));
                        finish();
                    }
                    // This check runs after the SellPartActivity branch, so either condition alone
                    // closes the screen.
                    if (!StringUtils.isEmpty(flag)) finish();
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.iv_vip_continue, R.id.tv_vip_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vip_continue:
            case R.id.tv_vip_buy:
                // Both buttons lead to the same pay screen; this screen stays underneath and
                // refreshes only when an EventBusModel with action 143 arrives.
                AnalyticsUtil.onEvent(mContext, "vip_dredge_vip");

                startActivity(new Intent(mContext, MineVipPayActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread, so getUserInfo can show its dialog and redraw views; other actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipListener(EventBusModel eventBusModel) {
        if (eventBusModel != null && eventBusModel.getAction() == 143) {
           getUserInfo();
        }
    }

    private void getUserInfo() {
        startProgressDialog();
        Map<String, Object> paramMap = ArgumentMap.getInstance().getBaseParams();
        String args = JSON.toJSONString(paramMap);
        // The Observer is tied to getViewLifeCycleOwner, so its callbacks follow this screen's
        // lifecycle.
        ApiClient.getService().checkLogin(args).observe(getViewLifeCycleOwner(), new Observer<ApiResult<BaseResponse<LoginInfo>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse<LoginInfo>> response) {
                stopProgressDialog();
                // A null response or null data throws inside the try and is swallowed, as is any
                // non-200 status; the progress dialog closes and the header stays as it was.
                try {
                    BaseResponse<LoginInfo> baseResponse = response.data;
                    if (baseResponse.getStatus() == 200) {
                        LoginInfo loginInfo = baseResponse.getData();
                        // Stored in MainApp first, so later getLoginInfo readers such as
                        // MaiDouPayActivity see the new VIP state.
                        MainApp.getInstance().setLoginInfo(loginInfo);
                        setUserInfo(loginInfo,0);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed finishes the activity, so it is the result
        // on every back press.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from delivering action 143 into a destroyed screen.
        EventBus.getDefault().unregister(this);
        // The WebView is detached from its clients, stopped, emptied and destroyed before
        // super.onDestroy; the field is then nulled, so this null check skips a second teardown.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

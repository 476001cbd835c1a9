/*
 * Shows the sign-in calendar and performs the day's sign-in. onCreate sets up a seven-column grid
 * and requests calendar data. initData fills the counts and texts and enables the root only when
 * not yet signed in, then clicks it itself, which calls clockSignIn. A successful sign-in shows
 * the reward dialog with the today and tomottow values, posts an EventBus event and reloads the
 * calendar. Tapping the bean amount goes to MineBeanActivity, returning to an existing one if the
 * stack holds it.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.home.HomePageFragment;
import com.garlatro.mmdealer.activity.mine.bean.adapter.SignInAdapter;
import com.garlatro.mmdealer.activity.mine.bean.entity.SignInCalendarBean;
import com.garlatro.mmdealer.activity.mine.bean.entity.SignInCalendarEntity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.NewDayTaskDialog;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.SmsUtil;
import app.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_signin_day)
    TextView tvSigninDay;
    @BindView(R.id.tv_signin_money)
    TextView tvSigninMoney;
    @BindView(R.id.tv_signin_numcount)
    TextView tvSigninNumCount;
    @BindView(R.id.tv_signin_conn)
    TextView tvSigninConn;
    @BindView(R.id.tv_signin_tomorrow)
    TextView tvSigninTomorrow;
    @BindView(R.id.lay_signin_root)
    LinearLayout signinRoot;

    /**
     * Reward texts from the calendar list entries at index 1 and 2, set in initData and shown by
     * clockSignIn's dialog.
     */
    private String today;
    private String tomottow;


    private MineViewModel viewModel;
    private SignInAdapter inAdapter;
    /**
     * Last sign_status from the server; it picks which tomorrow text is shown.
     */
    private boolean isSign;

    /**
     * Two starters: from an Activity for a result with request code 968, or from any Context
     * without a result.
     */
    public static void launchStart(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SignInActivity.class),
                968);
    }

    public static void launchStart(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_signin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
            finish();
        }

        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);

        // Seven calendar entries per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        inAdapter = new SignInAdapter(this);
        recyclerView.setAdapter(inAdapter);

        titleView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvSigninMoney.setOnClickListener(this);

        // The root stays half transparent and has no listener until initData runs, so it can't be
        // tapped before data arrives.
        signinRoot.setAlpha(0.5f);

        getCalender(0);
    }

    private void clockSignIn() {
        // The progress dialog covers the request and is stopped on any emission, null included.
        startProgressDialog();
        viewModel.clockSignIn(JSON.toJSONString(ArgumentMap.createMap()))
                .observe(getViewLifeCycleOwner(), new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(@Nullable BaseResponse baseResponse) {
                        stopProgressDialog();
                        if (baseResponse != null) {

                            new NewDayTaskDialog(mContext)
                                    .showDialog()
                                    .setTaskType(1)
                                    .showSignInReward(today, tomottow);

                            // Posts an EventBusModel naming HomePageFragment with code 168 and no
                            // payload, then reloads the calendar to refresh the texts.
                            EventBus.getDefault().post(new EventBusModel(HomePageFragment.class, 168, null));

                            getCalender(1);
                        }
                    }
                });
    }

    private void getCalender(final int status) {
        viewModel.getCalenderData(JSON.toJSONString(ArgumentMap.createMap()))
                .observe(getViewLifeCycleOwner(), new Observer<SignInCalendarEntity>() {
                    @Override
                    public void onChanged(@Nullable SignInCalendarEntity signInCalendarEntity) {
                        if (signInCalendarEntity != null) {
                            initData(signInCalendarEntity, status);
                        }
                    }
                });
    }

    private void initData(SignInCalendarEntity signInCalendarEntity, int clock) {
        if (signInCalendarEntity == null) {
            return;
        }

        // The listener and full alpha are applied on every load, but the enabled state set below
        // decides whether taps count.
        signinRoot.setOnClickListener(this);
        signinRoot.setAlpha(1f);

        tvSigninNumCount.setText(getString(R.string.qdrs, signInCalendarEntity.getSign_number()));

        tvSigninMoney.setText(getString(R.string.yiyoumaidou, signInCalendarEntity.getMaibeans()));

        isSign = signInCalendarEntity.isSign_status();
        // When signed in, the root is disabled and the day count is shown. The conn label is
        // visible only from one continuous day up, so 0 hides it and 3 shows it.
        if (isSign) {
            signinRoot.setEnabled(false);
            int continousDay = signInCalendarEntity.getContinuous_days();

            tvSigninDay.setText(getString(R.string.tianshu, signInCalendarEntity.getContinuous_days()));

            if (continousDay >= 1) {
                tvSigninConn.setVisibility(View.VISIBLE);
            } else {
                tvSigninConn.setVisibility(View.GONE);
            }
        } else {
            signinRoot.setEnabled(true);
            tvSigninConn.setVisibility(View.GONE);
        }

        List<SignInCalendarBean> lists = signInCalendarEntity.getMaibeans_arr();

        // A missing or empty list stops here, skipping the reward texts and the automatic sign-in
        // below.
        if (lists == null || lists.isEmpty()) {
            return;
        }

        if (inAdapter != null) {
            inAdapter.bindData(lists);
        }

        // Both gets run before either assignment. With fewer than three entries the second get
        // throws, the catch swallows it, and today, tomottow and the tomorrow text keep their old
        // values.
        try {
            SignInCalendarBean todayBean = lists.get(1);
            SignInCalendarBean tomorrowBean = lists.get(2);
            today = todayBean.getNums();
            tomottow = tomorrowBean.getNums();

            if (isSign) {
                tvSigninTomorrow.setText(getString(R.string.qdmtmd, tomottow));
            } else {
                tvSigninTomorrow.setText(getString(R.string.jtqdmtmd, today));
            }
        } catch (Exception e) {

        }

        // The root is enabled only when not signed in, so this click runs onClick and signs in
        // without user input.
        if (signinRoot.isEnabled()) {
            signinRoot.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_signin_root:
                clockSignIn();
                break;
            case R.id.tv_signin_money:
                // If MineBeanActivity is already in ActivityStack, back returns to it. Otherwise a
                // new one starts and this screen closes, and any error just finishes.
                try {
                    //判断是否存在
                    if (ActivityStack.getInstance().hasActivityOf(MineBeanActivity.class)) {
                        onBackPressed();
                    } else {
                        startActivity(new Intent(mContext, MineBeanActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super so the caller that used request code 968 receives it on
        // back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}

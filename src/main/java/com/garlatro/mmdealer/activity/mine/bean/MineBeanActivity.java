/*
 * Shows the user's bean balance, a four-column grid of daily tasks, a newbie-task summary and an
 * upgrade-bonus button, all loaded from MineViewModel once the network check in onCreate passes.
 * init builds argment and the grid. getMaiBeansData then posts argment as JSON, and initData fills
 * the views and stores the bonus state in update. onClick later reads update to choose between
 * opening the market and claiming the bonus. Returning from the bean store with RESULT_OK re-reads
 * the login info for a fresh balance, and a successful claim reloads all bean data.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.mine.bean.adapter.TaskAdapter;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskBean;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewbieTaskEntity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.ToastUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**买豆主页面
 * 买豆
 */
public class MineBeanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MineBeanActivity";

    /**跳转到买豆商城*/
    public static final int GENGXUNMAIDOU = 966;
    /**
     * Request code that, like GENGXUNMAIDOU, makes onActivityResult re-read the login info when
     * the result is RESULT_OK.
     */
    public static final int REFRESH_TASK = 967;
    /**返回后重新获取买豆数据*/
    public static final int SHUAXIANZHUANGTAI = 968;

    /**
     * Shown when the network check passes; layer_no_internet takes its place otherwise, and
     * checkBeforeInit always sets the two to opposite visibilities.
     */
    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    @BindView(R.id.tv_bean_number)
    TextView tvBeanNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bean_lab_newtask)
    TextView tvBeanLabNewtask;
    @BindView(R.id.tv_bean_lab_add)
    TextView tvBeanLabAdd;
    @BindView(R.id.tv_bean_update)
    TextView tvBeanUpdate;
    /**
     * Icon shown only while the upgrade bonus waits to be claimed (state 1); states 0 and 2 and a
     * successful claim hide it.
     */
    @BindView(R.id.tv_bean_update_money)
    ImageView tvBeanUpdateMoney;

    MineViewModel viewModel;
    CommViewModel commViewModel;

    @BindView(R.id.titleView)
    CommonTitleView titleView;

    @BindView(R.id.tv_bean_store)//买豆商城
            View tv_bean_store;
    @BindView(R.id.tv_bean_detail)//我的买豆
            View tv_bean_detail;
    @BindView(R.id.rel_newuser_task_root)
    View rel_newuser_task_root;//点进去新手任务列表

    private TaskAdapter taskAdapter;

    /**
     * Uses plain startActivity, so the RESULT_OK set in onBackPressed reaches no caller when the
     * screen is opened this way.
     */
    public static void launchStart(Context context) {
        Intent intent = new Intent(context, MineBeanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {

        return R.layout.activity_mine_bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel must exist before checkBeforeInit, because init calls getMaiBeansData straight
        // away; commViewModel is used only when the login info is re-read.
        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        checkBeforeInit();
        tv_bean_store.setOnClickListener(this);
        tv_bean_detail.setOnClickListener(this);
        rel_newuser_task_root.setOnClickListener(this);
        tvBeanUpdate.setOnClickListener(this);
    }

    /**是否有网络*/
    private void checkBeforeInit() {
        // With no network a toast is shown, the content is hidden and init is left to the reload
        // listener, which re-checks the network on each reload and runs init only once it is back.
        boolean networkAvailable = SmsUtil.isNetworkAvailable();
        if (networkAvailable) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            init();
        } else {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        init();
                    } else {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                }
            });

        }
    }

    private void init() {
        // argment is first assigned here; getUserInfo, getMaiBeansData and upgradeAward all
        // serialise it, so they rely on init having run.
        argment = ArgumentMap.getInstance().getBaseParams();
        titleView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens the bean explanation page at ServerConfig.maidouUrl
                // in the web view activity.
                AdvWebViewActivity.start(mActivity, getString(R.string.string_bean_explain), ServerConfig.maidouUrl);
            }
        });
        tvBeanNumber.setTypeface(MainApp.getInstance().getTypeface_Roboto());
        // Four columns, so the four default tasks from getDefaultJson fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        taskAdapter = new TaskAdapter(this);
        recyclerView.setAdapter(taskAdapter);
        // First data load; it also sets update, which the upgrade button reads on click.
        getMaiBeansData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bean_store://买豆商城
                AnalyticsUtil.onEvent(mContext, "maidou_get_mall");
                // Started for result so onActivityResult sees GENGXUNMAIDOU and refreshes the
                // balance after a RESULT_OK return.
                AdvWebViewActivity.startForResult(this, null,null, GENGXUNMAIDOU);
                break;
            case R.id.tv_bean_detail://我的买豆
                AnalyticsUtil.onEvent(mContext, "maidou_detail");
                MineBeanDetailActivity.launchStart(this);
                break;
            case R.id.tv_bean_update://升级奖励
                // update holds the last upgrade_bonus from initData and is 0 before any data
                // arrives, so an early tap opens the market; state 2 and any other value do
                // nothing.
                switch (update){
                    case 0://去更新
                        AnalyticsUtil.onEvent(mContext, "maidou_update_version");
                        //版本更新
                        AppUtils.openMarket(this);
                        break;
                    case 1://待领取
                        AnalyticsUtil.onEvent(mContext, "maidou_update_get_money");
                        upgradeAward();//领取升级奖励
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rel_newuser_task_root:
                AnalyticsUtil.onEvent(mContext, "maidou_goto_new_task");
                NewUserTaskActivity.launchStart(this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing so a caller that used startActivityForResult is told to
        // refresh.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Re-reads the login info with argment as JSON. A non-null result updates the balance text and
     * replaces the app-wide login info in MainApp; a null result only closes the progress dialog.
     */
    private void getUserInfo() {
        startProgressDialog();
        commViewModel.checkLogin(this, JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo entity) {
                stopProgressDialog();
                if (entity != null) {
                    setMoneyData(entity);
                    MainApp.getInstance().setLoginInfo(entity);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: "+resultCode + "----- "+requestCode);
        // Only RESULT_OK returns trigger a reload; other result codes and unlisted request codes
        // are ignored.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case GENGXUNMAIDOU://从买豆商城返回
                // Shares the GENGXUNMAIDOU branch: both codes refresh only the balance through
                // getUserInfo, not the task grid or bonus state.
                case REFRESH_TASK:
                    getUserInfo();
                    break;
                case  SHUAXIANZHUANGTAI:
                    getMaiBeansData();
                    break;
            }
        }
    }

    /**
     * Writes the bean count as text. The null branch asks the server again through getUserInfo,
     * and the tvBeanNumber check skips the write if the view field is already null.
     */
    private void setMoneyData(LoginInfo entity) {
        if (entity != null) {
            if (tvBeanNumber!=null){
                tvBeanNumber.setText(entity.getMaibeans() + "");
            }

        } else {
            getUserInfo();
        }
    }

    /**
     * Fallback task list used when the server sends no daily tasks; each entry starts with false
     * and carries one of the keys sign, share, sell and sold_out.
     */
    private List<NewTaskBean> getDefaultJson() {
        NewTaskBean com = new NewTaskBean("签到", false, "sign");
        NewTaskBean com1 = new NewTaskBean("分享", false, "share");
        NewTaskBean com2 = new NewTaskBean("发布出售", false, "sell");
        NewTaskBean com3 = new NewTaskBean("标记售出", false, "sold_out");
        List<NewTaskBean> list = new ArrayList<>();
        list.add(com);
        list.add(com1);
        list.add(com2);
        list.add(com3);
        return list;
    }

    private void getMaiBeansData() {
        startProgressDialog();
        // version and system are written into argment itself, so after the first load they also go
        // out with later getUserInfo and upgradeAward requests.
        String versionName = AppUtils.getVersionName(this);
        argment.put("version", versionName);
        argment.put("system", "android");
        viewModel.getMaiBeansData(JSON.toJSONString(argment)).observe(getViewLifeCycleOwner(), new Observer<NewTaskEntity>() {
            @Override
            public void onChanged(@Nullable NewTaskEntity newTaskEntity) {
                stopProgressDialog();
                // A null response leaves every view as it was; only the progress dialog is closed.
                if (newTaskEntity != null) {
                    initData(newTaskEntity);
                }
            }
        });
    }

    private void initData(NewTaskEntity entity) {
        if (entity != null) {
            List<NewTaskBean> daily_task = entity.getDaily_task();
            // A null or empty daily_task list is replaced by the four defaults, so after any
            // non-null response the grid has tasks to show.
            if (daily_task == null || daily_task.isEmpty()) {
                //只有签到，分享，发布出售，标记售出
                daily_task = getDefaultJson();
            }
            taskAdapter.bindData(daily_task);
            NewbieTaskEntity newbie_task = entity.getNewbie_task();
            // Without newbie_task both newbie labels keep their previous text.
            if (newbie_task != null) {
                // Example: amount_completed 3 is formatted into the xsrw string as "3";
                // tvBeanLabAdd then shows wancheng if the task is complete, or the jiaqian string
                // with obtained_maibeans otherwise.
                tvBeanLabNewtask.setText(getString(R.string.xsrw, String.valueOf(newbie_task.getAmount_completed())));
                if (newbie_task.isCompleted_status()) {
                    tvBeanLabAdd.setText(getString(R.string.wancheng));
                } else {
                    tvBeanLabAdd.setText(getString(R.string.jiaqian, String.valueOf(newbie_task.getObtained_maibeans())));
                }
            }

            tvBeanNumber.setText(entity.getMaibeans());
            //*  0 进行中 1 待领取 2 已完成 *///升级奖励
            update = entity.getUpgrade_bonus();
            switch (update) {
                case 0:
                    tvBeanUpdate.setBackgroundResource(R.drawable.shape_circle_green);
                    tvBeanUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_72BF2D));
                    tvBeanUpdateMoney.setVisibility(View.GONE);
                    tvBeanUpdate.setText(R.string.go_update);

                    break;
                case 1:
                    //价钱显示的那个图片
                    tvBeanUpdateMoney.setVisibility(View.VISIBLE);
                    tvBeanUpdate.setBackgroundResource(R.drawable.shape_circle_green);
                    //按钮文字颜色绿色
                    tvBeanUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_72BF2D));
                    tvBeanUpdate.setText(R.string.dailingqu);
                    break;
                case 2:
                    tvBeanUpdateMoney.setVisibility(View.GONE);
                    tvBeanUpdate.setText(R.string.wancheng);
                    //已完成字体变小
                    tvBeanUpdate.setTextSize(Dimension.SP, 14);
                    //按钮文字颜色灰色
                    tvBeanUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    // Disables the icon, not the button; taps on the button in state 2 fall to
                    // onClick's default branch and do nothing.
                    tvBeanUpdateMoney.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }
    /**领取版本更新*/
    private void upgradeAward() {
        // Posts argment to claim the bonus. A non-null response switches the button to the
        // finished look at once and shows the jiaqian string with a fixed amount of 10. It then
        // reloads all bean data, so the balance and bonus state end up as the server reports them.
        if (viewModel != null) {
            viewModel.upgradeAward(JSON.toJSONString(argment)).observe(
                    getViewLifeCycleOwner(), new Observer<BaseResponse>() {
                        @Override
                        public void onChanged(@Nullable BaseResponse responseData) {
                            if (responseData != null) {
                                ToastUtils.showToast(getString(R.string.jiaqian, "10"));
                                tvBeanUpdateMoney.setVisibility(View.GONE);
                                tvBeanUpdate.setText(R.string.wancheng);
                                //已完成字体变小
                                tvBeanUpdate.setTextSize(Dimension.SP, 14);
                                //按钮文字颜色灰色
                                tvBeanUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                                tvBeanUpdateMoney.setEnabled(false);
                                //进行数据刷新
                                getMaiBeansData();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**升级奖励状态*/
    private  int update;
    /**
     * Request parameters taken from ArgumentMap's base params in init and extended with version
     * and system by getMaiBeansData; null until init runs.
     */
    private ArrayMap<String, Object> argment;
}

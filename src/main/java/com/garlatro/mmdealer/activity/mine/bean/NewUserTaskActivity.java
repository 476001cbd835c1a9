/*
 * Shows the new-user task list and routes each task's action to the screen that handles it.
 * onCreate gets MineViewModel and checks the network. With a connection, init sets up the
 * RecyclerView and adapter and loads the tasks. Offline, the no-internet layer's reload repeats
 * the same check. Loaded tasks go through initUserTask into the adapter, and the header changes
 * when every task reports status true. The adapter calls onGotoTaskListener with a key or class
 * name, and the list reloads on each resume that follows a pause.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.mine.bean.adapter.NewUserTaskAdapter;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskBean;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewUserTaskEntity;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
import com.garlatro.mmdealer.activity.setting.SettingMainActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;

import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.manager.AutonymStatus;

import java.util.List;

public class NewUserTaskActivity extends BaseActivity  implements NewUserTaskAdapter.OnGotoTaskListener{
    @BindView(R.id.layer_content)
    View layer_content;

    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;
    @BindView(R.id.tasktitle)
    CommonTitleView tasktitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_new_task_top)
    TextView tvNewTaskTop;
    @BindView(R.id.img_new_task)
    ImageView imgNewTask;
    /**
     * Obtained in onCreate; getNewUserTask builds one with ApiClient's service if it is null.
     */
    private MineViewModel viewModel;

    /**
     * Set by onPause and never cleared, so together with initCalled every resume after the first
     * pause reloads the list.
     */
    private boolean onPauseCalled;

    /**
     * True only once init has built the adapter; onResume checks it so no reload runs before the
     * adapter exists, e.g. while still offline.
     */
    private boolean initCalled;

    /**
     * Keys the adapter may send to onGotoTaskListener; any other text is treated as an activity
     * class name.
     */
    private static final String GOTO_ANEM = "name";


    private static final String GOTO_ICON = "icon";
    private static final String GOTO_INTRODUCE = "introduce";
    private static final String GOTO_RELEASE = "release";
    private static final String GOTO_APPROVE = "approve";

    private NewUserTaskAdapter adapter;


    /**
     * Started for a result with request code 967; onBackPressed sets RESULT_OK before leaving.
     */
    public static void launchStart(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NewUserTaskActivity.class),
                967);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_newuser_task_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        checkBeforeInit();
    }




    /**
     * Layers are switched before init so the content shows when data arrives. Offline, reload
     * keeps toasting until the network is back and only then calls init.
     */
    private void checkBeforeInit() {
        if (SmsUtil.isNetworkAvailable()) {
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

        initCalled = true;

        // Vertical list with a 1px divider drawable whose start is offset by 15.
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewUserTaskActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
            1, R.drawable.divider_heigth_1px);
        itemDecoration.setStartOffset(15);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The activity serves as both context and OnGotoTaskListener, so task clicks come back to
        // onGotoTaskListener.
        adapter = new NewUserTaskAdapter(this,this);
        recyclerView.setAdapter(adapter);

        // The title's right button acts as back, so it also returns RESULT_OK.
        tasktitle.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getNewUserTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCalled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate skips this because onPause has not run yet.
        if (initCalled && onPauseCalled) {
            getNewUserTask();
        }
    }

    private void getNewUserTask() {
        if (viewModel == null) {
            viewModel = new MineViewModel(ApiClient.getService());
        }

        // The base params are serialized to JSON as the request. A null entity from a failed call
        // or error status leaves the list as it was.
        viewModel.getNewUserTask(JSON.toJSONString(ArgumentMap.getInstance().getBaseParams()))
                .observe(getViewLifeCycleOwner(), new Observer<NewUserTaskEntity>() {
                    @Override
                    public void onChanged(@Nullable NewUserTaskEntity newUserTaskEntity) {
                        if (newUserTaskEntity != null) {
                            initUserTask(newUserTaskEntity.getThisList());
                        }
                    }
                });
    }

    private void initUserTask(List<NewTaskBean> data) {

        // A null or empty list returns early, so the adapter keeps any earlier data.
        if (data == null || data.isEmpty()) {
            return;
        }

        adapter.bindData(data);
        // Starts true and drops to false on any unfinished item. Statuses true,false,true leave
        // the header alone, while all true swaps its text and image.
        boolean isFinishAll = true;
        for (NewTaskBean item : data) {

            if (!item.isStatus()) {
                isFinishAll = false;
            }

        }
        if (isFinishAll) {
            tvNewTaskTop.setText("您已完成全部任务");
            imgNewTask.setImageResource(R.mipmap.img_new_task_false);
        }
    }

    @Override
    public void onGotoTaskListener(String text) {

        // Blank text is ignored; the three profile keys all open SettingMainActivity.
        if (StringUtils.isBlank(text)) {
            return;
        }
        switch (text) {
            case GOTO_ANEM:
            case GOTO_ICON:
            case GOTO_INTRODUCE:
               SettingMainActivity.start(mContext);
                break;
            case GOTO_RELEASE:
                PublishBuyActivity.launch(this);
                break;
            case GOTO_APPROVE:
                AutonymStatus.with(this).start(0);
                break;
            default:

                // Treats text as an activity class in this app's package. queryIntentActivities is
                // checked first, so an unknown name only shows a toast, and any exception is
                // swallowed.
                try {
                    Intent intent = new Intent();
                    ComponentName component = new ComponentName(mContext.getPackageName(), text);
                    intent.setComponent(component);
                    boolean activityFind = false;
                    if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        activityFind = true;
                    }
                    if (activityFind) {
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showToast("activity not found");
                    }
                } catch (Exception e) {
                    // ignored
                }

        }

    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the launchStart caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
      super.onBackPressed();
    }
}

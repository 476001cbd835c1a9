/*
 * Hosts registration by adding a RegisterFragment into ll_login_register on first creation, and
 * relies on the FragmentManager to restore it after recreation. When the activity is destroyed, it
 * reads the cached login flag and, only if that flag is "0", posts an EventBusModel aimed at
 * MainActivity.
 */
package com.garlatro.mmdealer.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import org.greenrobot.eventbus.EventBus;

import dm.CacheManager;
import dm.StringUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ll_login_register)
    LinearLayout ll_login_register;

    private RegisterFragment registerFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped on recreation because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            addRegisterFragment();
        }
    }

    private void addRegisterFragment() {
        registerFragment = new RegisterFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_login_register, registerFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The flag is read at destruction time, so it reflects whatever the cache holds as the
        // screen closes. An empty flag posts nothing.
        String is_login = CacheManager.getInstance().get("is_login_flag");
        // 登录标记为 "0" 时通知 MainActivity
        if (!StringUtils.isEmpty(is_login)
                && "0".equals(is_login)) {
            // The event goes out on the default bus before super.onDestroy runs. It carries the
            // MainActivity class, code 110 and an empty string.
            EventBus.getDefault().post(new EventBusModel(MainActivity.class, 110, ""));
        }
        super.onDestroy();
    }
}

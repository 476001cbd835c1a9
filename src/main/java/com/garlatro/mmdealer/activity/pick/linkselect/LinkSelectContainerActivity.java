/*
 * Hosts a pick flow whose result is a brand and a category, plus a device type when that step is
 * used. A non-blank "NewAllDeviceTypeFragment" extra starts the flow on a device-type list;
 * otherwise it starts straight on the brand list. Picks move forward and back taps move back, all
 * in one container where steps are hidden and shown rather than replaced. Fragments are created
 * lazily and then reused, and a step that is already added is told to reload with the new ids.
 * Picking a category ends the activity with RESULT_OK and the chosen entities.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.compact.NewAllDeviceTypeFragment;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.entity.CategoryEntity;
import com.garlatro.mmdealer.entity.DeviceEntity;

import app.device.DeviceAdapter;
import app.util.Logger;
import app.util.StringUtils;

public class LinkSelectContainerActivity extends BaseActivity {

    private static final String TAG = LinkSelectContainerActivity.class.getSimpleName();
    @BindView(R.id.transparent_view)
    View transparent_view;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Decides whether the device-type step comes first; when it is null or empty, back from the
     * brand list closes the activity.
     */
    private String deviceTypeExtra;//传过来表示显示全部
    private NewAllDeviceTypeFragment allDeviceTypeFragment;
    private LinkSelectBrandFragment brandFragment;
    private LinkSelectCategoryFragment categoryFragment;
    /**
     * The step now visible in fl_content, which switchFragment hides before showing the next one.
     */
    private Fragment currentFragment;
    private LinkSelectBrandFragment.BrandSelectListener brandListener;
    private LinkSelectCategoryFragment.CategorySelectListener categoryListener;
    private String deviceId;
    private String brandId;
    private String categoryName;

    /**
     * Picked items, sent back as Parcelables when a category is chosen.
     */
    private BrandEntity brandEntity;
    private DeviceEntity deviceEntity;
    private CategoryEntity categoryEntity;

    @Override
    protected int getContentView() {
        return R.layout.link_select_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored steps carry no listeners, so they are dropped and the flow starts again.
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null && !restored.isEmpty()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : restored) {
                    if (fragment != null)
                        transaction.remove(fragment);
                }
                transaction.commit();
            }
        }
        //设置状态栏为透明
        setStatusBarTintResource(R.color.transparent);
        initData();
    }

    private void initData() {
        // The "deviceid" extra must hold a decimal integer, since onBrandSelected parses it with
        // Integer.parseInt.
        deviceId = getIntent().getStringExtra("deviceid");
        brandId = getIntent().getStringExtra("bid");
        categoryName = getIntent().getStringExtra("name");
        deviceTypeExtra = getIntent().getStringExtra("NewAllDeviceTypeFragment");
        // Listeners must exist before any fragment is made, because setListener copies the current
        // value into the fragment.
        initListeners();
        if (!StringUtils.isBlank(deviceTypeExtra) && allDeviceTypeFragment == null) {
            transparent_view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_black));
            allDeviceTypeFragment = NewAllDeviceTypeFragment.Companion.newInstance();
            currentFragment = allDeviceTypeFragment;
            allDeviceTypeFragment.setOnSelectDeviceListener(new DeviceAdapter.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelected(DeviceEntity entity) {
                    deviceEntity = entity;
                    // From here on, the brand and category steps use this device's id; for
                    // example, id 12 becomes "12".
                    deviceId = String.valueOf(entity.getId());
                    // The first pick creates the brand fragment, which switchFragment then adds;
                    // later picks make the already-added fragment reload for the new device before
                    // it is shown again.
                    showBrandFragment();
                    if (brandFragment != null)
                        switchFragment(brandFragment);
                }
            });
        } else {
            showBrandFragment();
        }
        // Only the first step is added here, either the device-type list or the brand list;
        // switchFragment adds later steps as they are needed.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, currentFragment).commit();
    }

    private void showBrandFragment() {
        if (brandFragment == null) {
            brandFragment = LinkSelectBrandFragment.newInstance(deviceId, brandId);
            brandFragment.setListener(brandListener);
            // The brand fragment becomes current only on the direct path; on the device-type path,
            // that fragment is already current.
            if (currentFragment == null)
                currentFragment = brandFragment;
        } else {
            if (brandFragment.isAdded())
                brandFragment.refreshData(deviceId);
        }
    }

    private void initListeners() {
        brandListener = new LinkSelectBrandFragment.BrandSelectListener() {
            @Override
            public void onBack() {
                if (TextUtils.isEmpty(deviceTypeExtra)) {
                    finish();
                } else {
                    if (allDeviceTypeFragment != null)
                        switchFragment(allDeviceTypeFragment);
                }
            }

            @Override
            public void onBrandSelected(BrandEntity entity) {
                brandEntity = entity;
                brandId = String.valueOf(entity.getId());
                // As with brands, the category step is built once, and later picks reload it for
                // the new device and brand before it is shown.
                if (categoryFragment == null) {
                    categoryFragment = LinkSelectCategoryFragment.newInstance(Integer.parseInt(deviceId), entity.getId(), categoryName);
                    categoryFragment.setListener(categoryListener);
                } else {
                    if (categoryFragment.isAdded())
                        categoryFragment.refreshData(Integer.parseInt(deviceId), entity.getId());
                }
                switchFragment(categoryFragment);
            }
        };

        categoryListener = new LinkSelectCategoryFragment.CategorySelectListener() {
            @Override
            public void onBack() {
                // Back from categories returns to the brand list, which is already added by then.
                switchFragment(brandFragment);
            }

            @Override
            public void onCategorySelected(CategoryEntity categoryEntity) {
                // The parameter hides the field of the same name, so the field is set through the
                // outer instance.
                LinkSelectContainerActivity.this.categoryEntity = categoryEntity;
                categoryName = categoryEntity.getName();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("brandEntity", brandEntity);
                bundle.putParcelable("categoryEntity", LinkSelectContainerActivity.this.categoryEntity);
                // The device entity is returned only when the device-type step is in use.
                if (!TextUtils.isEmpty(deviceTypeExtra))
                    bundle.putParcelable("deviceEntity", deviceEntity);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    /**
     * Does nothing when the target is already visible. Otherwise it hides the current step and
     * either adds the target on first use or shows it again. For example, going from device type
     * to brand adds the brand list, and back from brands shows the hidden device-type list.
     * commitAllowingStateLoss lets the switch run even after the state has been saved.
     */
    public void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        //判断要替换的Fragment是否就是当前的Fragment，如果是就不改变
        if (currentFragment != targetFragment) {
            Logger.info("Fragment------->" + targetFragment.isAdded());
            //判断要替换的Fragment 是否被添加 否则未添加
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fl_content, targetFragment).commitAllowingStateLoss();
            } else
                //已经添加了
                transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            currentFragment = targetFragment;
        }
    }

    /**
     * Tapping the area outside the content closes the flow without setting a result, so the caller
     * gets RESULT_CANCELED.
     */
    @OnClick(R.id.transparent_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transparent_view:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops only this activity's references to the fragments.
        if (brandFragment != null)
            brandFragment = null;
        if (categoryFragment != null)
            categoryFragment = null;
        System.gc();
    }
}

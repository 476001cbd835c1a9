/*
 * Fills a sale detail screen from a SaleDetailEntity passed in the arguments: title, price, dates,
 * spec, description, the contact or manager panel, and tag chips. It then asks CarSourceViewModel
 * for related listings and shows them in a child GoodCarFragment. All of this view work happens
 * once in onActivityCreated, which also stores entity and shownTags for onClock. onClock opens the
 * money editor, the tag explanation dialog or the manager page. onDetach clears the support
 * Fragment's child fragment manager field by reflection.
 */
package com.garlatro.mmdealer.activity.car.sale.body;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.ManagerInfo;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.common.CarSourceViewModel;
import com.garlatro.mmdealer.activity.mine.mytake.ManagerInfoActivity;
import com.garlatro.mmdealer.activity.monery.MoneryEditActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.dialog.AppHintDialog;
import com.garlatro.mmdealer.view.dialog.ExplainDialog;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import app.callback.TaskCallback;

import app.util.AnalyticsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DensityUtil;
import app.util.DateUtils;
import app.util.LoginUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SellAllFragment extends BaseFragment {
    /**
     * Read from the arguments in onActivityCreated and stays null if none were given. onClock
     * checks it in its first two cases.
     */
    private SaleDetailEntity entity;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_produced_date)
    TextView tvDetailProducedDate;
    @BindView(R.id.tv_detail_usertime)
    TextView tvDetailUsertime;
    @BindView(R.id.rel_detail_auth)
    LinearLayout rel_detail_auth;
    @BindView(R.id.lay_lable_arr)
    LinearLayout linearLableArrLayout;
    @BindView(R.id.tv_detail_descr)
    TextView tvDetailDescr;
    @BindView(R.id.tv_detail_deveice)
    TextView tvCateName;
    @BindView(R.id.tv_detail_brand)
    TextView tvDetailBrandname;
    @BindView(R.id.lay_detail_spec_root)
    LinearLayout layDetailSpecRoot;
    @BindView(R.id.tv_detail_spec_lable)
    TextView tvDetailSpecLable;
    @BindView(R.id.tv_detail_spec_value)
    TextView tvDetailSpecValue;
    @BindView(R.id.tv_detail_invoice)
    TextView tvDetailInvoice;
    @BindView(R.id.lay_linkman_root)
    View layLinkmanRoot;
    @BindView(R.id.tv_detail_linkman)
    TextView tvDetailLinkman;
    @BindView(R.id.lay_monery_lunach_root)
    View layLunachRoot;
    @BindView(R.id.tv_detail_qualified)
    TextView tvDetailQualified;
    @BindView(R.id.layManagerInfoRoot)
    LinearLayout layManagerInfoRoot;
    @BindView(R.id.imgManagerIconIv)
    PortraitImageView imgManagerIcon;
    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_manager_desc)
    TextView tvManagerDesc;
    @BindView(R.id.tv_detail_price_unit)
    TextView tvPriceUnit;
    private static final String TAG = "SellAllFragment";
    private ExplainDialog explainDialog;
    /**
     * The tags shown as chips, the certification tag included; the explain dialog lists these.
     */
    private List<TagBean> shownTags;
    /**
     * Set when at least one tag reaches the default chip case. It is the only thing that makes the
     * rel_detail_auth row visible.
     */
    private boolean hasTagLabels = false;
    private CarSourceViewModel viewModel;

    /**
     * The entity is stored as Serializable under "detailEntity", the key read back in
     * onActivityCreated.
     */
    public static SellAllFragment newInstance(SaleDetailEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("detailEntity", entity);
        SellAllFragment fragment = new SellAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.include_sale_detail_content;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments or the entity are missing, nothing is filled and no request is made, so
        // the views keep their layout defaults.
        if (getArguments() != null) {
            entity = (SaleDetailEntity) getArguments().getSerializable("detailEntity");
            if (entity != null) {
                String descr, brand_name, name, cate_name, spec, use_time, address;
                descr = entity.getDescr();
                brand_name = entity.getBrand_name();
                name = entity.getName();
                cate_name = entity.getCate_name();
                spec = entity.getSpec();
                long date = entity.getDate();
                use_time = entity.getUse_time();
                long ctime = entity.getCtime();
                address = entity.getAddress();
                String shopId = entity.getShop_id();
                float price = entity.getPrice();
                String title = getString(R.string.sehbei_title2, brand_name, name, cate_name);
                tvDetailTitle.setText(title);
                // ctime and date are multiplied by 1000 before formatting, so a stored 1600000000
                // reaches DateUtils as 1600000000000. Both are long, so the product does not
                // overflow.
                tvDetailTime.setText(String.format("%1s更新", DateUtils.formatFriendly(ctime * 1000, "yyyy-MM-dd")));
                tvDetailAddress.setText(address);
                tvDetailPrice.setTypeface(MainApp.getInstance().getTypeface_Roboto());

                //面议显示文案处理
                if (price <= 0) {
                    // A price of zero or below shows the negotiable-price string and makes the
                    // unit INVISIBLE rather than GONE, so the line keeps its space. Any positive
                    // price is passed through StringUtils.formatTwoDecimals and the unit is shown.
                    tvDetailPrice.setText(R.string.string_mianyi);
                    tvPriceUnit.setVisibility(View.INVISIBLE);
                } else {
                    tvDetailPrice.setText(StringUtils.formatTwoDecimals(price));
                    tvPriceUnit.setVisibility(View.VISIBLE);
                }

                tvCateName.setText(cate_name);
                // A blank name adds nothing, so the brand is shown alone; otherwise brand and name
                // are joined with no separator.
                tvDetailBrandname.setText(brand_name + (StringUtils.isBlank(name) ? "" : name));

                // The spec row is hidden for a blank spec. Otherwise its label is the category
                // description and its value is the spec followed by the category unit, so spec
                // "20" with unit "t" shows "20t". The one exception is a spec equal to the
                // single-character string tested below, which is shown without a unit.
                if (!StringUtils.isBlank(spec)) {
                    layDetailSpecRoot.setVisibility(View.VISIBLE);
                    tvDetailSpecLable.setText(entity.getCate_descr());
                    if ("无".equals(spec) || StringUtils.isBlank(spec)) {
                        tvDetailSpecValue.setText("无");
                    } else {
                        tvDetailSpecValue.setText(spec + entity.getCate_unit());
                    }
                } else {
                    layDetailSpecRoot.setVisibility(View.GONE);
                }
                tvDetailProducedDate.setText(DateUtils.formatDate(date * 1000, "yyyy年"));
                tvDetailUsertime.setText(getString(R.string.string_sy, use_time));
                tvDetailDescr.setText(descr);

                // When the listing's shop id equals the logged-in user's uid, the contact and
                // money rows are hidden. Otherwise the linkman row shows the manager's name when
                // manager info exists, which also fills and reveals the manager panel. Without
                // manager info the entity's own linkman is used and the manager panel keeps its
                // layout visibility.
                if (TextUtils.equals(shopId, MainApp.getInstance().getLoginInfo().getUid())) {
                    layLinkmanRoot.setVisibility(View.GONE);
                    layLunachRoot.setVisibility(View.GONE);
                } else {
                    layLinkmanRoot.setVisibility(View.VISIBLE);
                    ManagerInfo managerInfo = entity.getManager_info();
                    if (managerInfo != null) {
                        tvDetailLinkman.setText(managerInfo.getName());
                        layManagerInfoRoot.setVisibility(View.VISIBLE);
                        tvManagerName.setText(managerInfo.getName());
                        tvManagerDesc.setText(managerInfo.getDesr());
                        imgManagerIcon.setImage(managerInfo.getIcon());
                    } else {
                        tvDetailLinkman.setText(entity.getLinkman());
                    }
                }

                // Copies the entity's tag list so that appending the certification tag does not
                // change the entity's own list. A null list becomes empty.
                List<TagBean> tagList = entity.getTag_list() == null ? null : new ArrayList<>(entity.getTag_list());
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                // A certification flag of exactly 1 adds one extra tag named by a string resource.
                // That tag goes through the same switch as the other tags and is kept in shownTags
                // for the explain dialog.
                if (entity.getReal_vehicle_certification() == 1) {
                    TagBean tagBean = new TagBean();
                    tagBean.setName(getString(R.string.shicherenz));
                    tagList.add(tagBean);
                }
                shownTags = tagList;
                // Tags with blank names are skipped. Two specific names only set the qualified and
                // invoice rows to the yes string, and a third name is ignored. Every other name
                // becomes a chip with 7 dp horizontal and 3 dp vertical padding, a 15 dp left
                // margin and 12 sp text. For example, the invoice tag plus one custom tag give a
                // yes in the invoice row and one chip.
                for (TagBean tagBean : tagList) {
                    String name2 = tagBean.getName();
                    if (StringUtils.isBlank(name2)) {
                        continue;
                    }
                    switch (name2) {
                        case "合格证":
                            tvDetailQualified.setText(R.string.string_yes);
                            break;
                        case "发票":
                            tvDetailInvoice.setText(R.string.string_yes);
                            break;
                        case "秒杀车源":
                            break;
                        default:
                            hasTagLabels = true;
                            // Inflated against the chip container so the layout resolves, but not
                            // attached; its layout params are then replaced before it is added
                            // explicitly.
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_item_lable_sell, linearLableArrLayout, false);
                            int pLeft = DensityUtil.dpToPx(mContext, 7), pTop = DensityUtil.dpToPx(mContext, 3);
                            tv.setPadding(pLeft, pTop, pLeft, pTop);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(DensityUtil.dpToPx(mContext, 15), 0, 0, 0);
                            tv.setLayoutParams(params);
                            tv.setText(name2);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            linearLableArrLayout.addView(tv);
                            break;
                    }
                }
                if (hasTagLabels) {
                    rel_detail_auth.setVisibility(View.VISIBLE);
                }


                //猜你喜欢 逻辑
                if (viewModel == null) {
                    // The view model is scoped to this fragment and created only once. The request
                    // asks for listings matching this one's cid and spec, with detail_id set to
                    // its sell id, all sent as a JSON string of the map.
                    viewModel = ViewModelProviders.of(this).get(CarSourceViewModel.class);
                }
                ArrayMap<String, String> map = ArgumentMap.createMap();
                map.put("cid", String.valueOf(entity.getCid()));
                map.put("spec", entity.getSpec());
                map.put("detail_id", entity.getSell_id());
                viewModel.getSellListByStatus(JSON.toJSONString(map))
                        .observe(this, new Observer<BaseListResponse<SellItemModel>>() {
                            @Override
                            public void onChanged(@Nullable BaseListResponse<SellItemModel> response) {
                                handleResponse(response);
                            }


                            public void handleResponse(@Nullable BaseListResponse<SellItemModel> response) {
                                if (response != null) {
                                    ArrayList<SellItemModel> models = response.getThisList();
                                    if (models != null && !models.isEmpty()) {
                                        getChildFragmentManager().beginTransaction().replace(R.id.fragmentGoodCar, GoodCarFragment.Companion.getInstance2(models)).commit();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * The view binding wires all three views to this one handler, which tells them apart by view
     * id.
     */
    @OnClick({R.id.lay_monery_lunach_root, R.id.rel_detail_auth, R.id.tv_mananger_index})
    public void onClock(View view) {
        switch (view.getId()) {
            case R.id.lay_monery_lunach_root:
                if (entity != null) {
                    // Stops if login is required and not satisfied. Otherwise a hint dialog of
                    // type 1 is shown, and only its confirm callback opens MoneryEditActivity with
                    // 3 and this listing's sell id.
                    if (!LoginUtils.requireLogin(mContext)) {
                        return;
                    }
                    new AppHintDialog(mContext).showDialog().setHintType(1).setOnConfirmListener(new TaskCallback(){
                        @Override
                        public void onTask() {
                            MoneryEditActivity.start(mContext, 3, entity.getSell_id());
                        }
                    });
                }
                break;
            case R.id.rel_detail_auth:
                // The analytics event is logged before the entity check, so it is recorded even
                // when nothing opens.
                AnalyticsUtil.onEvent(mContext, "sale_detail_lable_info");
                if (entity != null) {
                    List<TagBean> tags = shownTags;
                    // The dialog is built once from shownTags and reused on later clicks.
                    // shownTags is set in onActivityCreated, so the dialog shows the list built
                    // there, including any certification tag.
                    if (explainDialog == null) {
                        explainDialog = ExplainDialog.newInstance(tags);
                    }
                    explainDialog.show(getFragmentManager(), "explainDialog");
                }
                break;
            case R.id.tv_mananger_index:
                ManagerInfo manager_info = entity.getManager_info();
                if (manager_info != null) {
                    String managerUid = manager_info.getUid();
                    String managerName = manager_info.getName();
                    // Both the manager uid and name must be non-empty to open ManagerInfoActivity,
                    // passing them as the "uid" and "name" extras; otherwise a toast is shown.
                    // Without manager info the click does nothing.
                    if (TextUtils.isEmpty(managerUid) || TextUtils.isEmpty(managerName)) {
                        ToastUtils.showToast("缺少参数");
                        return;
                    }
                    startActivity(new Intent(mContext, ManagerInfoActivity.class)
                            .putExtra("uid", managerUid)
                            .putExtra("name", managerName));
                }

                break;
            default:
                break;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null after the
            // normal detach. The field is looked up by name, so if the support library has no such
            // field the NoSuchFieldException is rethrown unchecked from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Shows the details of one buy request. newInstance stores a BuyDetailEntity in the fragment
 * arguments, and once the view exists bindData reads it back and fills the bound text views. Where
 * a field is blank or zero, a fallback string is shown instead. onDestroyView then removes
 * "shop_id" from the parameter map fetched during binding.
 */
package com.garlatro.mmdealer.activity.car.buy.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.pick.BrandPickModel;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.TagBean;

import app.util.DateUtils;
import app.util.StringUtils;

import java.util.List;

public class BuyDetailFragment extends BaseFragment{
	
	
	private static final String TAG = "BuyDetailFragment";
	
	/**
	 * These views are assigned from outside the class by BuyDetailFragment_ViewBinding, so they
	 * stay package-private.
	 */
	@BindView(R.id.tv_update_data)
	TextView tvUpdateData;
	@BindView(R.id.tv_buy_devicetype)
	TextView tvBuyDevicetype;
	@BindView(R.id.tv_buy_brand)
	TextView tvBuyBrand;
	@BindView(R.id.tv_buy_address)
	TextView tvBuyAddress;
	@BindView(R.id.tv_buy_price)
	TextView tvBuyPrice;
	@BindView(R.id.tv_buy_usertime)
	TextView tvBuyUsertime;
	@BindView(R.id.tv_buy_year)
	TextView tvBuyYear;
	@BindView(R.id.tv_buy_linkman)
	TextView tvBuyLinkman;
	@BindView(R.id.other_requirements_layout)
	LinearLayout other_requirements_layout;
	@BindView(R.id.other_requirements)
	TextView other_requirements;
	@BindView(R.id.tv_buy_descr)
	TextView tvBuyDescr;


	private CommViewModel viewModel;


	private BuyDetailEntity entity;
	private ArrayMap<String, Object> baseParams;
	
	
	/**
	 * Stores the entity under the "data" key, the same key bindData reads. Because it travels in
	 * the arguments Bundle, the entity must be Serializable.
	 */
	public static BuyDetailFragment newInstance(BuyDetailEntity entity){
		BuyDetailFragment suyBuyDetailFragment = new BuyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", entity);
		suyBuyDetailFragment.setArguments(bundle);
		return suyBuyDetailFragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.buy_detail_fragment;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The view model is scoped to this fragment and obtained before bindData runs.
		viewModel = ViewModelProviders.of(this).get(CommViewModel.class);


        bindData();
	}


    /**
     * Does nothing when the arguments or the entity are missing. The layout's default texts then
     * stay, and baseParams stays null, so onDestroyView skips its removal.
     */
    private void bindData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
			entity = (BuyDetailEntity) bundle.getSerializable("data");
			if(entity != null)
			{
                baseParams = ArgumentMap.getInstance().getBaseParams();
                // ctime is multiplied by 1000 and passed as milliseconds, so 60 becomes 60000L;
                // the long literal makes the product a long.
                tvUpdateData.setText(String.format("%1s更新", DateUtils.formatDate(entity.getCtime()*1000L,"yyyy-MM-dd")));
                tvBuyDevicetype.setText(entity.getCate_name());
                List<BrandPickModel> list = entity.getBrand_name_list();
                if (list!=null&&!list.isEmpty()&&list.size()>0){
                    StringBuffer bran = new StringBuffer();//拼接品牌
                    // Each brand name gets a trailing space, so names A and B render as "A B ".
                    for(BrandPickModel item:list){
                        bran.append(item.getName() + " ");
                    }
                    if (bran == null) {
                        tvBuyBrand.setText(R.string.string_bx);
                    } else {
                        tvBuyBrand.setText(bran);
                    }
                }else {
                    tvBuyBrand.setText(R.string.string_bx);
                }

                String address = entity.getAddress();
                if (!StringUtils.isBlank(address)) {
                    // Every '#' becomes a space, so "a#b#c" shows as "a b c".
                    if (address.contains("#")) {
                        address = address.replaceAll("#", " ");
                    }
                    tvBuyAddress.setText(address);
                } else {
                    tvBuyAddress.setText(R.string.string_bx);
                }


                // 两者都为0时显示 [免议]
                float sPrice = entity.getSprice();
                float ePrice = entity.getEprice();
                if (sPrice == 0f && ePrice == 0f) {
                    tvBuyPrice.setText(R.string.string_mianyi);
                } else {
                    // Any nonzero bound uses the range format, so a start of 0 and an end of 5000
                    // still shows a range with 0 as its low end.
                    tvBuyPrice.setText(getString(R.string.jiagefanwei, StringUtils.formatInteger(sPrice), StringUtils.formatInteger(ePrice)));
                }

                String userTime = entity.getUse_time();
                if (StringUtils.isBlank(userTime)) {
                    userTime = getString(R.string.string_bx);
                }
                tvBuyUsertime.setText(userTime);

                // 年限显示
                int maxtime = entity.getMax_year();
                int mintime = entity.getMin_year();
                // Only both years being zero counts as unknown. Otherwise the format gets min then
                // max, so a single zero bound still appears as 0.
                if (maxtime == 0 && mintime == 0) {
                    tvBuyYear.setText(R.string.string_bx);
                } else {
                    tvBuyYear.setText(getString(R.string.tvyearlimit, mintime, maxtime));
                }
                tvBuyLinkman.setText(entity.getLinkman());
                tvBuyDescr.setText(entity.getDescr());
                List<TagBean> selectedList = entity.getTag_list();
                if (selectedList!=null&&!selectedList.isEmpty()&&selectedList.size()>0){
                    StringBuilder others = new StringBuilder();
                    for (TagBean tagBean : selectedList) {
                        // Each tag gets the prefix and is followed by two spaces, so tags A and B
                        // become "需要A  需要B  ".
                        others.append("需要").append(tagBean.getName()).append("  ");
                    }
                    other_requirements.setText(others.toString());
                } else{
                    // A null or empty tag list hides the whole requirements row instead of leaving
                    // an empty label.
                    other_requirements_layout.setVisibility(View.GONE);
                }
			}
		}
    }


    @Override
	public void onDestroyView() {
		// baseParams is set only when an entity was bound, so the removal happens only then. It
		// runs before super, ahead of the base class teardown.
		if (baseParams != null) {
        	baseParams.remove("shop_id");
        }
		super.onDestroyView();
	}
}

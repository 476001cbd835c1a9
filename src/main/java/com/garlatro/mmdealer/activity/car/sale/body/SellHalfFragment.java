/*
 * Shows a summary of a sale listing: a title built from three name parts, the price, and when the
 * listing was last updated. It also offers one call button that first requires login. newInstance
 * stores the SaleDetailEntity in the arguments bundle. onActivityCreated reads it back and fills
 * the views that SellHalfFragment_ViewBinding attached, so the binding must have run before that
 * callback.
 */
package com.garlatro.mmdealer.activity.car.sale.body;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.manager.AutonymStatus;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;

import app.util.DateUtils;
import app.util.LoginUtils;
import app.util.StringUtils;

public class SellHalfFragment extends BaseFragment {

	private static final String TAG = "SellHalfFragment";

	@BindView(R.id.tv_title)
	TextView tv_title;

	@BindView(R.id.tv_price)
	TextView tv_price;

	@BindView(R.id.tv_time)
	TextView tv_time;

	@BindView(R.id.tv_price_unit)
	TextView tvUnit;

	/**
	 * Puts the entity into the arguments bundle under "detailEntity", which is the key
	 * onActivityCreated reads. This lets the framework restore the data when it recreates the
	 * fragment.
	 */
	public static SellHalfFragment newInstance(SaleDetailEntity detailEntity) {

		Bundle args = new Bundle();
		args.putSerializable("detailEntity", detailEntity);
		SellHalfFragment fragment = new SellHalfFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_sellhalf_layout;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle argument = getArguments();
		if (argument != null) {
			SaleDetailEntity entity = (SaleDetailEntity) argument.getSerializable("detailEntity");
			if (entity != null) {
				// The three parts are joined with no separator. If a getter returns null, the word
				// "null" appears in the title.
				String title = entity.getBrand_name() + entity.getName()
						+ entity.getCate_name();
				tv_title.setText(title);

				float price  = entity.getPrice();
				// A price of zero or below shows a fixed string resource instead of a number, and
				// the unit label is hidden. For example, 0 shows that string with no unit, while
				// 12.5 is formatted to two decimals and the unit is shown. INVISIBLE still
				// reserves the unit's space, so the layout does not shift.
				if(price <= 0) {
					tv_price.setText(R.string.string_mianyi);
					tvUnit.setVisibility(View.INVISIBLE);
				}else {
					tv_price.setText(StringUtils.formatTwoDecimals(price));
					tvUnit.setVisibility(View.VISIBLE);
				}

				long ctime = entity.getCtime();

				// ctime is multiplied by 1000, so it is treated as seconds and passed on as
				// milliseconds. Because ctime is a long, the product is computed as a long.
				tv_time.setText(String.format("%1s更新",
						DateUtils.formatFriendly(ctime * 1000, "yyyy-MM-dd")));

			}
		}
	}

	@OnClick({R.id.btnCall})
	public void onClick() {

		// The status check runs only when requireLogin reports that the user is logged in.
		if (LoginUtils.requireLogin(mContext)) {
			AutonymStatus.with(mContext).check( 1);
		}
	}

}

/*
 * Shows one sale item and, below it, the shops that sell it onward. The item arrives as a
 * parcelable under the "model" extra, which launch writes and initContent reads. initContent binds
 * it to the header view and then adds a shop list fragment for that item's sell id.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.shop.shop_list.ShopListFragment;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.itemview.SellItemView;

public class CheckDownstreamActivity extends BaseActivity {
	@BindView(R.id.sellItemView)
	SellItemView sellItemView;

	SellItemModel sellItemModel;


	@Override
	protected int getContentView() {
		return R.layout.shop_distribution_downstream;
	}

	/**
	 * Puts the model under the "model" key, the same key initContent reads back.
	 */
	public static void launch(Context context, SellItemModel sellItemModel) {
		Intent intent = new Intent(context, CheckDownstreamActivity.class);
		intent.putExtra("model", sellItemModel);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	private void initContent() {
		Bundle bundle = getIntent().getExtras();
		// With no extras or no model, nothing is bound and no fragment is added, so the page stays
		// empty.
		if (bundle != null) {
			sellItemModel = bundle.getParcelable("model");
			if (sellItemModel != null) {
				sellItemView.bind(sellItemModel);
				// The fragment is keyed by the model's sell id and tagged with its simple class
				// name. A restored one is kept rather than added a second time.
				if (getSupportFragmentManager().findFragmentByTag(ShopListFragment.class.getSimpleName()) == null) {
					// The empty-string concatenation turns the numeric sell id into the string the
					// fragment factory takes.
					ShopListFragment fragment = ShopListFragment.newSellerInstance("" + sellItemModel.getSell_id());
					getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment, fragment.getClass().getSimpleName()).commit();
				}
			}
		}
	}

}

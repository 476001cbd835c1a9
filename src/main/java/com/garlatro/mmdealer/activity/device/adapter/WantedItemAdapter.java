/*
 * Turns a list of wanted-item models into rows. Each row shows the item and can show a strip of
 * three action buttons, and taps go back through one callback. On each bind, the row view and its
 * buttons get two view tags, a menu id and the adapter position, plus one shared click listener.
 * The listener reads those tags back and forwards the menu id and position to operateListener, so
 * the host tells an item tap from a button tap by the id alone. The bind and the click read
 * setShowOp and setOperateListener when they run, so rows already bound keep the old state until
 * they are bound again.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sell.PairCallback;

import app.util.Logger;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.view.itemview.WantedItemView;

import java.util.ArrayList;

@ViewIds(ids = {R.layout.shop_device_list_wanted_item})
public class WantedItemAdapter extends BaseListAdapter<WantedItemModel> {

	// Receives the menu id and position for every tagged tap; when null, taps are still read but
	// go nowhere.
	private PairCallback operateListener;

	// Checked on each bind, so a change applies only to rows bound afterwards.
	private boolean isShowOp;

	public WantedItemAdapter(Context context) {
		super(context);
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both start at -1 so a view missing either tag is ignored below: casting a null
				// tag to int throws while unboxing, the exception is logged, and the -1 remains.
				int position = -1;
				int menu_id = -1;
				try {
					position = (int) v.getTag(R.id.key_tag_position);
					menu_id = (int) v.getTag(R.id.key_tag_menu_id);
				} catch (Exception e) {
					Logger.error(e);
				}

				if (position != -1 && menu_id != -1) {
					if (v instanceof TextView) {
						String t1 = ((TextView) v).getText().toString();
					}

					if (operateListener != null) {
						// The menu id comes first and the position second.
						operateListener.onResult(menu_id, position);
					}
				}
			}
		};
	}

	public void setShowOp(boolean showOp) {
		isShowOp = showOp;
	}

	// Builds the same tag-reading listener as the one-argument constructor, for an adapter that
	// starts with a list.
	public WantedItemAdapter(Context context, ArrayList<WantedItemModel> list) {
		super(context, list);
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = -1;
				int menu_id = -1;
				try {
					position = (int) v.getTag(R.id.key_tag_position);
					menu_id = (int) v.getTag(R.id.key_tag_menu_id);
				} catch (Exception e) {
					Logger.error(e);
				}

				if (position != -1 && menu_id != -1) {
					if (v instanceof TextView) {
						String t1 = ((TextView) v).getText().toString();
					}

					if (operateListener != null) {
						operateListener.onResult(menu_id, position);
					}
				}
			}
		};
	}

	public void setOperateListener(PairCallback operateListener) {
		this.operateListener = operateListener;
	}

	@Override
	public int getItemType(int position) {
		// Every row uses the one layout inflated in createItemViewHolder, so a single view type is
		// enough.
		return 0;
	}

	// Has no initializer, so the listener assigned in either constructor stays in place.
	private View.OnClickListener clickListener;

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.shop_device_list_wanted_item, parent, false);
		return new WantedItemViewHolder(itemView);
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof WantedItemViewHolder) {
			WantedItemViewHolder viewHolder = (WantedItemViewHolder) holder;
			WantedItemModel model = (WantedItemModel) items.get(position);
			viewHolder.wantedItemView.bind(model);

			// Visibility is set on both branches because holders are recycled; a row that once
			// showed buttons would otherwise keep them.
			if (isShowOp) {
				viewHolder.operateLayout.setVisibility(View.VISIBLE);
				bindOperateButtons(model, viewHolder, position);
			} else {
				viewHolder.operateLayout.setVisibility(View.GONE);
			}

			// Tags are rewritten on every bind so a recycled view reports its current position,
			// not the one it was first bound to.
			viewHolder.wantedItemView.setTag(R.id.key_tag_menu_id, TYPE_DETAIL);
			viewHolder.wantedItemView.setTag(R.id.key_tag_position, position);
			viewHolder.wantedItemView.setOnClickListener(clickListener);
		}
	}

	// Menu ids passed to operateListener; the host must compare against these same values.
	private static final int TYPE_EDIT = 63;
	private static final int TYPE_DEL = 66;
	private static final int TYPE_REFRESH = 61;
	private static final int TYPE_DETAIL = 72;

	private void bindOperateButtons(WantedItemModel model, WantedItemViewHolder viewHolder, int position) {
		// Styles are reset before the refresh check because a recycled row may still carry the
		// gray state from an earlier item.
		viewHolder.operateButton1.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);
		viewHolder.operateButton2.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);
		viewHolder.operateButton3.setBackgroundResource(R.drawable.bg_green_61_round_100);

		viewHolder.operateButton1.setTextColor(0xff666666);
		viewHolder.operateButton2.setTextColor(0xff666666);
		viewHolder.operateButton3.setTextColor(0xffffffff);

		viewHolder.operateButton1.setTag(R.id.key_tag_menu_id, 60);
		viewHolder.operateButton2.setTag(R.id.key_tag_menu_id, 60);
		viewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 60);

		viewHolder.operateButton1.setText("编辑");
		viewHolder.operateButton2.setText("删除");
		// refreshed within the last four hours
		if (((System.currentTimeMillis() / 1000) - model.getRefresh_time()) < (3600 * 4)) {
			// Dividing the clock by 1000 treats refresh_time as epoch seconds. Refreshed 3,600 s
			// ago gives 3600 < 14400, so the button takes the gray style; 20,000 s ago takes the
			// else branch and keeps the green style set above.
			viewHolder.operateButton3.setText("已刷新");
			viewHolder.operateButton3.setBackgroundResource(R.drawable.bg_gray_f3_round_100);
			viewHolder.operateButton3.setTextColor(0xff666666);
		}else{
			viewHolder.operateButton3.setText("刷新");
		}

		viewHolder.operateButton1.setTag(R.id.key_tag_menu_id, TYPE_EDIT);
		viewHolder.operateButton2.setTag(R.id.key_tag_menu_id, TYPE_DEL);
		viewHolder.operateButton3.setTag(R.id.key_tag_menu_id, TYPE_REFRESH);

		viewHolder.operateButton1.setTag(R.id.key_tag_position, position);
		viewHolder.operateButton2.setTag(R.id.key_tag_position, position);
		viewHolder.operateButton3.setTag(R.id.key_tag_position, position);

		viewHolder.operateButton1.setOnClickListener(clickListener);
		viewHolder.operateButton2.setOnClickListener(clickListener);
		viewHolder.operateButton3.setOnClickListener(clickListener);
	}

	// Finds its child views once per inflated row; the layout must contain each id, and the casts
	// need a WantedItemView, a LinearLayout and TextViews.
	class WantedItemViewHolder extends RecyclerView.ViewHolder {
		WantedItemView wantedItemView;
		View divider;
		LinearLayout operateLayout;
		TextView operateButton1;
		TextView operateButton2;
		TextView operateButton3;

		public WantedItemViewHolder(View itemView) {
			super(itemView);
			wantedItemView = (WantedItemView) itemView.findViewById(R.id.wantedItemView);
			divider = itemView.findViewById(R.id.view_operate_divider);
			operateLayout = (LinearLayout) itemView.findViewById(R.id.ll_operate);
			operateButton1 = (TextView) itemView.findViewById(R.id.tv_operate_1);
			operateButton2 = (TextView) itemView.findViewById(R.id.tv_operate_2);
			operateButton3 = (TextView) itemView.findViewById(R.id.tv_operate_3);
		}
	}
}

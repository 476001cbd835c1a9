/*
 * Inflates a shop row and fills it from a ShopDetailsResponse: avatar, name, VIP mark,
 * verification badge, address and a follow button. bindShop stores the shop and the hide flag,
 * then renders and wires the click handlers in that order; a null shop leaves the view as it was.
 * Clicks on the avatar, badge and follow text go through one shared listener. It dispatches on the
 * view id to the ElementClickListener from setOnElementClick, which is read at click time, so it
 * may be set before or after binding.
 */
package com.garlatro.mmdealer.view.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class ShopItemView extends FrameLayout {

	PortraitImageView avatarView; // 头像
	ImageView levelImage; // 认证等级
	TextView nameText; // 店铺名称
	ImageView vipImage; // VIP 标识
	TextView addressText;
	TextView careText; // 是否关注

	private Context context;
	ShopDetailsResponse shopDetails;
	boolean hideCare;

	/**
	 * May stay null; each dispatch checks it, so clicks without a listener do nothing.
	 */
	private ElementClickListener clickListener;

	public interface ElementClickListener {
		void onAvatarClick();
		void onLevelClick();
		void onCareClick();
	}

	public ShopItemView(@NonNull Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ShopItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ShopItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	public void setOnElementClick(ElementClickListener listener) {
		clickListener = listener;
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.itemview_shop, this);
		avatarView = (PortraitImageView) findViewById(R.id.portraitImageView);
		levelImage = (ImageView) findViewById(R.id.iv_user_level);
		nameText = (TextView) findViewById(R.id.tv_user_name);
		vipImage = (ImageView) findViewById(R.id.iv_user_vip);
		addressText = (TextView) findViewById(R.id.tv_user_address);
		careText = (TextView) findViewById(R.id.tv_operate_care);
	}

	public void bindShop(ShopDetailsResponse shop, boolean hideCare1) {
		if (shop != null) {
			this.shopDetails = shop;
			this.hideCare = hideCare1;
			// 渲染用户数据
			renderShop();
			// 设置点击事件
			bindClickListeners();
		}
	}

	private void renderShop() {
		// 头像
		avatarView.setVisibility(VISIBLE);
		avatarView.setImage(shopDetails.getIcon());
		// 昵称
		nameText.setVisibility(VISIBLE);
		nameText.setText(shopDetails.getShopname());
		// VIP
		if (shopDetails.getIs_vip() == 1) {
			vipImage.setVisibility(VISIBLE);
		} else {
			vipImage.setVisibility(GONE);
		}
		// 认证
		int iconRes;
		// is_true values 1, 2 and 3 pick their own badge; any other value, such as 0 or 4, falls
		// to the not-verified icon.
		switch (shopDetails.getIs_true()) {
			// 1诚信店铺
			case 1:
				iconRes = R.mipmap.ic_verify_status_honest_shop;
				break;
			// 2实名认证
			case 2:
				iconRes = R.mipmap.ic_verify_status_real_name;
				break;
			// 3麦麦认证
			case 3:
				iconRes = R.mipmap.ic_verify_status_maimai_amaldar;
				break;
			// 未认证
			default:
				iconRes = R.mipmap.ic_verify_status_not_verified;
				break;
		}
		levelImage.setVisibility(VISIBLE);
		levelImage.setImageResource(iconRes);
		// 地址
		addressText.setVisibility(VISIBLE);
		addressText.setText(shopDetails.getAddress());
		// 关注
		if (hideCare) {
			careText.setVisibility(GONE);
		} else {
			// 1 已关注, 2 互相关注, 其他 未关注
			careText.setVisibility(VISIBLE);
			// fans values 1 and 2 get a gray background with their own label; any other value gets
			// the green background and the plain follow label.
			switch (shopDetails.getFans()) {
				// 1 已关注
				case 1:
					careText.setText(R.string.string_ygz);
					careText.setBackgroundResource(R.drawable.bg_gray_9e_round_19);
					break;
				// 2 互相关注
				case 2:
					careText.setText(R.string.string_xhgz);
					careText.setBackgroundResource(R.drawable.bg_gray_9e_round_19);
					break;
				// 未关注
				default:
					careText.setText(R.string.string_gz);
					careText.setBackgroundResource(R.drawable.bg_green_round_19);
					break;
			}
		}
	}

	private void bindClickListeners() {
		// A single listener instance serves all three views; clicks from views with other ids fall
		// through the switch.
		OnClickListener clickListener1 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					// 头像
					case R.id.portraitImageView:
						if (clickListener != null) {
							clickListener.onAvatarClick();
						}
						break;
					// 等级
					case R.id.iv_user_level:
						if (clickListener != null) {
							clickListener.onLevelClick();
						}
						break;
					// 关注
					case R.id.tv_operate_care:
						if (clickListener != null) {
							clickListener.onCareClick();
						}
						break;
				}
			}
		};
		avatarView.setOnClickListener(clickListener1);
		levelImage.setOnClickListener(clickListener1);
		careText.setOnClickListener(clickListener1);
	}

	/**
	 * Returns the follow label that renderShop last set from the fans value, so it matches the
	 * most recently bound shop; null only when careText is null.
	 */
	public String getRelation() {
		return careText == null ? null : careText.getText().toString();
	}
}

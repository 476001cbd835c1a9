/*
 * Shows one selected brand as a name label with a delete button, inflated from a layout into this
 * FrameLayout. The brand id and the item's position in the parent RecyclerView are plain fields
 * that callers set and read back. setText both shows the name and moves the delete button so that
 * it overlaps the name's right edge. A listener given to setOnClickListener goes to the delete
 * button, not to the item.
 */
package com.garlatro.mmdealer.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class SelectBrandItemView extends FrameLayout {

	// 在上一级 RecyclerView 中的序号
	private int positionInRecyclerView;

	// 品牌ID
	private String brandId;

	// 显示的品牌名称
	private TextView nameView;

	// 删除按钮
	private ImageButton deleteButton;

	private Context context;

	private AttributeSet attributeSet;

	public SelectBrandItemView(Context context) {
		super(context);
		this.context = context;
		this.attributeSet = null;
		initViews();
	}

	public SelectBrandItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attributeSet = attrs;
		initViews();
	}

	public SelectBrandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.attributeSet = attrs;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.itemview_select_brand, this);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		deleteButton = (ImageButton) view.findViewById(R.id.ib_delete);
	}

	public int getPositionInRecyclerView() {
		return positionInRecyclerView;
	}

	public void setPositionInRecyclerView(int positionInRecyclerView) {
		this.positionInRecyclerView = positionInRecyclerView;
	}

	/**
	 * Both children are measured against zero (unspecified) parent specs to get their content
	 * widths. The left margin puts the button's center on the name's right edge: a 120px name and
	 * a 40px button give a margin of 100, so the button spans 100 to 140. The delete button must
	 * have RelativeLayout.LayoutParams, or the cast throws.
	 */
	public void setText(String text) {
		nameView.setText(text); // 设置展示的名称
		// 移动删除图标
		measureChild(nameView, 0, 0);
		measureChild(deleteButton, 0, 0);
		int nameViewWidth = nameView.getMeasuredWidth();
		int deleteButtonWidth = deleteButton.getMeasuredWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
		params.setMargins(nameViewWidth -  deleteButtonWidth / 2, 0, 0, 0);
	}

	public String getText() {
		return nameView.getText().toString();
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	/**
	 * Replaces the usual meaning of the item's click listener: it is attached only to the delete
	 * button, so taps elsewhere on the item do not reach it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		deleteButton.setOnClickListener(l);
	}
}

/*
 * Lays out tags from a FlowItemAdapter and keeps their checked state in step with the adapter's
 * selected set. Setting an adapter registers this layout as its listener, so each data change
 * rebuilds every tag view from scratch. Each tag is wrapped in a CheckableTagLayout. A click on a
 * wrapper toggles it, adds or removes its position in the selected set, then calls the tag click
 * listener. The selected set belongs to the adapter and outlives rebuilds.
 */
package com.garlatro.mmdealer.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局
 * 标签由FlowItemAdapter提供，每个标签包在一个CheckableTagLayout里，点击时切换选中状态，
 * 选中的位置记在adapter的选中集合里，然后回调OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout implements FlowItemAdapter.DataChangeListener {

    private FlowItemAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowItemAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setListener(this);
        }
        // Rebuilds at once. With a null adapter this only clears the existing tags.
        onDataChanged();
    }

    public FlowItemAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * 选中的位置（副本）
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so a caller's changes never reach the adapter's set. With no adapter it
        // returns an empty set.
        return adapter == null ? new HashSet<Integer>() : new HashSet<>(adapter.getSelectedSet());
    }

    @Override
    public void onDataChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            CheckableTagLayout tagLayout = new CheckableTagLayout(getContext());
            // The tag's own layout params move to the wrapper, since the wrapper is the child that
            // the flow layout measures. The tag then gets wrap_content params inside its
            // FrameLayout wrapper.
            if (tagView.getLayoutParams() != null) {
                tagLayout.setLayoutParams(tagView.getLayoutParams());
            } else {
                tagLayout.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 非Checkable的标签跟随外层的选中状态显示
            if (!(tagView instanceof Checkable)) {
                tagView.setDuplicateParentStateEnabled(true);
            }
            tagLayout.addView(tagView);
            addView(tagLayout);
            // A position stays checked if it is already in the selected set, for example from
            // before a rebuild. It is also checked if the adapter preselects it. Both cases are
            // written back into the set.
            if (adapter.getSelectedSet().contains(i) || adapter.isSelectable(i, item)) {
                adapter.getSelectedSet().add(i);
                setTagChecked(tagLayout, true);
            }
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            tagLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckableTagLayout layout = (CheckableTagLayout) v;
                    // The new state is the opposite of the wrapper's current one, so a second
                    // click undoes the first.
                    boolean checked = !layout.isChecked();
                    setTagChecked(layout, checked);
                    if (checked) {
                        adapter.getSelectedSet().add(position);
                    } else {
                        adapter.getSelectedSet().remove(position);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(layout, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * The wrapper is always checked. The inner view is set directly only when it is Checkable;
     * other views follow the wrapper through duplicated parent state.
     */
    private void setTagChecked(CheckableTagLayout layout, boolean checked) {
        layout.setChecked(checked);
        View tagView = layout.getTagView();
        if (tagView instanceof Checkable) {
            ((Checkable) tagView).setChecked(checked);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

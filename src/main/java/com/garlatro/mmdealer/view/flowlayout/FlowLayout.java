/*
 * Lays out children left to right and wraps them onto a new line when the next one would pass the
 * width inside the padding, aligning each line left, centered or right. onMeasure walks the
 * children adding up line widths and heights, with margins and the spacing attributes, to size the
 * view. onLayout then groups the visible children into lines again, keeping lines, lineHeights and
 * lineWidths in step by index, and positions each child. The casts to MarginLayoutParams rely on
 * the layout-param overrides at the end.
 */
package com.garlatro.mmdealer.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 * 支持按内容居中，左对齐，或右对齐。
 */
public class FlowLayout extends ViewGroup {

    private int verticalSpacing;
    private int horizontalSpacing;
    private static final String TAG = "FlowLayout";
    /**对齐方式*/
    private int gravity;
    //左对齐
    private static final int ALIGN_LEFT = -1;
    //中间对齐
    private static final int ALIGN_CENTER = 0;
    //向右对齐
    private static final int ALIGN_RIGHT = 1;
    //空的子控件时，是否使用充满父布局。
    private boolean fillWhenEmpty;

    protected List<List<View>> lines = new ArrayList<List<View>>();
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    protected List<Integer> lineWidths = new ArrayList<Integer>();

    private List<View> currentLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentLine = new ArrayList<View>();
        fillWhenEmpty = false;
        readAttributes(context,attrs);
    }

    /**
     * Reads attributes by raw index into the FlowLayout styleable array, so the indexes must match
     * that array's order; defaults are -1 (left) for gravity, 0 for both spacings and false for
     * fillWhenEmpty.
     */
    private void readAttributes(Context context, AttributeSet resource){
        //获取自定义的属性。
        TypedArray styledAttributes = context.obtainStyledAttributes(resource, R.styleable.FlowLayout);
        gravity = styledAttributes.getInt(0,-1);
        horizontalSpacing = (int)styledAttributes.getDimension(1,0);
        verticalSpacing = (int)styledAttributes.getDimension(5,0);
        fillWhenEmpty = styledAttributes.getBoolean(2,false);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int lineSpacing = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);


        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        // With no children and fillWhenEmpty set, the view takes the full spec sizes instead of
        // shrinking to its padding.
        if(childCount == 0 && fillWhenEmpty){
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);

            if (child.getVisibility() == View.GONE) {
                // 最后一行，不管是不是GONE，都需要使用结果
                if (index == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + params.leftMargin
                    + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin
                    + params.bottomMargin;

            // Wrap test: with 300 px inside the padding, a line already 200 wide, a child 90 wide
            // and spacing 20, 200+90+20 = 310 > 300, so the child starts a new line and the
            // finished line's height is added.
            if (lineWidth + childWidth + horizontalSpacing > widthSize - getPaddingLeft() - getPaddingRight()) { // 需要换行
                width = Math.max(width, lineWidth); // 取最大的
                lineWidth = childWidth; // 重新开启新行，开始记录
                height += lineHeight;
                // Once a line after the first starts, lineSpacing stays at verticalSpacing, so
                // that line's height includes the gap; a child at index 0 that alone is too wide
                // starts a line with no gap.
                lineSpacing = index != 0 ? verticalSpacing : 0;
                lineHeight = childHeight + lineSpacing; // 新行的行高，非首行加上垂直间距
            } else { // 不换行情况
                lineWidth += childWidth + (index != 0 ? horizontalSpacing : 0); // 叠加行宽，非首个子控件加上水平间距
                lineHeight = Math.max(lineHeight, childHeight + lineSpacing); // 获得最大行高
            }

            // 最后一行
            if (index == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // EXACTLY specs keep the parent's size; any other mode reports content plus padding,
        // without clamping to the given size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : getPaddingLeft() + width + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Lines are rebuilt on each layout pass; currentLine still points at the last line list of
        // the previous pass, so it is emptied and reused as the first line.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        //空列表
        currentLine.clear();
        int width = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        int childCount = getChildCount();

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same wrap test as onMeasure but against the final width; if the first visible child
            // alone is too wide, an empty line of width and height 0 is recorded before it.
            boolean isNewLine = lineWidth + childWidth + params.leftMargin
                    + params.rightMargin + horizontalSpacing > width - getPaddingLeft() - getPaddingRight(); // 需要换行

            if (isNewLine) {
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                lines.add(currentLine);

                lineWidth = 0; // 重置行宽
                lineHeight = childHeight + params.topMargin + params.bottomMargin;
                currentLine = new ArrayList<View>();
            }

            // Spacing is counted only after a line's first child, so lineWidth is the children
            // with margins plus (n-1) spacings, which the alignment below uses.
            lineWidth += childWidth + params.leftMargin + params.rightMargin + (lineWidth != 0 ? horizontalSpacing : 0);
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            currentLine.add(child);
        }
        // The last line is never closed by a wrap, so it is added after the loop.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int linesSize = lines.size();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int index = 0; index < linesSize; index++) {
            currentLine = lines.get(index);
            lineHeight = lineHeights.get(index);
            lineWidth = lineWidths.get(index);

            switch (gravity){
                case ALIGN_LEFT:
                    left = getPaddingLeft();
                    break;
                case ALIGN_CENTER:
                    // Center example: width 400, line width 200 and left padding 10 give a start
                    // of 110.
                    left = (width - lineWidth)/2 + getPaddingLeft();
                    break;
                case ALIGN_RIGHT:
                    left = width - lineWidth - getPaddingRight();
                    break;
            }

            // 按行摆放子控件
            for (int i = 0; i < currentLine.size(); i++) {
                View child = currentLine.get(i);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

                // Spacing comes from the child's index in the line and the line's index rather
                // than being accumulated, since left only advances by margins and width and top
                // only by line height.
                int lc = left + params.leftMargin + i*horizontalSpacing;
                int tc = top + params.topMargin +  index*verticalSpacing;

                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += params.leftMargin+params.rightMargin + child.getMeasuredWidth();
            }

            top += lineHeight;

        }
    }

    /**
     * These overrides give children MarginLayoutParams, which onMeasure and onLayout cast to;
     * without them those casts would fail.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params default to wrap_content with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}

/*
 * Builds one form row from an inflated layout and styled attributes, then lets callers change the
 * title, right-hand text, hint, arrow and a list of lines shown below. getContent reads back
 * whichever value is current: the joined lines when a non-empty list was last set, otherwise the
 * right-hand text.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import java.util.List;

/**
 * 合同表单的一行：左侧标题，右侧文字（可设为输入框）和箭头，下方可显示多行已选内容。
 * 不可输入时右侧文字只做显示，点击交给整行。
 */
public class SelectInfoLayout extends LinearLayout {
    private TextView lableView;
    private EditText dataRightView;
    private ImageView arrowView;
    private LinearLayout contentLayout;
    private String content;

    public SelectInfoLayout(Context context) {
        this(context, null);
    }

    public SelectInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.kotlin_view_select_info, this);
        lableView = (TextView) findViewById(R.id.tvSelectInfoLable);
        dataRightView = (EditText) findViewById(R.id.etSelectInfoRight);
        arrowView = (ImageView) findViewById(R.id.imgSelectInfoArrow);
        contentLayout = (LinearLayout) findViewById(R.id.laySelectInfoContent);
        // 索引依次为 kotlin_lable_left、kotlin_hint、kotlin_input、kotlin_arrow
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectInfoLayout);
        lableView.setText(ta.getString(R.styleable.SelectInfoLayout_kotlin_lable_left));
        dataRightView.setHint(ta.getString(R.styleable.SelectInfoLayout_kotlin_hint));
        // Input defaults to off and the arrow to shown when the attributes are absent, including
        // when the one-argument constructor passes null attrs.
        setInputEnabled(ta.getBoolean(R.styleable.SelectInfoLayout_kotlin_input, false));
        arrowView.setVisibility(ta.getBoolean(R.styleable.SelectInfoLayout_kotlin_arrow, true) ? VISIBLE : GONE);
        ta.recycle();
    }

    /**
     * With all five flags off the EditText takes no focus, cursor or taps, so a touch falls
     * through to the row's own click handling; with them on it acts as a normal input field.
     */
    private void setInputEnabled(boolean input) {
        dataRightView.setFocusable(input);
        dataRightView.setFocusableInTouchMode(input);
        dataRightView.setClickable(input);
        dataRightView.setLongClickable(input);
        dataRightView.setCursorVisible(input);
    }

    public void setLableLeft(String lable) {
        lableView.setText(lable);
    }

    /**
     * 换标题并用小一号的字
     */
    public void setLableLeftAndSmall(String lable) {
        lableView.setText(lable);
        // The 13 sp size stays after later setLableLeft calls, which change only the text.
        lableView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public void setLableDataRight(String text) {
        dataRightView.setText(text);
    }

    public void setHint(String hint) {
        dataRightView.setHint(hint);
    }

    public void showInputView() {
        setInputEnabled(true);
    }

    public void hideRightArrow() {
        arrowView.setVisibility(GONE);
    }

    /**
     * disable 为 true 时整行不再作为选择入口响应点击
     */
    public void setDisable(boolean disable) {
        // View.setOnClickListener makes a view clickable again, so a listener set after
        // setDisable(true) re-enables the row.
        setClickable(!disable);
    }

    /**
     * 下方显示的多行内容，null 或空列表时隐藏
     */
    public void setContentList(List<String> list) {
        // Each call replaces the previous lines and clears the cached content, so lines are never
        // appended to an earlier list.
        contentLayout.removeAllViews();
        content = null;
        if (list != null && !list.isEmpty()) {
            for (String line : list) {
                TextView textView = new TextView(getContext());
                textView.setText(line);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                contentLayout.addView(textView);
            }
            // Lines are joined with newlines, so the lines A and B give A, a newline, then B.
            content = TextUtils.join("\n", list);
        }
        contentLayout.setVisibility(content == null ? GONE : VISIBLE);
    }

    /**
     * 有下方内容时返回内容（多行以换行连接），否则返回右侧文字
     */
    public String getContent() {
        if (content != null) {
            return content;
        }
        // A null or empty list leaves content null, so the right-hand text is returned instead.
        return dataRightView.getText().toString();
    }
}

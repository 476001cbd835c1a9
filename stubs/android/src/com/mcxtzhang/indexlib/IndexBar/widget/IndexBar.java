// Stand-in for IndexBar's com.mcxtzhang.indexlib.IndexBar.widget.IndexBar (not the vendor's code),
// written from the app's calls: a vertical letter bar beside a list. Given the list's items it tags each
// with the first letter of its target's pinyin ("#" when not a letter), sorts the list in place by that
// (items that keep their own tag first, "#" last) unless told it is sorted, and draws the tags (or A-Z
// and #). Touching a letter shows it in the hint view and scrolls the list to that group.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {
    private static final String OTHER_TAG = "#";
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER_TAG};
    private static Transliterator pinyin;

    private final List<String> indexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private boolean sourceDatasAlreadySorted;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pressedBackground = 0x39000000;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes from the layout go only to View here, so the text size and pressed background are
     * fixed. The library's IndexBar reads its own size and background attributes from them.
     */
    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        initIndexDatas();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * true: show only the tags that the items have; false: A-Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        sourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initSourceDatas();
        initIndexDatas();
        requestLayout();
        return this;
    }

    private void initSourceDatas() {
        if (mSourceDatas == null) return;
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (!bean.isNeedToPinyin()) continue;
            String spelling = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(spelling);
            char first = spelling.isEmpty() ? ' ' : spelling.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
        }
        if (!sourceDatasAlreadySorted) {
            Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    int rank = rank(a) - rank(b);
                    if (rank != 0 || !a.isNeedToPinyin()) return rank;
                    int tag = a.getBaseIndexTag().compareTo(b.getBaseIndexTag());
                    return tag != 0 ? tag : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }

                private int rank(BaseIndexPinyinBean bean) {
                    if (!bean.isNeedToPinyin()) return 0;
                    return OTHER_TAG.equals(bean.getBaseIndexTag()) ? 2 : 1;
                }
            });
        }
    }

    private void initIndexDatas() {
        indexDatas.clear();
        if (needRealIndex && mSourceDatas != null) {
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !indexDatas.contains(tag)) indexDatas.add(tag);
            }
        } else {
            if (mSourceDatas != null) {
                for (BaseIndexPinyinBean bean : mSourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (!bean.isNeedToPinyin() && tag != null && !indexDatas.contains(tag)) indexDatas.add(tag);
                }
            }
            for (String tag : DEFAULT_INDEX) {
                if (!indexDatas.contains(tag)) indexDatas.add(tag);
            }
        }
    }

    private static String toPinyin(String text) {
        if (text == null) return "";
        // Chinese text becomes pinyin here only on API 29 and up, through ICU. Below that the text
        // stays as it is, so a Chinese name gets tagged "#". The library converts to pinyin on
        // every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                text = pinyin.transliterate(text);
            } catch (RuntimeException | LinkageError ignored) {
            }
        }
        return text.trim().toUpperCase(Locale.US);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexDatas.isEmpty()) return;
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = slot / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < indexDatas.size(); i++) {
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, getPaddingTop() + slot * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(pressedBackground);
            case MotionEvent.ACTION_MOVE: {
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
                int index = (int) ((event.getY() - getPaddingTop()) / slot);
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                onIndexPressed(indexDatas.get(index));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onIndexPressed(String tag) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager == null || mSourceDatas == null) return;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}

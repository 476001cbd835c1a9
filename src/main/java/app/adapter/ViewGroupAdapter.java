package app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把数据逐项填进一个 ViewGroup（非列表控件）：每项用 layoutId 创建视图，子类在 bindView 中绑定
 */
public abstract class ViewGroupAdapter<T> {

    private final Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;

    public ViewGroupAdapter(Context context, List<T> datas, @LayoutRes int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void bindView(ViewGroup parent, View convertView, T item, int pos);

    /**
     * 清空 parent 后按 adapter 的数据重新填充
     */
    public static <T> void fill(ViewGroup parent, ViewGroupAdapter<T> adapter) {
        parent.removeAllViews();
        if (adapter.mDatas == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(adapter.mContext);
        for (int i = 0; i < adapter.mDatas.size(); i++) {
            View view = inflater.inflate(adapter.mLayoutId, parent, false);
            adapter.bindView(parent, view, adapter.mDatas.get(i), i);
            parent.addView(view);
        }
    }
}

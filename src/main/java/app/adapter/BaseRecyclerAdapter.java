package app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import app.adapter.base.BaseViewHolder;

/**
 * 单一布局的通用适配器：每项用 layoutResId 创建，子类在 convert 中绑定数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutResId;
    private final LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutResId, List<T> datas) {
        mContext = context;
        mLayoutResId = layoutResId;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, mInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);
}

/*
 * Shows a "more" menu dialog from a list of PopupMenuModel passed in its arguments, using
 * SellDetailMoreAdapter in a vertical RecyclerView. A tapped position becomes a
 * PopupMenuItemListener callback carrying the model's menu id and title, and the dialog then
 * closes. The outer listener is not stored in the arguments, so it has to be set with
 * setItemClickListener after newInstance.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import java.util.ArrayList;

/**
 * 销售详情： 更多 dialog
 */
public class SellDetailMoreDialogFragment extends BaseDialogFragment implements SellDetailMoreAdapter.ItemClickListener {


    private static final String TAG = "SellDetailMoreDialogFra";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<PopupMenuModel> dataList;
    SellDetailMoreAdapter adapter;
    private PopupMenuManager.PopupMenuItemListener itemClickListener;

    /**
     * The list is stored as a parcelable array under "data", the same key applyWindowParams reads
     * back, so the entries must be Parcelable.
     */
    public static SellDetailMoreDialogFragment newInstance(ArrayList<PopupMenuModel> dataList) {
        SellDetailMoreDialogFragment fragment = new SellDetailMoreDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setItemClickListener(PopupMenuManager.PopupMenuItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sell_detail_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated and already uses recyclerView, so the binding must have
        // happened by this point. With no arguments the list is left without an adapter.
        applyWindowParams();

        super.onViewCreated(view, savedInstanceState);
    }

    private void applyWindowParams() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            dataList = arguments.getParcelableArrayList("data");
            Log.i(TAG, "init_update: dataList= " + dataList);
            adapter = new SellDetailMoreAdapter(context);
            adapter.setDataList(dataList);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        }

    }

    @Override
    public void onItemClick(int pos) {

        // pos comes from the adapter over this same dataList, so it indexes a row that was shown.
        // The dialog is dismissed whether or not a listener was set, and the last callback
        // argument is always null.
        PopupMenuModel model = dataList.get(pos);
        if (null != itemClickListener) {
            itemClickListener.onItemClick(model.getMenuId(), model.getTitle(), pos, null);
        }
        dismiss();
    }
}

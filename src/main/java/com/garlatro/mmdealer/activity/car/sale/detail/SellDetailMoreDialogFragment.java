/*
 * Shows a list of menu entries in a dialog, reports the tapped entry to a listener and then
 * closes. Callers build it with newInstance and set the listener with setOnMenuClickListener
 * before showing it. When the view is created, initList reads the list back from the arguments and
 * hands it to the adapter, whose row clicks come back through onItemClick.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.activity.car.sale.SellDetailMoreAdapter;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import java.util.ArrayList;

public class SellDetailMoreDialogFragment extends BaseDialogFragment implements SellDetailMoreAdapter.ItemClickListener {

    private static final String TAG = "SellDetailMoreDialogFra";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<PopupMenuModel> menuModels;
    private PopupMenuManager.PopupMenuItemListener menuClickListener;

    /**
     * The list is stored in the arguments bundle under the key "data", the same key initList
     * reads, rather than in a field.
     */
    public static SellDetailMoreDialogFragment newInstance(ArrayList<PopupMenuModel> dataList) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", dataList);

        SellDetailMoreDialogFragment fragment = new SellDetailMoreDialogFragment();
        fragment.setArguments(bundle);

        return fragment;

    }


    /**
     * The listener is held only in a field; if it is never set, a tap just dismisses the dialog.
     */
    public void setOnMenuClickListener(PopupMenuManager.PopupMenuItemListener onMenuClickListener) {

        this.menuClickListener = onMenuClickListener;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sell_detail_more;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initList uses recyclerView, so that view must already be bound when onViewCreated runs.
        initList();
        super.onViewCreated(view, savedInstanceState);
    }

    SellDetailMoreAdapter adapter;

    private void initList() {
        Bundle bundle = getArguments();
        // Without arguments no adapter is created, so the list stays empty.
        if (bundle != null) {
            menuModels = bundle.getParcelableArrayList("data");
            Log.i(TAG, "init_update: dataList= " + menuModels);

            adapter = new SellDetailMoreAdapter(context);
            adapter.setDataList(menuModels);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }


    @Override
    public void onItemClick(int position) {
        // position indexes the same list that was given to the adapter, so the model matches the
        // tapped row; the listener's last argument is always null here.
        PopupMenuModel menuModel = menuModels.get(position);
        if (menuClickListener != null) {
            menuClickListener.onItemClick(menuModel.getMenuId(), menuModel.getTitle(), position, null);
        }

        // Dismisses on every tap, whether or not a listener was set.
        dismiss();

    }
}

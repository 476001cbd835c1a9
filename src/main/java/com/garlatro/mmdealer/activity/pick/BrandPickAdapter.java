/*
 * A RecyclerView adapter that shows one flat list mixing heading rows and selectable brand rows,
 * and picks the row kind from each item's runtime class. Heading rows (BrandEntity) show a keyword
 * label. Brand rows (BrandPickModel) show a checkable name, and the check comes from whether the
 * shared brands list contains that model. A click flips the check mark and hands the model to the
 * listener; the adapter reads brands but never changes it. getSpanSize lets a grid give heading
 * rows three spans and brand rows one.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.entity.BrandEntity;

import app.city.LabelViewHolder;
import app.city.SelectItemViewHolder;

import app.util.ToastUtils;

import java.util.List;

public class BrandPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view-type codes only need to differ from each other and from 0; getItemViewType
     * returns 0 for an item of any other class.
     */
    private static final int TITLE_TYPE = 0xba;
    private static final int BRAND_TYPE = 0x395;

    private Context context;
    private LayoutInflater inflater;
    private OnBrandClickListener listener;
    private List<Object> items;
    /**
     * The caller's list of chosen brands, kept by reference. Binding tests membership with
     * contains, so BrandPickModel.equals decides matches, and the click handler reads its size for
     * the selection cap.
     */
    private List<BrandPickModel> brands;

    public BrandPickAdapter(Context context, List<BrandPickModel> brands, OnBrandClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.brands = brands;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TITLE_TYPE:
                viewHolder = new LabelViewHolder(inflater.inflate(R.layout.item_buy_select_title_layout, parent, false));
                break;
            case BRAND_TYPE:
                viewHolder = new SelectItemViewHolder(inflater.inflate(R.layout.item_buy_select_padding_layout, parent, false));
                break;
            // An unknown type, such as 0, still gets a label holder so creation never fails, but
            // onBindViewHolder leaves such rows unbound.
            default:
                viewHolder = new LabelViewHolder(inflater.inflate(R.layout.item_buy_select_title_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This runs only after setItems, because getItemCount reports 0 while items is null.
        Object item = items.get(position);
        switch (getItemViewType(position)) {
            case TITLE_TYPE:
                if (holder instanceof LabelViewHolder) {
                    LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                    // TITLE_TYPE is returned only for BrandEntity items, so this cast matches the
                    // item.
                    BrandEntity brandEntity = (BrandEntity) item;
                    labelViewHolder.labelTextView.setText(brandEntity.getKeyword());
                }
                break;
            case BRAND_TYPE:
                if (holder instanceof SelectItemViewHolder) {
                    final SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;
                    final BrandPickModel brandPickModel = (BrandPickModel) item;
                    selectItemViewHolder.checkedTextView.setText(brandPickModel.getName());
                    // The check is recomputed on every bind so a recycled holder does not keep the
                    // state of the brand it showed before.
                    if (brands.contains(brandPickModel)){
                        selectItemViewHolder.checkedTextView.setChecked(true);
                    }else {
                        selectItemViewHolder.checkedTextView.setChecked(false);
                    }
                    selectItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener a click does nothing, not even toggle the check
                            // mark. A checked row is unchecked without any limit test. An
                            // unchecked row is refused with a toast when brands already holds 6
                            // entries; otherwise it is checked.
                            if (listener != null) {
                                if (selectItemViewHolder.checkedTextView.isChecked()){
                                    selectItemViewHolder.checkedTextView.setChecked(false);
                                }else if(brands.size()==6){
                                    ToastUtils.showToast(context.getString(R.string.brand_max_5));
                                    return;
                                }else {
                                    selectItemViewHolder.checkedTextView.setChecked(true);
                                }
                                // The same callback reports both checking and unchecking; only the
                                // model is passed, not its new state.
                                listener.onBrandClick(brandPickModel);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        int itemType = 0;
        if (obj instanceof BrandEntity) {
            itemType = TITLE_TYPE;
        } else if (obj instanceof BrandPickModel) {
            itemType = BRAND_TYPE;
        }
        return itemType;
    }

    public int getSpanSize(int position) {
        // For example, position 0 holding a BrandEntity returns 3, and a BrandPickModel at
        // position 1 returns 1.
        return getItemViewType(position) == TITLE_TYPE ? 3 : 1;
    }

    public void setItems(List<Object> items) {
        // The list is kept by reference, not copied, so later changes the caller makes need
        // another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnBrandClickListener {
        void onBrandClick(BrandPickModel brandPickModel);
    }
}

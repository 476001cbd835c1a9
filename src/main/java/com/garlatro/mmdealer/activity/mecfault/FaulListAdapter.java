/*
 * Shows FaulBean entries in a RecyclerView. Each entry gets one inflated row, and DiffUtil decides
 * which rows change when a new list is submitted. A row shows the item name with a folder or
 * document icon, chosen by whether the item's url is blank. A tap is forwarded to the registered
 * FaulActionListener, as a folder id for folders or as a title and url for documents. The listener
 * is optional: while none is set, taps do nothing.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.response.FaulBean;

import app.adapter.base.BaseViewHolder;

import app.util.StringUtils;

/**
 * Adapter for FaulBean rows. Items match by id, and contents match by id, name and url, so a change
 * to any of them rebinds the row.
 */
public class FaulListAdapter extends ListAdapter<FaulBean,BaseViewHolder> {
    private static final String TAG = "FaulListAdapter";
    private LayoutInflater inflater;
    private Context context;
    private FaulActionListener listener;

    /**
     * The context is kept both to build the LayoutInflater and to pass to each BaseViewHolder, so
     * it must be non-null and stay valid for the adapter's lifetime.
     */
    protected FaulListAdapter(Context context){
        super(new DiffUtil.ItemCallback<FaulBean>() {
            @Override
            public boolean areItemsTheSame(FaulBean oldItem, FaulBean newItem) {
                return sameId(oldItem,newItem);
            }

            @Override
            public boolean areContentsTheSame(FaulBean oldItem, FaulBean newItem) {
                return sameContent(oldItem,newItem);
            }

            public boolean sameId(FaulBean old,FaulBean fresh){
                return TextUtils.equals(old.getId(), fresh.getId());
            }

            public boolean sameContent(FaulBean old,FaulBean fresh){
                // The id is compared again here, although areItemsTheSame already matched it, so
                // sameContent stays correct if called on its own.
                if(!TextUtils.equals(old.getId(), fresh.getId())){
                    return false;
                }else if(!TextUtils.equals(old.getName(),fresh.getName())){
                    return false;
                }else if(!TextUtils.equals(old.getUrl(),fresh.getUrl())){
                    return false;
                }else{
                    return true;
                }
            }
        });
        inflater = LayoutInflater.from(context);
        this.context = context;
        
    }

    public void setListener(FaulActionListener listener){
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent,viewType);
    }

    public BaseViewHolder createItemView(ViewGroup parent,int viewType){
        // Inflates with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // the parent.
        return new BaseViewHolder(context,inflater.inflate(R.layout.item_faul_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * Called for every bind, including recycled rows, so the icon and the click handler are reset
     * each time rather than left over from the row's previous item.
     */
    public void bindItem(BaseViewHolder vh,int position){
        TextView tvName = (TextView) vh.getView(R.id.tv_item_faul_doc_title);
        FaulBean fb = getItem(position);
        String title = fb.getName();
        tvName.setText(title);
        String url = fb.getUrl();
        //没有链接的条目按文件夹处理
        boolean isFolder = StringUtils.isBlank(url);
        if(!isFolder){
            // Both branches keep the same right arrow and differ only in the left icon.
            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_document,0,
                    R.mipmap.ic_arrow_right_common,0);
        }else{
            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_folder,0,R.mipmap.ic_arrow_right_common,0);
        }
        
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still receives taps from rows already on screen.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    if(isFolder){
                        listener.onFolderClick(fb.getId());
                    }else{
                        listener.onDocumentClick(title,url);
                    }
                }
            }
        });
    }

    
}

/*
 * Shows one wanted-item card: each constructor stores the context and then inflates the layout and
 * caches its text views, and bind fills them from one model. Where a field is missing or zero,
 * bind shows a shared fallback text instead of the value, so every field gets text on each call.
 */
package com.garlatro.mmdealer.view.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;

import app.util.DateUtils;
import app.util.StringUtils;

import java.util.ArrayList;

@ViewIds(ids = R.layout.itemview_wanted)
public class WantedItemView extends FrameLayout{

    TextView nameView;
    TextView brandView;
    TextView yearView;
    TextView addressView;
    TextView timeView;
    TextView keyPriceView;
    TextView priceView;
    Context context;

    public WantedItemView(@NonNull Context context) {
        super(context);
        // The context has to be stored before initView, which inflates with it.
        this.context = context;
        initView();
    }
    public WantedItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    public WantedItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.itemview_wanted, this);
        nameView = (TextView) findViewById(R.id.tv_name);
        yearView = (TextView) findViewById(R.id.tv_year);
        brandView = (TextView) findViewById(R.id.tv_brand);
        addressView = (TextView)findViewById(R.id.tv_address);
        timeView = (TextView)findViewById(R.id.tv_time);
        keyPriceView = (TextView)findViewById(R.id.tv_key_price);
        priceView = (TextView)findViewById(R.id.tv_price);
    }

    public void bind(WantedItemModel model){
        nameView.setText(model.getCate_name());
        int sprice = model.getSprice();
        int eprice = model.getEprice();
        // A range is shown only when both ends are non-zero; if either is zero the fallback text
        // shows and the key price label is hidden, so 5000 and 0 gives the fallback.
        if(sprice != 0 && eprice != 0){
            priceView.setText( StringUtils.formatInteger(model.getSprice()) + "-" + StringUtils.formatInteger(model.getEprice()));
            keyPriceView.setVisibility(VISIBLE);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }else{
            priceView.setText(R.string.string_mianyi);
            keyPriceView.setVisibility(INVISIBLE);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }

        ArrayList<IdNameModel> brand_name_list = model.getBrand_name_list();
        if(brand_name_list != null && !brand_name_list.isEmpty()){
            // Each name is followed by a space and the final space is removed, so names "A" and
            // "B" give "A B".
            StringBuffer stringBuffer = new StringBuffer();
            for (IdNameModel brand : brand_name_list) {
                stringBuffer.append(brand.getName());
                stringBuffer.append(" ");
            }
            if(stringBuffer.length() > 0){
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            brandView.setText(stringBuffer);
        }else {
            brandView.setText(R.string.string_bx);
        }
        int max_year = model.getMax_year();
        int min_year = model.getMin_year();
        // Only both years being zero counts as unset; with one zero the limit text is still
        // filled, so min 2015 and max 0 passes 2015 and 0.
        if(max_year == 0 && min_year == 0){
            yearView.setText(R.string.string_bx);
        }else {
            yearView.setText(context.getString(R.string.tvyearlimit,min_year,max_year));
        }

        String address = model.getAddress();
        // A blank address shows the fallback text.
        if(!StringUtils.isBlank(address)){
            addressView.setText(address);
        }else{
            addressView.setText(R.string.string_bx);
        }

        // Creation time is in seconds, multiplied by 1000 for the helper, and the friendly date is
        // placed before a fixed suffix.
        timeView.setText(String.format("%1s更新",DateUtils.formatFriendly(model.getCtime() * 1000L,"yyyy-MM-dd")));

    }
}

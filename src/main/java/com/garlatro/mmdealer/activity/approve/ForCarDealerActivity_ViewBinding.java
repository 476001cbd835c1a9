/*
 * Looks up each bound view of ForCarDealerActivity by id and stores it in the activity's matching
 * field. ButterKnife.bind(this) in BaseActivity.onCreate reaches the one-argument constructor, and
 * BaseActivity.onDestroy calls unbind through the stored Unbinder.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ForCarDealerActivity_ViewBinding implements Unbinder {
    private ForCarDealerActivity target;

    @UiThread
    public ForCarDealerActivity_ViewBinding(ForCarDealerActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForCarDealerActivity_ViewBinding(ForCarDealerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type, so a layout mismatch surfaces at bind time.
        target.edtCardealerName = Utils.findRequiredViewAsType(source, R.id.edt_cardealer_name, "field 'edtCardealerName'", TextView.class);
        target.edtCardealerPhone = Utils.findRequiredViewAsType(source, R.id.edt_cardealer_phone, "field 'edtCardealerPhone'", TextView.class);
        target.tvSendCardealer = Utils.findRequiredViewAsType(source, R.id.tv_send_cardealer, "field 'tvSendCardealer'", TextView.class);
        target.tvCardealerMessage = Utils.findRequiredViewAsType(source, R.id.tv_cardealer_getmessage, "field 'tvCardealerMessage'", TextView.class);
        target.edtInputMessage = Utils.findRequiredViewAsType(source, R.id.edt_input_message, "field 'edtInputMessage'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForCarDealerActivity target = this.target;
        // target is cleared before the fields, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtCardealerName = null;
        target.edtCardealerPhone = null;
        target.tvSendCardealer = null;
        target.tvCardealerMessage = null;
        target.edtInputMessage = null;
    }
}

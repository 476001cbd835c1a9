/*
 * Displays the activity_autonym_ing layout and adds no behaviour beyond what BaseActivity
 * provides.
 */
package com.garlatro.mmdealer.activity.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

public class AutonymIngActivity extends BaseActivity {
    /**
     * Started with a plain intent without extras; the screen reads no input.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AutonymIngActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autonym_ing;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

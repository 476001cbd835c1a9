/*
 * Hosts the message home layout through BaseActivity's getContentView. The static start method
 * launches it from any Context.
 */
package com.garlatro.mmdealer.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

public class MessageMainActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageMainActivity.class);
        // NEW_TASK allows the launch from a non-Activity context. CLEAR_TOP reuses an existing
        // instance and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Shows a static explanation screen from the activity_aut_explain layout, and its close image
 * finishes the activity.
 */
package com.garlatro.mmdealer.activity.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

public class AutonymExplainActvity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AutonymExplainActvity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_aut_explain;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById only finds img_close_aut once the content view is set, so this stays after
        // super.onCreate.
        findViewById(R.id.img_close_aut).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }
        );
    }
}

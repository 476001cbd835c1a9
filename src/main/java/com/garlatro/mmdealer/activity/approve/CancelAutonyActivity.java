package com.garlatro.mmdealer.activity.approve;

import android.os.Bundle;
import android.view.View;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

import android.support.annotation.Nullable;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 13},
        bv = {1, 0, 3},
        d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\u0012\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0014\u00a8\u0006\t",
        d2 = {"Lcom/garlatro/mmdealer/activity/approve/CancelAutonyActivity;",
                "Lcom/garlatro/mmdealer/activity/base/BaseActivity;",
                "()V",
                "getContentView",
                "",
                "onCreate",
                "",
                "savedInstanceState",
                "Landroid/os/Bundle;",
                "app_release"})
public final class CancelAutonyActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_cancel_autony;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private HashMap _$_cacheId;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (_$_cacheId == null) {
            _$_cacheId = new HashMap();
        }
        View view = (View) _$_cacheId.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            _$_cacheId.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearCache() {
        if (_$_cacheId != null) {
            _$_cacheId.clear();
        }

    }
}

/*
 * Screen shown after signing succeeds: it gives BaseActivity its layout, and onCreate adds nothing
 * beyond the superclass. It also keeps a lazily built map that caches views looked up by id.
 */
package com.garlatro.mmdealer.activity.compact;

import android.os.Bundle;
import android.view.View;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

import java.util.HashMap;

/*签章成功界面*/
public final class SignedSuccessActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_signed_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private HashMap _$_findViewCache;

    /**
     * The map is created on first use. Each id is then looked up with findViewById once and
     * reused. A null result is stored too, but get returns null for it, so that id is looked up
     * again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Empties the map so that later calls look every view up again, rather than returning views
     * found earlier.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}

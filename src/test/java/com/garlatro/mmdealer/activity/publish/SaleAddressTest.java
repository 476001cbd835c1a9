/*
 * Checks PublishSaleActivity's location picker against its bundled region data. Clicking the
 * address field opens an AlertDialog with three NumberPicker wheels for province, city and
 * district. find locates the first wheel, and its parent gives all three. The test checks sample
 * entries, picks district index 2 and confirms. The address field must then read province, city
 * and district joined by spaces.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sale form's location: the picker offers the bundled provinces, cities and districts, and
 * the one picked fills the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleAddressTest {

    @Test
    public void pickedAddressFillsTheForm() throws Exception {
        Backend.start();
        LoginInfo info = Backend.register("13700000703", "pass703").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        PublishSaleActivity form = Robolectric.buildActivity(PublishSaleActivity.class).setup().get();
        form.findViewById(R.id.tv_sellcar_device_address).performClick();
        // The picker is the latest dialog, cast to AlertDialog for its positive button.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The wheels have no ids, so the first NumberPicker is found in the dialog and its parent
        // holds all three in order.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView())).getParent();
        NumberPicker province = (NumberPicker) wheels.getChildAt(0);
        NumberPicker district = (NumberPicker) wheels.getChildAt(2);
        // With the first province selected, the bundled list has "江苏省" at index 1.
        assertEquals("江苏省", province.getDisplayedValues()[1]);
        // The district wheel shows the first province's first city, with "海淀区" at index 2.
        assertEquals("海淀区", district.getDisplayedValues()[2]);
        district.setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm click's work reach the form's address field.
        shadowOf(Looper.getMainLooper()).idle();

        // Province "北京市", city "北京市" and district "海淀区", joined by single spaces.
        assertEquals("北京市 北京市 海淀区", ((TextView) form.findViewById(R.id.tv_sellcar_device_address)).getText().toString());
    }

    /**
     * Depth-first search in child order; returns the first NumberPicker met, or null when the tree
     * has none.
     */
    private static View find(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Runs a search so the keyword is remembered, taps the search box to bring the history back, and
 * checks the keyword is listed. It then confirms the clear dialog and expects the empty-history
 * message shown and the history block gone.
 */
package com.garlatro.mmdealer.activity.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clear the search history: a search is remembered, and confirming the clear forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearSearchHistoryTest {

    @Test
    public void confirmedClearEmptiesTheHistory() throws Exception {
        // The backend is started because the search itself sends a request.
        Backend.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("SY75C");
        search.findViewById(R.id.tv_search).performClick();
        // Idling runs whatever the search click posted to the main thread before the history is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View root = search.getWindow().getDecorView();

        // the history shows again once the search box is tapped
        input.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check is limited to fl_history, so the keyword still in the input box does not
        // count.
        assertTrue(Backend.hasText(root.findViewById(R.id.fl_history), "SY75C"));

        root.findViewById(R.id.iv_clear_histroy).performClick();
        // Clearing asks for confirmation first, and only the positive button clears.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The view updates are posted, so the looper is idled before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty_history).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_history).getVisibility());
    }
}

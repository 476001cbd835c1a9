/*
 * Shows a LoadingDialog and later dismisses it; the helper stores nothing, so the caller keeps the
 * returned Dialog and hands it back.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import com.garlatro.mmdealer.view.LoadingDialog;

public class LoadingDialogHelper
{
    public static LoadingDialogHelper getInstance()
    {
        return new LoadingDialogHelper();
    }

    public Dialog showLoading(Context context)
    {
       LoadingDialog dialog  = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }

    public void dismissLoading(Dialog dialog)
    {
        // A null dialog, such as one never shown, is ignored.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

}

package app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Wraps one AlertDialog at a time. Each show method replaces the dialog field without closing the
 * previous dialog, so dismissDialog only reaches the latest one.
 */
public class DialogHelper {

	public AlertDialog dialog;
	private DialogHelper instance;
	/**
	 * Held weakly so the helper does not keep the Context alive. Once the Context is collected, the
	 * show methods pass null to the builder.
	 */
	private WeakReference<Context> contextRef;

	private DialogHelper(Context context){
		contextRef = new WeakReference(context);
	}

	/**
	 * Every call returns a new helper, so nothing is shared between callers.
	 */
	public static synchronized DialogHelper create(Context context){
		return new DialogHelper(context);
	}

	/**
	 * 取消当前对话框
	 */
	public void dismissDialog() {
		// Any exception from dismiss is dropped, which leaves dialog as it was.
		try{
			// A dialog that was created but is not showing stays in the field.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}catch (Exception e){}
	}



	/**
	 * 显示提示对话框
	 *
	 */
	public void showAlert(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder( contextRef.get());
		builder.setPositiveButton("确定", null).setMessage(msg).setTitle(title);
		dialog = builder.create();
		// Touches outside the dialog do not close it, but the back key still can.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showAlertWithButton(String title,String msg,String button, DialogInterface.OnClickListener onClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder( contextRef.get());
		builder.setPositiveButton(button, onClick).setMessage(msg).setTitle(title);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示确认对话框
	 *
	 */
	public void showConfirm(String title, String msg, DialogInterface.OnClickListener onClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get());
		builder.setPositiveButton("确定", onClick)
				.setNegativeButton("取消", null)
				.setMessage(msg).setTitle(title);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示对话框（两个按钮）
	 * @param title             标题
	 * @param message           提示信息
	 * @param sBtnTitle         肯定按钮文字
	 * @param btnClickListener  按钮监听器
	 * @param nBtnTitle         否定按钮文字
	 * @param btnClickListener2 按钮监听器2
	 */
	public void showTwoButtonDialog(String title, CharSequence message, String sBtnTitle,
									DialogInterface.OnClickListener btnClickListener, String nBtnTitle, DialogInterface.OnClickListener btnClickListener2){
		AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get());
		builder.setTitle(title).setMessage(message).setPositiveButton(sBtnTitle, btnClickListener).setNegativeButton(nBtnTitle, btnClickListener2);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 显示只有 msg 和 Progress 的加载进度框
	 */
	public void showLoading(String msg) {
		showProgressDialog( "请稍后", msg, false);
	}

	/**
	 * 显示一般的加载进度
	 */
	public void showProgressDialog(String title, String msg, boolean canBack) {
		// 先关闭当前对话框，再显示进度框
		Context context = contextRef.get();
		dismissDialog();
		// The dialog is indeterminate, and canBack decides whether back cancels it.
		dialog = ProgressDialog.show( context, title, msg, true, canBack);
	}
}

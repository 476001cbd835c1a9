/*
 * Connects RegisterDialog's bound fields and its onClick handler to views found under a source
 * view, and undoes that in unbind. Two of the clickable views are also stored in dialog fields,
 * while the close image is bound only for its click. Each click goes through a
 * DebouncingOnClickListener that forwards to target.onClick. The view2131297565, view2131297563
 * and view2131296587 fields keep the clicked views so that unbind can remove their listeners.
 */
package com.garlatro.mmdealer.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class RegisterDialog_ViewBinding implements Unbinder {
  private RegisterDialog target;

  private View view2131297565;

  private View view2131297563;

  private View view2131296587;

  @UiThread
  public RegisterDialog_ViewBinding(RegisterDialog target) {
    // With no explicit source, lookups search the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDialog_ViewBinding(final RegisterDialog target, View source) {
    this.target = target;

    View view;
    target.edtInvitePhone = Utils.b(source, R.id.edt_invite_phone, "field 'edtInvitePhone'", EditText.class);
    target.edtInviteCode = Utils.b(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
    view = Utils.a(source, R.id.tv_invite_getcode, "field 'tvInviteGetCode' and method 'onClick'");
    target.tvInviteGetCode = Utils.c(view, R.id.tv_invite_getcode, "field 'tvInviteGetCode'", TextView.class);
    view2131297565 = view;
    // A DebouncingOnClickListener wraps the handler, so a rapid repeat tap can be dropped before
    // it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.a(source, R.id.tv_invite_gotoreg, "field 'tvInviteReg' and method 'onClick'");
    target.tvInviteReg = Utils.c(view, R.id.tv_invite_gotoreg, "field 'tvInviteReg'", TextView.class);
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relInputCodeRoot = Utils.a(source, R.id.rel_invite_inputcode_root, "field 'relInputCodeRoot'");
    view = Utils.a(source, R.id.img_close_invite, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialog target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the callbacks in RegisterDialog, which check these views for null,
    // see that the bindings are gone.
    target.edtInvitePhone = null;
    target.edtInviteCode = null;
    target.tvInviteGetCode = null;
    target.tvInviteReg = null;
    target.relInputCodeRoot = null;

    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}

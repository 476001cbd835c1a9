/*
 * Connects ShopInfoSettingActivity to its layout. The constructor looks up eight views by id and
 * stores them in the activity's fields. It then attaches a debouncing click listener to eight row
 * and title views, and each listener forwards to target.onClick, which dispatches by view id. The
 * clickable views are kept in fields so that unbind can detach their listeners. unbind clears the
 * activity's view fields, the listeners and finally target, so it can succeed only once.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class ShopInfoSettingActivity_ViewBinding<T extends ShopInfoSettingActivity> implements Unbinder {
  /**
   * Cleared last in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View viewShopImage;

  private View viewShopName;

  private View viewShopAddress;

  private View viewShopPhone;

  private View viewShopTime;

  private View viewShopDescription;

  private View viewInvitationCode;

  private View viewTitleLeft;

  @UiThread
  public ShopInfoSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted description is put into the error message.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.tv_shop_phone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    target.tv_shop_time = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tv_shop_time'", TextView.class);
    target.tv_shop_description = Utils.findRequiredViewAsType(source, R.id.tv_shop_description, "field 'tv_shop_description'", TextView.class);
    target.tv_invitation_code = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tv_invitation_code'", TextView.class);
    target.iv_invitation_code = Utils.findRequiredViewAsType(source, R.id.iv_invitation_code, "field 'iv_invitation_code'", ImageView.class);
    // Each listener passes the clicked view itself, so target.onClick can switch on its id and all
    // eight views share one dispatch point.
    view = Utils.findRequiredView(source, R.id.ll_shop_image, "method 'onClick'");
    viewShopImage = view;
    // DebouncingOnClickListener drops a click that comes before the previous one's re-enable has
    // run on the main thread, so a quick double tap does not start an editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_name, "method 'onClick'");
    viewShopName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_address, "method 'onClick'");
    viewShopAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_phone, "method 'onClick'");
    viewShopPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_time, "method 'onClick'");
    viewShopTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_description, "method 'onClick'");
    viewShopDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation_code, "method 'onClick'");
    viewInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'onClick'");
    viewTitleLeft = view;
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
    T target = this.target;
    // A second call fails here because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portraitImageView = null;
    target.tv_shop_name = null;
    target.tv_shop_address = null;
    target.tv_shop_phone = null;
    target.tv_shop_time = null;
    target.tv_shop_description = null;
    target.tv_invitation_code = null;
    target.iv_invitation_code = null;

    // Listeners are removed because each one holds target, the activity, which would otherwise
    // stay reachable through these views.
    viewShopImage.setOnClickListener(null);
    viewShopImage = null;
    viewShopName.setOnClickListener(null);
    viewShopName = null;
    viewShopAddress.setOnClickListener(null);
    viewShopAddress = null;
    viewShopPhone.setOnClickListener(null);
    viewShopPhone = null;
    viewShopTime.setOnClickListener(null);
    viewShopTime = null;
    viewShopDescription.setOnClickListener(null);
    viewShopDescription = null;
    viewInvitationCode.setOnClickListener(null);
    viewInvitationCode = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;

    this.target = null;
  }
}

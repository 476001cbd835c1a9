/*
 * Drives an owner's actions on a sale detail screen. UI-only steps, such as confirm prompts, the
 * price dialog, the more menu, edit and share, go straight to the screen's SellDetailView.
 * Confirmed actions are sent to DeviceManagePresenter with the sell id and position 0. This class
 * is registered as that presenter's DeviceManageView, so it receives each result and routes it to
 * the matching view callback, or shows a toast on failure.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.garlatro.mmdealer.model.normal.ShareInfo;

import app.sell.DeviceManagePresenter;
import app.sell.DeviceManageView;
import app.util.ToastUtils;

/**
 * 车源详情(旧版)：车主操作。确认框、调价框等交给界面(SellDetailView)，请求交给 DeviceManagePresenter，
 * 结果再转回界面
 */
public class SellStatusPresenter implements DeviceManageView {

    private Context context;
    private SellDetailView view;
    private DeviceManagePresenter presenter;

    public SellStatusPresenter(Context context) {
        this.context = context;
        // The Context must implement SellDetailView, and be a FragmentActivity for showDialog;
        // otherwise the casts throw ClassCastException.
        this.view = (SellDetailView) context;
        // Passing this as the DeviceManageView makes the presenter's results arrive in the
        // overrides below.
        presenter = new DeviceManagePresenter(context, this);
    }

    public void showChangePrice(String originPrice) {
        view.showChangePriceDialog(originPrice);
    }

    public void showMore() {
        view.showMoreMenu();
    }

    public void openEdit() {
        view.editSale();
    }

    public void share() {
        view.onShare();
    }

    public void confirmSold() {
        view.confirmSold();
    }

    public void confirmDelete() {
        view.confirmDelete();
    }

    public void confirmDelist() {
        view.confirmDelist();
    }

    public void confirmRelist() {
        view.confirmRelist();
    }

    public void confirmList() {
        view.confirmList();
    }

    /**
     * 详情页不保存上次刷新时间，刷新按钮的状态由界面按 refresh_time 显示
     */
    public void refresh(String sellId) {
        // Both numbers are 0; the position comes back in callbacks that ignore it here, since this
        // screen shows a single sale.
        presenter.tryRefresh(sellId, 0, 0);
    }

    public void changePrice(String sellId, float price) {
        // Position 0 again; on success onPriceSet passes the new price to the view.
        presenter.updatePrice(sellId, 0, price);
    }

    public void sold(String sellId) {
        presenter.markSold(sellId, 0);
    }

    public void delist(String sellId) {
        presenter.offShelf(sellId, 0);
    }

    public void delete(String sellId) {
        presenter.delete(sellId, 0);
    }

    public void list(String sellId) {
        presenter.onShelf(sellId, 0);
    }

    public void relist(String sellId) {
        presenter.republish(sellId, 0);
    }

    @Override
    public void onSuccess(int pos) {
        // A generic success is forwarded as onRefreshed, the same as a finished refresh.
        view.onRefreshed();
    }

    @Override
    public void onPriceSet(int pos, float newPrice) {
        view.onPriceChanged(newPrice);
    }

    @Override
    public void onFailure2(int pos, String message) {
        // Failures only show the presenter's message; the view gets no callback and keeps its
        // current state.
        ToastUtils.showToast(message);
    }

    @Override
    public void onRefreshed(int pos) {
        view.onRefreshed();
    }

    @Override
    public void onRefreshFailed(int pos, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSold(int pos) {
        view.onSold();
    }

    @Override
    public void onOffShelf(int pos) {
        view.onDelisted();
    }

    @Override
    public void onDeleted(int pos) {
        view.onDeleted();
    }

    @Override
    public void onShelved(int pos) {
        view.onListed();
    }

    @Override
    public void onRepublished(int pos) {
        view.onRelisted();
    }

    /**
     * Left empty because nothing here calls the presenter's share, so there is no share result to
     * forward.
     */
    @Override
    public void onShareDone(int pos) {
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        // Shows the presenter's dialog on the activity's support fragment manager, tagged by the
        // dialog's simple class name; a class named PriceDialog, for example, gets the tag
        // "PriceDialog".
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * 详情页的分享由界面 shareSell 完成，不经过 DeviceManagePresenter.share
     */
    @Override
    public ShareInfo getShareInfo(int pos) {
        return null;
    }
}

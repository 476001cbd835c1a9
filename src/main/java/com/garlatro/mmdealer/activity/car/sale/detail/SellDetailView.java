/*
 * Callbacks an owner-side screen implements; SellStatusPresenter calls the confirm methods to ask
 * the user and the on methods after a request succeeds.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

/**
 * 车源详情(旧版)：车主操作的界面回调，由 SellStatusPresenter 调用
 */
public interface SellDetailView {

    void showChangePriceDialog(String originPrice);

    void onPriceChanged(float price);

    void showMoreMenu();

    void editSale();

    void onRefreshed();

    void onShare();

    void confirmSold();

    void onSold();

    void confirmDelist();

    void onDelisted();

    void confirmDelete();

    void onDeleted();

    void confirmList();

    void onListed();

    void confirmRelist();

    void onRelisted();
}

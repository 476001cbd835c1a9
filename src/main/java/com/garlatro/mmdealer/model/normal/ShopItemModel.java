package com.garlatro.mmdealer.model.normal;

/**
 * 店铺列表项
 */
public class ShopItemModel {
}

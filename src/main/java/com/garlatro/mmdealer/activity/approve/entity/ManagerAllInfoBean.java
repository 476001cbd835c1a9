package com.garlatro.mmdealer.activity.approve.entity;

/**
 * 客户经理信息
 */
public class ManagerAllInfoBean {
}

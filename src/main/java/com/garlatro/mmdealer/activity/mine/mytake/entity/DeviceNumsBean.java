package com.garlatro.mmdealer.activity.mine.mytake.entity;

/**
 * 客户经理名下的设备数量
 */
public class DeviceNumsBean {
}

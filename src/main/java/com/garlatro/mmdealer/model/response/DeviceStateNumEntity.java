/*
 * Wraps one DeviceStateNumBean under the nums key; null until set.
 */
package com.garlatro.mmdealer.model.response;

public class DeviceStateNumEntity {
    private DeviceStateNumBean nums;

    public DeviceStateNumBean getNums() {
        return nums;
    }

    public void setNums(DeviceStateNumBean nums) {
        this.nums = nums;
    }
}

/*
 * Holds one DeviceNumsBean under the nums property, with a getter and setter.
 */
package com.garlatro.mmdealer.activity.mine.mytake.entity;

public class DeviceNumsEntity {

    private DeviceNumsBean nums;

    public DeviceNumsBean getNums() {
        return nums;
    }

    public void setNums(DeviceNumsBean nums) {
        this.nums = nums;
    }
}

/*
 * Holds one phone number string for the client to dial, returned exactly as stored.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 联系人手机号码的返回
 */
public class PhoneNumberResponse {
    private String virtualNumber;   // 用于客户端手拨打的原始电话

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }
}

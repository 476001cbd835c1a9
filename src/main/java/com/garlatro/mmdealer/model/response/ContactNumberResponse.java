/*
 * Name and number of a contact, plus a version string.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 客服联系电话，version 变化时重新写入通讯录
 */
public class ContactNumberResponse {
    /**
     * Kept as a String, so any comparison of versions is textual unless the caller parses it.
     */
    private String version;
    private String name;
    private String number;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

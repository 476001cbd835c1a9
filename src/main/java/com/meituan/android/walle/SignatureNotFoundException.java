package com.meituan.android.walle;

/**
 * APK 中没有 Signing Block
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}

/*
 * Does nothing in any TextWatcher callback unless built with an EditText, in which case
 * afterTextChanged trims a price to two decimals.
 */
package com.garlatro.mmdealer.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher的空实现，只需重写用到的方法。
 * 用EditText构造时作为价格输入监听：小数点后最多两位，以"."开头时补"0"。
 */
public class SimpleTextWatcher implements TextWatcher {

    private EditText priceEdit;

    public SimpleTextWatcher() {
    }

    public SimpleTextWatcher(EditText priceEdit) {
        this.priceEdit = priceEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (priceEdit == null) {
            return;
        }
        String value = text.toString();
        if (value.startsWith(".")) {
            // Editing the Editable calls afterTextChanged again, so returning here lets that
            // nested call trim decimals: .123 becomes 0.123, then 0.12.
            text.insert(0, "0");
            return;
        }
        int dot = value.indexOf('.');
        if (dot >= 0 && value.length() - dot - 1 > 2) {
            // The deletion also re-enters this method, which then finds two decimals and stops.
            text.delete(dot + 3, value.length());
        }
    }
}

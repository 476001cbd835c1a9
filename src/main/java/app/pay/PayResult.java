/*
 * Parses the semicolon-separated text a payment call returns, keeping only the resultStatus and
 * memo values from their key={value} items; empty input leaves both null.
 */
package app.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}" 文本
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("memo")) {
                memo = getValue(item, "memo");
            }
        }
    }

    /**
     * 取 key={value} 花括号中的内容
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The last brace is used, so a value containing braces stays whole. A missing brace, or
        // one before the value's start, gives null, and "memo={}" gives an empty string.
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}

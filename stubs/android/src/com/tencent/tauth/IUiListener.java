// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (not the vendor's code): the result of a
// QQ share or sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

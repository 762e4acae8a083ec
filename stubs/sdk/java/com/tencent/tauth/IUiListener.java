// Stand-in for the QQ Open SDK: no QQ app here; share requests are refused.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}

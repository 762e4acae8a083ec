// Stand-in for the QQ Open SDK: no QQ app here; share requests are refused.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

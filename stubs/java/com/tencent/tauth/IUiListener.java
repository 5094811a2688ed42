// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth): the answer of a QQ request.
package com.tencent.tauth;

/**
 * Gets the answer of a QQ request: the result (an org.json.JSONObject), an error, or a cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

/*
 * Empty IUiListener, so callers override only the QQ callbacks they need.
 */
package com.pelritec.otherlogin;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ的接口回调
 */
public class QQUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}

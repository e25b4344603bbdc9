// Stands in for com.geetest.sdk.GT3Listener (Geetest captcha service): the steps of a check, reported to the app.
package com.geetest.sdk;

public abstract class GT3Listener {

    public void onButtonClick() {
    }

    public void onDialogReady(String duration) {
    }

    public abstract void onDialogResult(String result);

    public void onApi1Result(String result) {
    }

    public void onApi2Result(String result) {
    }

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onClosed(int num);

    public void onStatistics(String result) {
    }
}

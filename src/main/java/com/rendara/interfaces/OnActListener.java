package com.rendara.interfaces;

/**
 * Results of the login engine.
 */
public interface OnActListener {
    /**
     * OnSimpleActListener gives empty versions of all four callbacks.
     */
    void onPay(boolean success, String message);

    void onFailed();

    void onToken();

    void onGetDataOver();
}

/*
 * Gives empty bodies to all four OnActListener callbacks, so a subclass overrides only the ones it
 * needs; being abstract, it is used only through a subclass.
 */
package com.rendara.listeners;

import com.rendara.interfaces.OnActListener;

/**
 * An OnActListener whose callbacks do nothing unless overridden.
 */
public abstract class OnSimpleActListener implements OnActListener {
    @Override
    public void onPay(boolean success, String message) {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onToken() {
    }

    @Override
    public void onGetDataOver() {
    }
}

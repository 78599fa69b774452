/*
 * Forwards speech recognition events to the live page: a result goes to LivePage.onSpeechResult,
 * and finishing turns off the voice view's listening state.
 */
package app.live.listeners;

import com.models.live.LivePage;

import speech.SpeechHelper;

public final class LivePageListener implements SpeechHelper.ResultListener {
    public final LivePage page;

    public LivePageListener(LivePage livePage) {
        this.page = livePage;
    }

    @Override
    public final void onFinish() {
        LivePage.getBinding(this.page).voiceView.setListening(false);
    }

    @Override
    public final void onResult(String str) {
        LivePage.onSpeechResult(this.page, str);
    }
}

package speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.rendara.utils.AppAdapter;

import dream.cr.R;

import java.util.ArrayList;

/**
 * One spoken phrase through Android's SpeechRecognizer: the best text goes to onResult, and onFinish
 * follows every end of listening, with or without a result. The language is the one chosen in the
 * voice settings, else the recognizer's default.
 */
public final class SpeechHelper implements RecognitionListener {
    public interface ResultListener {
        void onFinish();

        void onResult(String text);
    }

    public final Context context;
    public final ResultListener listener;
    /**
     * Null between phrases: created in start() and set to null by release().
     */
    public SpeechRecognizer recognizer;

    public SpeechHelper(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        // A recognizer that is still running is cancelled, and reused for the new phrase.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        } else {
            recognizer.cancel();
        }
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Only one result is asked for, since onResults reports only the first one.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // The preference key's name comes from a string resource; an empty value keeps the
        // recognizer's default language.
        final String language = AppAdapter.Ins().getStr(context.getString(R.string.voice_extra_language));
        if (!TextUtils.isEmpty(language)) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        }
        recognizer.startListening(intent);
    }

    /**
     * Calling again after release does nothing.
     */
    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        final ArrayList<String> texts = results == null ? null
                : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // the recognizer is done with this phrase; the next start() makes a new one
        release();
        // A missing or empty first text is not reported, but onFinish still follows.
        if (texts != null && !texts.isEmpty() && !TextUtils.isEmpty(texts.get(0))) {
            // release() ran before this, so a listener that calls start() here gets a new
            // recognizer.
            listener.onResult(texts.get(0));
        }
        listener.onFinish();
    }

    @Override
    public void onError(int error) {
        // An error ends like a result does: the recognizer is released and onFinish is called.
        release();
        listener.onFinish();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}

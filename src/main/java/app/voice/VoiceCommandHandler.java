package app.voice;

import app.home.MultiTaskHandler;
import app.live.listeners.CommandDispatcher;

import com.renbevia.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

import speech.SpeechHelper;
import util.ObjectCopier;

/**
 * Voice keys of the main activity: listens for one phrase, reads it as a command in the background
 * (CommandDispatcher kind 4) and carries the command out on the main thread (MultiTaskHandler type 4
 * -> CommandDispatcher kind 1). A phrase that fails is dropped.
 */
public final class VoiceCommandHandler implements SpeechHelper.ResultListener {
    public final MainActivity activity;
    public final SpeechHelper speechHelper;

    public VoiceCommandHandler(MainActivity activity) {
        this.activity = activity;
        this.speechHelper = new SpeechHelper(activity, this);
    }

    public void start() {
        speechHelper.start();
    }

    @Override
    public void onFinish() {
        // the main pages show no listening indicator
    }

    @Override
    public void onResult(String text) {
        // The phrase is read on a computation thread, and the command runs on the main thread.
        // Errors go to the error consumer, so a failed phrase ends only its own stream.
        Observable.create(new CommandDispatcher(Collections.singletonList(text), activity, 4))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new MultiTaskHandler(this, 4))
                .subscribe(Functions.emptyConsumer(), new ObjectCopier());
    }
}

package app.tools;

import android.content.Context;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * The token request as a stream: TRUE once the token is stored, else the server's refusal.
 */
public final class TokenRequest implements ObservableOnSubscribe<Boolean> {
    public final TokenHelper helper;
    public final Context context;
    public final int kind;

    public TokenRequest(TokenHelper helper, Context context, int kind) {
        this.helper = helper;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // An exception here leaves subscribe, and RxJava delivers it as onError.
        helper.requestToken(context);
        // A subscriber that disposed during the request gets nothing.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }
}

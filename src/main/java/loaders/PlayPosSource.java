/*
 * Restores a movie's resume point from its watch history on subscribe, changing the passed movie
 * in place, and emits that same object once before completing unless the subscriber has already
 * disposed.
 */
package loaders;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Copies the episode and position of the movie's history entry, if any, into the movie, then
 * emits it.
 */
public final class PlayPosSource implements ObservableOnSubscribe<VodMovie> {
    public final Context context;
    public final VodMovie movie;

    public PlayPosSource(Context context, VodMovie movie) {
        this.context = context;
        this.movie = movie;
    }

    @Override
    public void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodMovie history = VodTagDBMgr.Ins().queryHistoryMovie(movie.getVodId());
        // Without a history entry the movie keeps whatever play position and progress it already
        // had.
        if (history != null) {
            movie.setPlayPos(history.getPlayPos());
            movie.setPlayProgress(history.getPlayProgress());
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(movie);
            emitter.onComplete();
        }
    }
}

/*
 * Checks one movie against the favourite store on subscribe and either emits that movie and then
 * completes, or only completes, so a subscriber tells favourite from not by whether onNext
 * arrives.
 */
package loaders;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** Emits the movie when it is among the favourites; completes either way. */
public final class FavCheckSource implements ObservableOnSubscribe<VodMovie> {
    public final Context context;
    public final VodMovie movie;

    public FavCheckSource(Context context, VodMovie movie) {
        this.context = context;
        this.movie = movie;
    }

    @Override
    public void subscribe(ObservableEmitter<VodMovie> emitter) {
        // Any stored favourite row for the movie's vod id counts; the row itself is not used.
        boolean isFav = VodTagDBMgr.Ins().queryFavMovie(movie.getVodId()) != null;
        if (!emitter.isDisposed()) {
            if (isFav) {
                emitter.onNext(movie);
            }
            emitter.onComplete();
        }
    }
}

/*
 * Sits between an upstream source and a downstream Observer and presents itself downstream as a
 * QueueDisposable. onSubscribe accepts a single upstream Disposable, keeps it, and also keeps it
 * as a fused queue when it implements QueueDisposable. It then hands this object downstream. done
 * allows only one terminal signal. Disposal goes to upstreamDisposable, while clear and isEmpty go
 * to the fused upstream queue.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
   public final Observer<? super R> downstream;
   public Disposable upstreamDisposable;
   /**
    * Stays null unless the upstream Disposable is also a QueueDisposable. clear and isEmpty
    * dereference it, so they need a fusing upstream.
    */
   public QueueDisposable<T> upstream;
   public boolean done;
   public int sourceMode;

   public BasicFuseableObserver(Observer<? super R> downstream) {
      this.downstream = downstream;
   }

   @Override
   public final void onSubscribe(Disposable upstreamDisposable) {
      // A second onSubscribe is rejected: the new Disposable is disposed and the error is
      // reported, so the first subscription stays in place.
      if (DisposableHelper.validate(this.upstreamDisposable, upstreamDisposable)) {
         this.upstreamDisposable = upstreamDisposable;
         if (upstreamDisposable instanceof QueueDisposable) {
            this.upstream = (QueueDisposable<T>) upstreamDisposable;
         }
         // Downstream receives this object, so its dispose, clear and isEmpty calls route through
         // the methods below.
         this.downstream.onSubscribe(this);
      }
   }

   @Override
   public final void onComplete() {
      if (!this.done) {
         this.done = true;
         this.downstream.onComplete();
      }
   }

   @Override
   public final void onError(Throwable error) {
      if (this.done) {
         // An error after a terminal signal goes to the global handler, so downstream never sees
         // two terminal events.
         RxJavaPlugins.onError(error);
      } else {
         this.done = true;
         this.downstream.onError(error);
      }
   }
   @Override
   public final boolean isDisposed() {
       // Dereferences upstreamDisposable, so it may only be called after onSubscribe.
       return upstreamDisposable.isDisposed();
   }
   @Override
   public final void clear() {
       this.upstream.clear();
   }

   @Override
   public final void dispose() {
       upstreamDisposable.dispose();
   }

   @Override
   public final boolean isEmpty() {
       return this.upstream.isEmpty();
   }
   @Override
   public final boolean offer(R value) {
       throw new UnsupportedOperationException("Should not be called!");
   }


}

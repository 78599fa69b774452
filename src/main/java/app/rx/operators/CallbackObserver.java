/*
 * Adapts an onNext consumer, an onError consumer and an onComplete action into a disposable
 * Observer. The AtomicReference holds the upstream Disposable, and the DISPOSED marker in it also
 * serves as the terminal flag. onError and onComplete set DISPOSED before running their callback.
 * After that, onNext drops values and a further onError goes to RxJavaPlugins. A non-fatal
 * exception from onSubscribe or onNext is turned into onError.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
   public final Consumer<? super T> onNextConsumer;
   public final Consumer<? super Throwable> onErrorConsumer;
   public final Action onCompleteAction;
   public final Consumer<? super Disposable> onSubscribeConsumer;

   public CallbackObserver(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer,
                           Action onCompleteAction) {
      this.onNextConsumer = onNextConsumer;
      this.onErrorConsumer = onErrorConsumer;
      this.onCompleteAction = onCompleteAction;
      // No subscribe hook is taken by the constructor, so the empty consumer always runs here.
      this.onSubscribeConsumer = Functions.emptyConsumer();
   }

   @Override
   public final void onSubscribe(Disposable upstream) {
      // setOnce stores the first upstream. A second one is disposed and reported, and the hook is
      // skipped.
      if (DisposableHelper.setOnce(this, upstream)) {
         try {
            this.onSubscribeConsumer.accept(this);
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Disposes upstream before onError. The reference still holds that Disposable rather
            // than DISPOSED, so onError sees itself as not disposed and runs the error consumer.
            upstream.dispose();
            this.onError(ex);
         }
      }

   }

   @Override
   public final void onNext(T value) {
      if (!this.isDisposed()) {
         try {
            this.onNextConsumer.accept(value);
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            get().dispose();
            this.onError(ex);
         }
      }

   }

   @Override
   public final void onError(Throwable error) {
      if (!this.isDisposed()) {
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onErrorConsumer.accept(error);
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Reports the original error and the consumer's own failure together.
            RxJavaPlugins.onError(new CompositeException(error, ex));
         }
      } else {
         RxJavaPlugins.onError(error);
      }

   }

   @Override
   public final void onComplete() {
      if (!this.isDisposed()) {
         // Marks this observer terminated before running the action, so later signals are ignored.
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onCompleteAction.run();
         } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
         }
      }

   }

   @Override
   public final boolean isDisposed() {
      // True after dispose or after either terminal event, because both leave DISPOSED in the
      // reference.
      return get() == DisposableHelper.DISPOSED;
   }

   @Override
   public final void dispose() {
      // Swaps in DISPOSED and disposes whatever upstream was held.
      DisposableHelper.dispose(this);
   }
}

package app.rx.operators;

import core.Observer;
import disposables.Disposable;
import exceptions.CompositeException;
import functions.Action;
import functions.Consumer;
import helpers.DisposableHelper;
import plugins.Plugins;
import support.Functions;

import java.util.concurrent.atomic.AtomicReference;

import utils.ObjectCopier;

/**
 * Observer that hands each signal to callbacks. Its own atomic value holds the upstream
 * Disposable, and DISPOSED marks it as terminated.
 */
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
      this.onSubscribeConsumer = Functions.EMPTY_CONSUMER;
   }

   @Override
   public final void onSubscribe(Disposable run) {
      // setOnce accepts only the first Disposable, so a repeated subscription leaves the callbacks
      // untouched.
      if (DisposableHelper.setOnce(this, run)) {
         try {
            this.onSubscribeConsumer.accept(this);
         } catch (Throwable ex) {
            // Fatal errors propagate; others cancel the upstream and are reported once through
            // onError.
            ObjectCopier.throwIfFatal(ex);
            run.dispose();
            this.onError(ex);
         }
      }

   }

   @Override
   public final void onNext(T callback) {
      if (!this.isDisposed()) {
         try {
            this.onNextConsumer.accept(callback);
         } catch (Throwable ex) {
            ObjectCopier.throwIfFatal(ex);
            get().dispose();
            this.onError(ex);
         }
      }

   }

   @Override
   public final void onError(Throwable error) {
      if (!this.isDisposed()) {
         // Marks terminated before calling back, so any further signal from inside the callback is
         // ignored or sent to the global handler. lazySet is enough because upstream is already
         // finished.
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onErrorConsumer.accept(error);
         } catch (Throwable ex) {
            ObjectCopier.throwIfFatal(ex);
            // When the error consumer itself throws, both errors are reported together instead of
            // dropping either one.
            Plugins.onError(new CompositeException(error, ex));
         }
      } else {
         // An error after termination goes to the global handler.
         Plugins.onError(error);
      }

   }

   @Override
   public final void onComplete() {
      if (!this.isDisposed()) {
         // Same ordering as onError, so completion runs at most once.
         this.lazySet(DisposableHelper.DISPOSED);

         try {
            this.onCompleteAction.run();
         } catch (Throwable ex) {
            ObjectCopier.throwIfFatal(ex);
            Plugins.onError(ex);
         }
      }

   }

   @Override
   public final boolean isDisposed() {
      return get() == DisposableHelper.DISPOSED;
   }

   @Override
   public final void dispose() {
      DisposableHelper.dispose(this);
   }
}

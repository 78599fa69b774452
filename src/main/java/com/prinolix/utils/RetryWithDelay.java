/*
 * Retry policy in the shape that RxJava's retryWhen takes. Each upstream error either becomes a
 * timer emission after a delay, which resubscribes the source, or is passed on as the error that
 * ends the chain. With the defaults, up to 3 retries run 3000 ms apart.
 */
package com.prinolix.utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Counts errors for the whole life of this instance and is never reset, so several chains that
     * share one instance share a single retry budget.
     */
    private int retryCount = 0;
    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelay() {
        this(3, 3000);
    }

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwables) {
        return throwables.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                //设置统计的次数为从1开始
                if (++retryCount <= maxRetries) {
                    // With maxRetries 3, errors 1 to 3 each get a timer of retryDelayMillis on the
                    // computation scheduler, and error 4 is re-emitted. A negative delay is
                    // clamped to 0.
                    long delay = retryDelayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    return Observable.timer(Math.max(delay, 0L), unit, scheduler);
                }
                Objects.requireNonNull(throwable, "throwable is null");
                return Observable.error(throwable);
            }
        });
    }
}

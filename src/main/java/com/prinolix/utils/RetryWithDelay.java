package com.prinolix.utils;

import Rx.RxObservable;
import Rx.RxSource;
import Rx2.ActionConsumer;
import Rx3.RxDelay;
import Rx3.RxError;
import Rx4.RxActions;
import Rx5.RxScheduler;
import Rx6.RxSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Retries a failed stream up to maxRetries times, waiting retryDelayMillis before each try, then
 * passes the last error on.
 */
public class RetryWithDelay implements ActionConsumer<RxObservable<Throwable>, RxSource<?>> {

    /**
     * This counter is never reset, so one instance gives a total of maxRetries retries across
     * every subscription that shares it.
     */
    private int retryCount = 0;
    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelay() {
        // Defaults to three retries, 3000 ms apart.
        this(3, 3000);
    }

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public RxSource<?> apply(RxObservable<Throwable> throwables) {
        return throwables.retryWhen(new ActionConsumer<Throwable, RxSource<?>>() {
            @Override
            public RxSource<?> apply(Throwable throwable) {
                //设置统计的次数为从1开始
                if (++retryCount <= maxRetries) {
                    long delay = retryDelayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    RxScheduler scheduler = RxSchedulers.defaultScheduler;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // A negative delay is clamped to 0.
                    return new RxDelay(Math.max(delay, 0L), scheduler);
                }
                Objects.requireNonNull(throwable, "throwable is null");
                return new RxError<>(new RxActions.ConstantValue<>(throwable));
            }
        });
    }
}

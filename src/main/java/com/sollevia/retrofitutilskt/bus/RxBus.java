/*
 * Process-wide event bus: a lazily created single instance wraps a serialized publish relay, post
 * pushes any object through it, and subscribers select events by class.
 */
package com.sollevia.retrofitutilskt.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Rx 方式的 EventBus
 */

public final class RxBus {
    /**
     * volatile makes the double-checked lazy init publish a fully constructed instance to other
     * threads.
     */
    private static volatile RxBus instance;
    private Relay<Object> subject = null;

    private RxBus() {
        // A publish relay replays nothing, so events posted before a subscription are missed;
        // serializing lets post be called from several threads at once.
        subject = PublishRelay.create().toSerialized();
    }

    /**
     * DoubleCheck
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    /**
     * 发送事件,即发布消息
     */
    public void post(Object o) {
        subject.accept(o);
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * 得到一个 订阅关系
     */
    public <T> Disposable subscribe(Class<T> eventType, ObservableTransformer<T, T> threadType,Consumer<T> onNext) {
        // observeOn comes after the caller's transformer, so onNext runs on the main thread
        // whatever threadType does.
        return toObservable(eventType).compose(threadType).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }
}

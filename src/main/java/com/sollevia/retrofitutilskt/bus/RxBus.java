package com.sollevia.retrofitutilskt.bus;

import com.b.a.b_2;
import com.b.a.c_2;

import io.reactivex.c.d;
import io.reactivex.f_2;
import io.reactivex.h_2;

/**
 * Rx 方式的 EventBus
 */

public final class RxBus {
    private static RxBus instance;
    private c_2<Object> subject = null;

    /**
     * Private so that getInstance is the only way to obtain the bus.
     */
    private RxBus() {
        subject = b_2.a().b();
    }

    /**
     * DoubleCheck
     */
    public static RxBus getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that also passed the outer check from building another RxBus.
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
        subject.a(o);
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    public <T> f_2<T> toObservable(Class<T> eventType) {
        return subject.b(eventType);
    }

    /**
     * 得到一个 订阅关系
     */
    public <T> io.reactivex.a.b_2 subscribe(Class<T> eventType, h_2 threadType,d<T> onNext) {
        return toObservable(eventType).a(threadType).a(io.reactivex.android.b.a_2.a()).a(onNext);
    }
}

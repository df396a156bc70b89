/*
 * Supplies a transformer that runs upstream work on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.sollevia.retrofitutilskt.schedulers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerTransformers {
    /**
     * One instance serves every T, because it only switches threads and never touches items.
     */
    fun <T> ioToMain(): ObservableTransformer<T, T> = IoMainTransformer as ObservableTransformer<T, T>

    private object IoMainTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> = upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

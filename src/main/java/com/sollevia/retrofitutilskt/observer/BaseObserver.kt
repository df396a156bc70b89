/*
 * An RxJava Observer that reduces every error to an ApiException with a status code for
 * subclasses.
 */
package com.sollevia.retrofitutilskt.observer

import com.sollevia.retrofitutilskt.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * Hands each result to onSuccess. A failure reaches onFailure, then onError, as an ApiException
 * whose status is "-1024" when the network failed.
 */
abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) = onSuccess(t)

    /**
     * An IOException, such as a lost connection, gives "-1024"; any other throwable gives "-1".
     */
    override fun onError(e: Throwable) = onFailure(ApiException(e.message, if (e is IOException) "-1024" else "-1"))

    override fun onComplete() {}

    abstract fun onSuccess(t: T)

    /**
     * This calls the ApiException overload of onError; an override that skips super never reaches
     * onError.
     */
    open fun onFailure(e: ApiException) = onError(e)

    open fun onError(e: ApiException) {}
}

/*
 * Wraps the adapters of RxJava3's synchronous factory so that an Observable, Single, Maybe,
 * Flowable or Completable from a service method fails with an ApiException instead of the raw
 * error. Retrofit calls get for each method's return type. When the RxJava3 factory adapts that
 * type, its adapter is wrapped in ResultCallAdapter; otherwise the search moves on to the next
 * registered factory. ApiRequestRunner later reads the error and request out of these
 * ApiExceptions.
 */
package app.api

import app.util2.Logger2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kl.j_2
import network.CallHandler
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.lang.reflect.Type

internal class ResultCallAdapterFactory(
    private val log: Logger2,
    private val okHttpProvider: CallHandler
) : CallAdapter.Factory() {

    /**
     * createSynchronous executes the call on the subscribing thread, so the thread is chosen by
     * the subscriber, which in ApiRequestRunner is the io scheduler.
     */
    private val adapterFactory = RxJava3CallAdapterFactory.createSynchronous()

    /**
     * The unchecked cast lets the wrapper treat the adapted type as Any. A null from the RxJava3
     * factory means it does not handle the type, and nextCallAdapter then resumes the search after
     * this factory.
     */
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
        adapterFactory.get(type, annotations, retrofit)
            ?.let { it as CallAdapter<out Any, Any> }
            ?.let { ResultCallAdapter(it, log, okHttpProvider) }
            ?: retrofit.nextCallAdapter(this, type, annotations)

    private class ResultCallAdapter<R : Any>(
        private val delegate: CallAdapter<R, Any>,
        private val log: Logger2,
        private val okHttpProvider: CallHandler
    ) : CallAdapter<R, Any> by delegate {

        override fun responseType(): Type = delegate.responseType()

        /**
         * Matching adapted types re-emit the delegate's error through onErrorResumeNext as the
         * ApiException that okHttpProvider maps it to, logged first. Every other return type is
         * passed through as is.
         */
        override fun adapt(call: Call<R>): Any {
            return when (val out = delegate.adapt(call)) {
                is Observable<*> -> (out as Observable<Any>).onErrorResumeNext { error: Throwable -> Observable.error<Any>(apiError(call, error)) }
                is Single<*> -> (out as Single<Any>).onErrorResumeNext { error: Throwable -> Single.error<Any>(apiError(call, error)) }
                is Maybe<*> -> (out as Maybe<Any>).onErrorResumeNext { error: Throwable -> Maybe.error<Any>(apiError(call, error)) }
                is Flowable<*> -> (out as Flowable<Any>).onErrorResumeNext { error: Throwable -> Flowable.error<Any>(apiError(call, error)) }
                is Completable -> out.onErrorResumeNext { error: Throwable -> Completable.error(apiError(call, error)) }
                else -> out
            }
        }

        // call.request() supplies the request that failed, and handleFailure builds the
        // ApiException from it and the error; that exception is logged before it is emitted.
        private fun apiError(call: Call<R>, error: Throwable): ApiException =
            okHttpProvider.handleFailure(error, call.request()).also { log.logThrowable(it) }
    }
}

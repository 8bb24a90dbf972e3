package app.api

import app.util2.Logger2
import kl.a_2
import kl.j_2
import network.CallHandler
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gets each adapter from adapterFactory and wraps it in ResultCallAdapter.
 */
internal class ResultCallAdapterFactory(
    private val log: Logger2,
    private val okHttpProvider: CallHandler
) : CallAdapter.Factory() {

    private val adapterFactory = kk.e_2(null, false)

    /**
     * Unchecked cast. The delegate's declared types are taken as they stand.
     */
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
        adapterFactory.get(type, annotations, retrofit)
            .let { it as CallAdapter<out Any, Any> }
            .let { ResultCallAdapter(it, log, okHttpProvider) }

    private class ResultCallAdapter<R : Any>(
        private val delegate: CallAdapter<R, Any>,
        private val log: Logger2,
        private val okHttpProvider: CallHandler
    ) : CallAdapter<R, Any> by delegate {

        override fun responseType(): Type = delegate.responseType()

        /**
         * Matching adapted types re-emit the delegate's error unchanged through onErrorResumeNext.
         * Every other return type is passed through as is.
         */
        override fun adapt(call: Call<R>): Any {
            return when (val out = delegate.adapt(call)) {
                is j_2<*> -> (out as j_2<Any>).onErrorResumeNext { error: Throwable -> j_2.error<Any>(error) }
                is j_2<*> -> (out as j_2<Any>).onErrorResumeNext { error: Throwable -> j_2.error<Any>(error) }
                is a_2 -> out.onErrorResumeNext { error: Throwable -> a_2.error(error) }
                else -> out
            }
        }
    }
}

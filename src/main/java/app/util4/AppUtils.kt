package app.util4

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The sharing mode of a SharedStream (the value passed as its second argument), and the shared
 * helpers that the code calls as statics.
 *
 * A mode decides where a shared stream delivers its values: on the main thread, where views are
 * touched. INSTANCE, DEFAULT and secondaryInstance are the names the code uses for the one mode.
 */
class AppUtils private constructor() {

    val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    /** Moves delivery of [source]'s values to this mode's thread. */
    fun <T : Any> apply(source: Observable<T>): Observable<T> = source.observeOn(scheduler)

    /** The values of [source] as an Observable, delivered on this mode's thread. */
    fun <T : Any> transform(source: Flowable<T>): Observable<T> = apply(source.toObservable())

    companion object {
        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val DEFAULT = INSTANCE

        @JvmField
        val secondaryInstance = INSTANCE

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Brings what a user typed as their organisation's address to a bare host name: no
         * surrounding blanks, lower case, no scheme, no path and no trailing dot.
         * "  https://Acme.Example.com/login " gives "acme.example.com".
         */
        @JvmStatic
        fun normalizeBaseUrl(source: String, domain: String): String {
            var host = domain.trim().lowercase()
            host = host.substringAfter("://")
            host = host.substringBefore('/').substringBefore('?').substringBefore('#')
            return host.trimEnd('.')
        }

        /**
         * True when [domain] already names a host under [source] (or source itself), so it is used
         * as typed: "acme.example.com" matches source "example.com", "acme" does not.
         */
        @JvmStatic
        fun matchesBaseUrl(source: String, domain: String): Boolean {
            val host = normalizeBaseUrl(source, domain)
            val base = normalizeBaseUrl(source, source)
            return base.isNotEmpty() && (host == base || host.endsWith(".$base"))
        }

        /**
         * True when an organisation's bare name can go in front of [source] as its first label
         * ("acme" + "example.com"): a domain name, not a server's numeric address such as
         * "127.0.0.1:8080", where "acme.127.0.0.1" names no host.
         */
        @JvmStatic
        fun takesDomainLabels(source: String): Boolean {
            val host = normalizeBaseUrl(source, source).substringBefore(':')
            return host.isNotEmpty() && !host.all { it.isDigit() || it == '.' }
        }

        @JvmStatic
        fun addDisposable(disposable: Disposable, disposables: CompositeDisposable): Disposable {
            disposables.add(disposable)
            return disposable
        }

        @JvmStatic
        fun runOnUiThread(action: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
        }

        @JvmStatic
        fun getBinder(bundle: Bundle, key: String): IBinder? = bundle.getBinder(key)

        // Kotlin's own checks and helpers, in the names the code calls them by.

        @JvmStatic
        fun checkNotNullParameter(value: Any?, name: String) {
            if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        }

        @JvmStatic
        fun checkParameter(value: Any?, name: String) = checkNotNullParameter(value, name)

        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String) {
            if (value == null) throw NullPointerException("$expression must not be null")
        }

        @JvmStatic
        fun checkNotNullExpression(value: Any?, expression: String) = checkNotNullExpressionValue(value, expression)

        @JvmStatic
        fun checkValue(value: Any?, expression: String) = checkNotNullExpressionValue(value, expression)

        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) throw NullPointerException()
        }

        @JvmStatic
        fun <T> requireNonNullValue(value: T?): T = value ?: throw NullPointerException()

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean = first == second

        @JvmStatic
        fun equalsNullable(first: Any?, second: Any?): Boolean = first == second

        @JvmStatic
        fun concat(text: String?, value: Any?): String = text + value

        @JvmStatic
        fun concatStrings(text: String?, value: Any?): String = text + value

        @JvmStatic
        fun throwUninitializedPropertyAccessException(name: String): Nothing =
            throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

        @JvmStatic
        fun throwLateinitError(name: String): Nothing = throwUninitializedPropertyAccessException(name)

        @JvmStatic
        fun <T> setOfElements(elements: Array<out T>): Set<T> = elements.toSet()

        @JvmStatic
        fun <T> mutableListOf(elements: Array<out T>): MutableList<T> = elements.toMutableList()

        @JvmStatic
        fun <T> shuffled(items: Iterable<T>): List<T> = items.shuffled()
    }
}

package app.quiz2

import okhttp3.OkHttpClient
import okhttp3.Response
import app.util.optional.Nullable
import app.schedulers.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import unit.UnitRepository
import app.repository.UsersRepository
import app.network2.NetworkParameters
import app.mapping.CallbackDispatcher
import app.auth2.TestRepository
import org.koin.java.KoinJavaComponent
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap
import java.util.regex.Pattern

/**
 * Collects cookie name=value pairs from Set-Cookie headers for a unit request.
 */
class SessionCookieProvider(
        private val usersRepository: UsersRepository,
        @JvmField val networkParameters: NetworkParameters,
        @JvmField val schedulers: SchedulerProvider
) : UnitRepository {
    @JvmField var retryCount = 0
    @JvmField val maxRetries = 4
    @JvmField var cookieHeader = ""
    /** The domain that relative unit addresses are resolved against; fetched when empty. */
    @JvmField var domainUrl = ""

    @JvmField val httpConfig = lazy {
        OkHttpClient.Builder().followRedirects(false).build()
    }
    @JvmField val sessionHttpClient = httpConfig

    override fun loadUnit(unitId: String): Observable<Nullable<String>> {
        // Each load starts with a reset retry counter and an empty cookie header.
        retryCount = 0
        cookieHeader = ""

        return requestCookies(unitId)
    }

    fun requestCookies(unitId: String): Observable<Nullable<String>> {
        return Observable.fromCallable { Nullable(unitId) }
                .flatMap(CallbackDispatcher(this, 13) as Function<Nullable<String>, ObservableSource<Nullable<String>>>, false, Int.MAX_VALUE)
    }

    fun extractCookies(rs: Response): String {
        val headers = rs.headers

        // Keys are compared case-insensitively and also stored lowercased, so "Set-Cookie" and
        // "set-cookie" share one list.
        val headersMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

        headers.let {
            val headersSize = it.size

            for (i in 0 until headersSize) {
                val name = it.name(i)
                var values = headersMap[name.lowercase(Locale.US)]

                if (values == null) {
                    values = ArrayList(2)

                    headersMap[name.lowercase(Locale.US)] = values
                }

                values.add(it.value(i))
            }
        }

        // Every piece gets a trailing "; " separator, including the last one.
        var cookieString = ""

        (headersMap["set-cookie"]?.toList() ?: ArrayList<String>())
                .distinct().forEach {
                    // Keeps the text before the first ';', so "a=1; Path=/" gives "a=1". A value
                    // without ';' is kept whole; a null value adds an empty piece.
                    cookieString = "$cookieString${it?.let { value -> Pattern.compile("^(.+?)(?:;|$)").matcher(value).takeIf { matcher -> matcher.find() && matcher.groupCount() > 0 }?.group(1) } ?: ""}; "
                }

        return cookieString.removeSuffix("; ")
    }

    class CookieParseException : Exception()

    /**
     * Where a relative unit address finds the user's profile, whose session address sets the cookies (CallbackDispatcher
     * 13): the app's TestRepository, from Koin like the provider's other members.
     */
    @JvmField
    val domainRepository: TestRepository = KoinJavaComponent.get(TestRepository::class.java)
}

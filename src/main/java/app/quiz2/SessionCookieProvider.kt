package app.quiz2

import bq.a0_2
import bq.g0_2
import app.util.optional.Nullable
import hk.SchedulerProvider
import kl.j_2
import sn.r0
import unit.UnitRepository
import tj.UsersRepository
import um.e1
import um.r1
import up.U0
import app.network2.NetworkParameters
import app.mapping.CallbackDispatcher
import app.mapping.DeferredCall
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap
import java.util.regex.Pattern

/**
 * Collects cookie name=value pairs from Set-Cookie headers for a unit request.
 */
class SessionCookieProvider(
        private val usersRepository: UsersRepository,
        private val networkParameters: NetworkParameters,
        private val schedulers: SchedulerProvider
) : UnitRepository {
    private var retryCount = 0
    private val maxRetries = 4
    private var cookieHeader = ""

    private val httpConfig = r0 {
        a0_2(a0_2.a_2().apply { h = false })
    }

    override fun loadUnit(unitId: String): j_2<Nullable<String>> {
        // Each load starts with a reset retry counter and an empty cookie header.
        retryCount = 0
        cookieHeader = ""

        return requestCookies(unitId)
    }

    fun requestCookies(unitId: String): j_2<Nullable<String>> {
        return vl.c_2(DeferredCall(unitId, 19))
                .j(CallbackDispatcher(this, 13), false, Int.MAX_VALUE)
    }

    fun extractCookies(rs: g0_2): String {
        val headers = rs.p

        // Keys are compared case-insensitively and also stored lowercased, so "Set-Cookie" and
        // "set-cookie" share one list.
        val headersMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

        headers.let {
            val headersSize = it.size()

            for (i in 0 until headersSize) {
                val name = it.c(i)
                var values = headersMap[name.lowercase(Locale.US)]

                if (values == null) {
                    values = ArrayList(2)

                    headersMap[name.lowercase(Locale.US)] = values
                }

                values.add(it.h(i))
            }
        }

        // Every piece gets a trailing "; " separator, including the last one.
        var cookieString = ""

        (headersMap["set-cookie"]?.r1() ?: ArrayList<String>())
                .e1().forEach {
                    // Keeps the text before the first ';', so "a=1; Path=/" gives "a=1". A value
                    // without ';' or a null value adds an empty piece.
                    cookieString = "$cookieString${it?.let { value -> Pattern.compile("^(.+?);").matcher(value).takeIf { matcher -> matcher.find() && matcher.groupCount() > 0 }?.group(1) } ?: ""}; "
                }

        return cookieString.U0("; ")
    }

    class CookieParseException : Exception()
}

/*
 * Rebuilds every outgoing request with headers from the handler's HeadersProvider, picking the
 * auth type per request. Requests tagged "SKIP_REQUEST_AUTH", paths ending in "login" and URLs
 * outside the configured API base get AuthType.None, and all other requests get AuthType.Session.
 */
package network

import app.services.HeadersProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AuthInterceptor(private val handler: ApiCallHandler) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if OkHttp hands over any other chain type.
        val realChain = chain as RealInterceptorChain

        val originalRequest: Request = realChain.request()
        val mode = when (originalRequest.tag(Any::class.java)) {
            "SKIP_REQUEST_AUTH" -> HeadersProvider.AuthType.None
            else -> when {
                originalRequest.url.encodedPath.endsWith("login") -> HeadersProvider.AuthType.None
                // URLs outside the configured base URL get no auth headers, not auth ones.
                !isApiRequest(originalRequest) -> HeadersProvider.AuthType.None
                else -> HeadersProvider.AuthType.Session
            }
        }

        val newRequestBuilder = originalRequest.newBuilder()
        newRequestBuilder.method(originalRequest.method, originalRequest.body)
        // addHeader appends, so a header the request already has is kept next to the added one.
        for ((key, value) in handler.headersProvider.buildHeaders(mode)) {
            newRequestBuilder.addHeader(key, value)
        }
        // Proceed with request
        return realChain.proceed(newRequestBuilder.build())
    }

    private fun isApiRequest(request: Request): Boolean {
        // A missing or unparseable API URL makes every request count as non-API, so no session
        // headers are added.
        val apiUrl = handler.networkParameters.getApiUrl()?.toHttpUrlOrNull() ?: return false
        val url = request.url
        return url.scheme == apiUrl.scheme && url.host == apiUrl.host && url.port == apiUrl.port &&
            url.encodedPath.startsWith(apiUrl.encodedPath)
    }
}

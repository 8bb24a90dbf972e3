/*
 * Turns failed API calls into ApiException values and supplies the OkHttpClient that makes those
 * calls. Both clients are built by the same builder method, which adds an AuthInterceptor and,
 * only when config.isWifiOnly is set, a BASIC-level logging interceptor. handleFailure sorts a
 * thrown error into a timeout, network, no-connection or unknown error; when the error is an
 * HttpException with a response, it passes that response to handleResponse, which parses the error
 * body. Logging, JSON parsing and connectivity checks are resolved through small Koin components
 * tied to the application's Koin instance.
 */
package network

import app.api.ApiException
import app.di.KoinContext
import app.download.DownloadInfo
import app.error.ApiErrorModel
import app.error.CancelledError
import app.error.ErrorDetailsJson
import app.error.ErrorType
import app.error.TimeoutError
import app.json.JsonProvider
import app.headers.HeadersProvider
import app.network2.ConnectivityMonitor
import app.network2.NetworkParameters
import app.util2.Logger2
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiBaseResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import net.adapter.HttpException
import java.io.IOException
import java.net.UnknownHostException

class ApiCallHandler(
    val log: Logger2,
    private val config: DownloadInfo,
    internal val headersProvider: HeadersProvider,
    internal val networkParameters: NetworkParameters
) : CallHandler {

    /**
     * Each call returns a new builder with its own AuthInterceptor, which reads headersProvider
     * and networkParameters back from this handler.
     */
    private fun createClientBuilder(): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(this))

        if (config.isWifiOnly) {
            clientBuilder.addInterceptor(HttpLoggingInterceptor { message -> log.logDebug(message, null) }.apply {
                level = HttpLoggingInterceptor.Level.BASIC
            })
        }

        return clientBuilder
    }

    /**
     * Built on the first client() call; this is the client that follows redirects.
     */
    private val retryClient by lazy {
        createClientBuilder()
            .followRedirects(true).build()
    }

    private val plainClient by lazy {
        createClientBuilder()
            .followRedirects(false).build()
    }

    @Throws(IOException::class)
    override fun handleResponse(errorBody: ResponseBody?, responseCode: Int, request: Request): ApiException {
        // string() reads the whole body, so the body cannot be read a second time after this.
        val content = errorBody?.string()
        val jsonProvider = JsonHolder().json

        // An empty body and a body that fails to parse both give json = null; a parse error is
        // logged rather than thrown.
        val json = if (!content.isNullOrEmpty()) {
            try {
                jsonProvider.fromJson(content, ApiBaseResponseJson::class.java)
            } catch (e: Throwable) {
                ErrorLoggerProvider().logger.logThrowable(e)
                null
            }
        } else {
            null
        }

        val server = ApiErrorJson().also {
            // If json is null, or its field a is not an ErrorDetailsJson, the code falls back to
            // ErrorType.unknown and b stays null.
            it.a = (json?.a as? ErrorDetailsJson)?.a ?: ErrorType.unknown
            it.b = (json?.a as? ErrorDetailsJson)?.b
        }

        LoggerProvider().logger.logDebug("⛔ API Error - $content", null)

        return ApiException(
            ApiErrorModel.Server(
                responseCode,
                server,
                request.url.toString()
            ),
            request
        )
    }

    @Throws(IOException::class)
    override fun handleFailure(th: Throwable, request: Request): ApiException {
        ErrorLoggerProvider().logger.logThrowable(th)
        // UnknownHostException is an IOException, so its branch has to come before the general
        // IOException branch or it would never match.
        return when (th) {
            is HttpException -> (th.response() ?: return ApiException(ApiErrorModel.Network(th), request)).run {
                handleResponse(errorBody(), raw().code, raw().request)
            }

            is TimeoutError, is CancelledError -> ApiException(ApiErrorModel.Timeout(th), request)

            is UnknownHostException -> {
                // Failing to resolve a host while the device is connected is reported as a Network
                // error; while it is offline it is reported as NoConnection.
                if (ConnectivityProvider().connectivity.isConnected()) {
                    ApiException(ApiErrorModel.Network(th), request)
                } else {
                    ApiException(ApiErrorModel.NoConnection, request)
                }
            }

            is IOException -> ApiException(ApiErrorModel.Network(th), request)
            else -> ApiException(ApiErrorModel.Unknown, request)
        }
    }

    /**
     * Callers get only the redirect-following client.
     */
    override fun client(): OkHttpClient = retryClient


    // Koin components below resolve from the application's own Koin instance
    private class LoggerProvider : KoinComponent {
        val logger: Logger2 by inject()

        /**
         * Dependencies are resolved from KoinContext's application rather than from the global
         * Koin instance.
         */
        override fun getKoin(): Koin = KoinContext.koinApplication.koin
    }

    private class ErrorLoggerProvider : KoinComponent {
        val logger: Logger2 by inject()

        override fun getKoin(): Koin = KoinContext.koinApplication.koin
    }

    private class JsonHolder : KoinComponent {
        val json: JsonProvider by inject()

        override fun getKoin(): Koin = KoinContext.koinApplication.koin
    }

    private class ConnectivityProvider : KoinComponent {
        val connectivity: ConnectivityMonitor by inject()

        override fun getKoin(): Koin = KoinContext.koinApplication.koin
    }
}

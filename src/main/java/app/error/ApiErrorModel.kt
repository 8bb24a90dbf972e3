package app.error

import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson

/**
 * What went wrong with a call to the server: an error answer (its HTTP code, the error the body names and
 * the request's URL), a failed network, a timeout, no connection, or something else. It is thrown and
 * emitted as an error itself.
 */
sealed class ApiErrorModel : Throwable() {
    data class Server(@JvmField val code: Int, @JvmField val error: ApiErrorJson, @JvmField val url: String) : ApiErrorModel()
    data class Network(@JvmField val throwable: Throwable) : ApiErrorModel()
    data class Timeout(@JvmField val throwable: Throwable) : ApiErrorModel()
    object NoConnection : ApiErrorModel()
    object Unknown : ApiErrorModel()
}

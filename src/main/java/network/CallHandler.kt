/*
 * The contract ApiCallHandler fulfils: turn an error response or a thrown failure into an
 * ApiException, and supply the HTTP client.
 */
package network

import app.api.ApiException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

interface CallHandler {

    @Throws(IOException::class)
    fun handleResponse(errorBody: ResponseBody?, responseCode: Int, request: Request): ApiException
    @Throws(IOException::class)
    fun handleFailure(th: Throwable, request: Request): ApiException

    fun client(): OkHttpClient
}

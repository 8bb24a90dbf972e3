/*
 * Resumes the coroutine with the whole response for any status, so callers check success
 * themselves. Only throwables passed to onFailure resume it with an exception.
 */
package or

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import net.adapter.Call
import net.adapter.Callback
import retrofit2.Response

internal class n_2(
    private val continuation: CancellableContinuation<Response<Any?>>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        continuation.resume(response)
    }
}

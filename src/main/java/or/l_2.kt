/*
 * Bridges a callback-style call to a suspended coroutine that expects a non-null body. A failure,
 * or a response outside the 2xx range, resumes with an exception; a successful response with a
 * body resumes with that body.
 */
package or

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import net.adapter.Call
import net.adapter.Callback
import net.adapter.HttpException
import retrofit2.Invocation
import retrofit2.Response

internal class l_2(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The request's Invocation tag supplies the interface method named in the message.
                // The !! throws if the tag is absent, before the continuation is resumed.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from "
                        + method.declaringClass.name
                        + '.'
                        + method.name
                        + " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            // Non-2xx responses are wrapped, so the caller can still reach the response through
            // the HttpException.
            continuation.resumeWithException(HttpException(response))
        }
    }
}

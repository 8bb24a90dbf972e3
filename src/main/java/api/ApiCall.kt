package api

import io.reactivex.rxjava3.functions.Cancellable
import okhttp3.Call

/** Cancels its call when the stream that started it is disposed. */
class ApiCall(private val call: Call) : Cancellable {
    override fun cancel() = call.cancel()
}

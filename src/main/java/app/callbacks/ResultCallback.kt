package app.callbacks

/** Hears how an asynchronous operation ended: its result, or the error it failed with. */
interface ResultCallback {
    fun onSuccess(result: Any?)
    fun onFailure(e: Throwable)
}

package app.util4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Helpers of the HTTP layer's session handling. */
object ApiUtils {
    /** Runs [block] on the main thread, after the answer that asked for it (ErrorResponseMapper: the forced sign-out). */
    @JvmStatic
    fun launch(block: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }
}

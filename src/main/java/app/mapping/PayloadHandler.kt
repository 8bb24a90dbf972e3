package app.mapping

import app.sharing.ShareSettings
import io.reactivex.rxjava3.functions.Function

/** Shared map steps that hand a payload on as it is. */
object PayloadHandler {
    /** The recipients found by a search, as they are. */
    @JvmField
    val IDENTITY = Function<ShareSettings, ShareSettings> { it }
}

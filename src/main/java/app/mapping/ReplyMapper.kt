package app.mapping

import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import io.reactivex.rxjava3.functions.Function

/** Mappers of a discussion reply's answers. */
@Suppress("UNCHECKED_CAST")
object ReplyMapper {
    /** Whether the server took the edited reply. */
    @JvmField
    val REPLY_UPDATED = TrackFactory(10) as Function<SimpleSuccessResponseJson, Boolean>
}

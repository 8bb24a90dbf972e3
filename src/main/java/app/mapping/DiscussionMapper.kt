package app.mapping

import app.threading.Discussion
import io.reactivex.rxjava3.functions.Function

/** Mappers of the stored discussions. */
@Suppress("UNCHECKED_CAST")
object DiscussionMapper {
    /** The stored discussions as detached copies. */
    @JvmField
    val DISCUSSIONS = ResponseMapper.discussions as Function<List<Discussion>, List<Discussion>>
}

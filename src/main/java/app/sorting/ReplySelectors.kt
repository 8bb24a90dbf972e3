package app.sorting

import app.discussion3.ReplyItem

/**
 * The sort keys of a topic's replies, each ascending: BY_DATE puts the newest thread first,
 * BY_LIKES the most liked first, and FALLBACK orders equal keys by reply id.
 */
object ReplySelectors {

    @JvmField
    val BY_DATE: (ReplyItem) -> Comparable<*>? = { -it.level }

    @JvmField
    val BY_LIKES: (ReplyItem) -> Comparable<*>? = { -it.position }

    @JvmField
    val FALLBACK: (ReplyItem) -> Comparable<*>? = { it.id }
}

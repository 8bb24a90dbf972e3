package data.database

import app.threading.Discussion
import io.reactivex.rxjava3.core.Observable

/**
 * The discussions part of the local store, as DiscussionRepository reads and writes it: the topics
 * as last fetched. The Observables do their work when subscribed.
 */
interface DiscussionDataSource {
    /** Every stored topic. */
    val discussions: Observable<List<Discussion>>

    /** The stored topics with this id (an empty list when not stored). */
    fun getDiscussion(discussionId: Int): Observable<List<Discussion>>

    /** Stores the topic as fetched, replacing a stored one with the same id. */
    fun save(discussion: Discussion)

    /** Stores the topics as fetched, replacing those with the same id. */
    fun saveAll(discussions: List<Discussion>): Observable<Unit>

    /** Sets the stored topic's subscription to [subscribed] once the server took it. */
    fun fetchPage(discussionId: Int, subscribed: Boolean): Observable<Unit>
}

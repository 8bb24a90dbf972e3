/*
 * Keeps discussions in Realm's default instance as StoredDiscussion rows keyed by id. The reads
 * copy matching rows out with copyFromRealm before use closes the instance, so callers get
 * detached objects that outlive it. Writes convert with StoredDiscussion.of and run inside
 * executeRealmTransaction. Each Observable method defers its work until subscribed, while save
 * writes at once on the caller's thread.
 */
package data.database

import app.realm.executeRealmTransaction
import app.threading.Discussion
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm

/** DiscussionDataSource over the Realm store: each topic is one StoredDiscussion row, by its id. */
class RealmDiscussionDataSource : DiscussionDataSource {

    override val discussions: Observable<List<Discussion>>
        get() = Observable.fromCallable {
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(realm.where(StoredDiscussion::class.java).findAll()).toList<Discussion>()
            }
        }

    override fun getDiscussion(discussionId: Int): Observable<List<Discussion>> =
        Observable.fromCallable {
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(realm.where(StoredDiscussion::class.java).equalTo("id", discussionId).findAll()).toList<Discussion>()
            }
        }

    override fun save(discussion: Discussion) = executeRealmTransaction { realm ->
        realm.insertOrUpdate(StoredDiscussion.of(discussion))
    }

    override fun saveAll(discussions: List<Discussion>): Observable<Unit> =
        Observable.fromCallable {
            executeRealmTransaction { realm ->
                realm.insertOrUpdate(discussions.map { StoredDiscussion.of(it) })
            }
        }

    override fun fetchPage(discussionId: Int, subscribed: Boolean): Observable<Unit> =
        Observable.fromCallable {
            // With no row for this id, findFirst gives null and nothing is written.
            executeRealmTransaction { realm ->
                realm.where(StoredDiscussion::class.java).equalTo("id", discussionId).findFirst()?.flagged = subscribed
            }
        }
}

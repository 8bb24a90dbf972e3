/*
 * Keeps each context's recent search texts as RecentSearchRealm rows, replaced wholesale on save
 * and read back sorted by timestamp. Saves and clears run a Realm transaction inside fromCallable,
 * so they run on the subscribing scheduler and emit true once committed. Reads copy rows out
 * before the Realm instance closes. The stored timestamps encode the saved list's order rather
 * than real save times.
 */
package app.repository

import app.download.DownloadContext
import app.download.DownloadEntry
import app.courses.sync.RealmCommentStore
import app.realm.executeRealmTransaction
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

/** One recent search text of a search context, with when it was saved (epoch seconds). */
open class RecentSearchRealm : RealmObject(), DownloadEntry {
    /**
     * The key is context plus text, so the same text in two contexts gives two rows.
     */
    @PrimaryKey
    override var id: String = ""
    override var title: String = ""
    override var timestamp: Int = 0
    var contextName: String = ""
    /**
     * valueOf throws if the stored name matches no constant.
     */
    override val context: DownloadContext get() = DownloadContext.valueOf(contextName)
}

/** RecentSearchesRepository over the Realm store: a search context's texts, one row each. */
class RealmRecentSearchesRepository : RecentSearchesRepository, RealmCommentStore {

    /** Replaces the context's recent searches with [searches], the first the newest. */
    override fun saveRecentSearches(searches: List<String>?, context: DownloadContext): Observable<Boolean> =
        Observable.fromCallable {
            // The delete and the inserts commit together, so a reader never sees the context half
            // replaced.
            executeRealmTransaction { realm -> replaceSearches(realm, searches ?: emptyList(), context) }
            true
        }

    /**
     * Must run inside a write transaction, because it deletes and inserts without opening one.
     */
    override fun replaceSearches(realm: Realm, texts: List<String>, context: DownloadContext) {
        // Epoch seconds, truncated to Int.
        val now = (System.currentTimeMillis() / 1000).toInt()
        stored(realm, context).deleteAllFromRealm()
        // distinct keeps the first occurrence, so a repeated text keeps its newest place and
        // indexes stay contiguous.
        realm.insertOrUpdate(texts.distinct().mapIndexed { index, text ->
            RecentSearchRealm().apply {
                id = context.name + "/" + text
                title = text
                // Spaces the rows one second apart in list order. For example, with now at 1000,
                // ["a", "b", "c"] get 1000, 999 and 998, so a descending sort returns the saved
                // order.
                timestamp = now - index
                contextName = context.name
            }
        })
    }

    override fun clearRecentSearches(context: DownloadContext): Observable<Boolean> =
        Observable.fromCallable {
            executeRealmTransaction { realm -> stored(realm, context).deleteAllFromRealm() }
            true
        }

    /** The context's recent searches, newest first. */
    override fun getRecentSearches(context: DownloadContext): Observable<List<DownloadEntry>> =
        Observable.fromCallable {
            // copyFromRealm detaches the rows, so they stay readable after use closes the
            // instance.
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(realm.where(RecentSearchRealm::class.java).equalTo("contextName", context.name)
                    .sort("timestamp", Sort.DESCENDING).findAll()).toList<DownloadEntry>()
            }
        }

    /**
     * Returns live results tied to the given realm, so callers delete them only inside that
     * realm's transaction.
     */
    private fun stored(realm: Realm, context: DownloadContext) =
        realm.where(RecentSearchRealm::class.java).equalTo("contextName", context.name).findAll()
}

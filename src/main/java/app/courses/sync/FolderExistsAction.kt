/*
 * Finds the first RealmUnit with the given id in any folder, deletes it if there is one, and emits
 * true, or false when none matched, before completing. The deletion requires running inside a
 * write transaction.
 */
package app.courses.sync

import messaging.MessageFolder
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.RealmObject
import io.realm.Realm

class FolderExistsAction(
    private val repository: FolderRepository,
    private val id: Int,
    private val emitter: ObservableEmitter<Boolean>
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val query = repository.buildQuery(realm, MessageFolder.all)
        if (id != null) {
            query.equalTo("id", id)
        }
        val result = query.findFirst()
        if (result != null) {
            RealmObject.deleteFromRealm(result)
            emitter.onNext(true)
        } else {
            emitter.onNext(false)
        }
        emitter.onComplete()
    }
}

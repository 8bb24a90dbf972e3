/*
 * Keeps messages as RealmUnit rows grouped by a _folder string and exposes them as Observables.
 * buildQuery is the shared entry point and is also used by the folder actions. Writes are wrapped
 * in ActionObservable and run on an io scheduler, with results delivered on the main thread. Reads
 * are created by sources built from this repository.
 */
package app.courses.sync

import app.courses.db.FolderDb
import app.folderdelete.FolderExistsSource
import app.folderitems.FolderItemsSource
import app.helpers.AttachmentMapper
import app.rx2.ActionObservable
import app.schedulers.SchedulerProvider
import messaging.Message2
import messaging.MessageFolder
import data.realm.RealmUnit
import io.reactivex.rxjava3.core.Observable
import io.realm.Case
import io.realm.Realm
import io.realm.RealmQuery

class FolderRepository(private val schedulers: SchedulerProvider) : FolderDb {

    class InsertAction(private val message: Message2) : (Realm) -> Unit {
        override fun invoke(realm: Realm) {
            realm.insertOrUpdate(AttachmentMapper.toRealmUnit(message, null))
        }
    }

    /**
     * MessageFolder.all returns an unfiltered query; any other folder must match _folder exactly
     * and case-sensitively against the folder's toString.
     */
    fun buildQuery(realm: Realm, folder: MessageFolder): RealmQuery<RealmUnit> {
        val query = realm.where(RealmUnit::class.java)
        if (folder == MessageFolder.all) {
            return query
        }
        val name = folder.toString()
        return query.equalTo("_folder", name, Case.SENSITIVE)
    }

    override fun findByFolder(folder: MessageFolder, groupId: Int?): Observable<List<Message2>> {
        val source = FolderItemsSource(this, groupId, folder)
        return Observable.create(source)
    }

    /**
     * Replaces the target folder's contents: rows already in it are deleted, then the given
     * messages are inserted. With MessageFolder.all, every RealmUnit row is deleted first.
     */
    override fun moveToFolder(messages: List<Message2>, inFolder: MessageFolder): Observable<Unit> {
        val action = { realm: Realm ->
            val existing = buildQuery(realm, inFolder).findAll()
            existing.deleteAllFromRealm()
            val units = messages.map { AttachmentMapper.toRealmUnit(it, null) }
            realm.insertOrUpdate(units)
        }
        val schedulers = SchedulersComponent().schedulers
        // The later observeOn takes effect, so downstream items arrive on the injected provider's
        // main thread.
        return Observable.create(ActionObservable(action))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.io())
            .observeOn(this.schedulers.mainThread())
    }

    override fun hasUnit(unitId: Int): Observable<Boolean> {
        return Observable.create(FolderExistsSource(this, unitId))
            .subscribeOn(schedulers.io())
    }

    override fun getByFolder(folder: MessageFolder): Observable<List<Message2>> {
        return findByFolder(folder, null)
    }

    /**
     * Inserts the message, or replaces the row with the same key, in the same deferred,
     * io-scheduled way as moveToFolder, with delivery on the main thread.
     */
    override fun insert(message: Message2): Observable<Unit> {
        val action = InsertAction(message)
        val schedulers = SchedulersComponent().schedulers
        return Observable.create(ActionObservable(action))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.io())
            .observeOn(this.schedulers.mainThread())
    }
}

package app.courses.sync

import app.helpers.AttachmentMapper
import messaging.Message2
import messaging.MessageFolder
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.Sort

class FolderItemsAction(
    private val repository: FolderRepository,
    private val groupId: Int?,
    private val folder: MessageFolder,
    private val emitter: ObservableEmitter<List<Message2>>
): (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val query = repository.buildQuery(realm, folder)

        if (groupId != null) {
            query.equalTo("id", groupId)
        }

        query.sort("timestamp", Sort.DESCENDING)

        val units = query.findAll()
        val result = mutableListOf<Message2>()

        for (unit in units) {
            val message = AttachmentMapper.toDomain(unit, null)
            result.add(message)
        }
        // When no rows match, one empty list is still emitted.
        emitter.onNext(result)
        emitter.onComplete()
    }
}

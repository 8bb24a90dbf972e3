/*
 * A Realm-persisted event entry holding a title, timestamp, id and a context name. The context
 * name is turned into a DownloadContext each time it is read.
 */
package app.model

import app.download.DownloadContext
import app.download.DownloadEntry
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy

open class EventRecord : RealmObject(),
    DownloadEntry {

    override var title: String = ""

    var contextName: String? = null

    override var timestamp: Int = 0

    override var id: String = ""

    override val context: DownloadContext
        get() {
            return try {
                // A null, empty or unknown name makes valueOf throw. That is caught, and the value
                // falls back to UNIFIED.
                DownloadContext.valueOf(K3() ?: "")
            } catch (e: Throwable) {
                DownloadContext.UNIFIED
            }
        }

    /**
     * These accessors read the backing fields.
     */
    fun K3(): String? = contextName

    fun V7(): String = title

    fun a(): String = id

    fun q(): Int = timestamp

    init {
        // For Realm proxy subclasses, the object context is injected before the field assignments
        // below run.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }

        title = ""
        id = ""
    }

}

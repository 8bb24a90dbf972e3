package app.model

import app.download.DownloadContext
import app.download.DownloadEntry
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.t0_2

open class EventRecord : RealmObject(),
    DownloadEntry,
    t0_2 {

    @JvmField
    var title: String = ""

    @JvmField
    var contextName: String? = null

    @JvmField
    var timestamp: Int = 0

    @JvmField
    var id: String = ""

    override fun getId(): String = a()

    override fun getTitle(): String = V7()

    override fun getTimestamp(): Int = q()

    /**
     * A null or unrecognised context name falls back to UNIFIED instead of throwing.
     */
    override fun getContext(): DownloadContext {
        return try {
            DownloadContext.valueOf(K3() ?: "")
        } catch (e: Throwable) {
            DownloadContext.UNIFIED
        }
    }

    fun setId(id: String) {
        this.id = id
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * These accessors read the backing fields, and the interface getters above go through them.
     */
    override fun K3(): String? = contextName

    override fun V7(): String = title

    override fun a(): String = id

    override fun q(): Int = timestamp

    /**
     * Proxy instances get their Realm context injected before the default title and id are set.
     */
    init {
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }

        setTitle("")
        setId("")
    }

}

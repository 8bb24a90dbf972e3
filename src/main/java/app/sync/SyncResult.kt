package app.sync

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson

/**
 * The outcome of sending the stored unit updates in batches: whether the sending is done, how many updates are still
 * to send, and the server's answer for the ones sent.
 */
class SyncResult {
    @JvmField var done: Boolean = false
    @JvmField var count: Int = 0
    @JvmField var updates: Map<String, UnitUpdateResponseJson>? = null
}

/*
 * Timer task that runs an enrollment sync with no finished callback.
 */
package app.quiz2

import java.util.TimerTask

class UnitSyncTask(
        private val syncManager: ContentSyncManager,
        private val forceRedownload: Boolean
) : TimerTask() {
    override fun run() {
        syncManager.syncEnrollments(forceRedownload, null)
    }
}

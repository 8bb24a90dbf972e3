/*
 * Timer task that runs a course sync with no finished callback.
 */
package app.quiz2

import java.util.TimerTask

class CourseSyncTask(
    private val syncManager: ContentSyncManager,
    private val forceRedownload: Boolean
) : TimerTask() {
    override fun run() {
        syncManager.syncCourses(forceRedownload, null)
    }
}

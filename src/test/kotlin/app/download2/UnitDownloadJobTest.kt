package app.download2

import app.api.awaitOnMain
import app.auth2.LessonRepository
import app.database.CoursesDatabase
import app.database.DownloadsDb
import app.di.KoinContext
import app.util2.FileManager
import course.model.DownloadState
import downloading.ContentDownloader
import host.UnitDownloadsOnStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Units downloaded for offline use from the app's start: the download task fetches the unit from the server, then
 * its file into the unit's offline path.
 */
@RunWith(RobolectricTestRunner::class)
class UnitDownloadJobTest : UnitDownloadsOnStandIn() {

    @Test
    fun aVideoUnitDownloadedForOfflineHasItsFileOnTheDevice() {
        signIn()
        start()
        val status = download(103)!!
        assertEquals(DownloadState.completed, status.getStatus())
        val file = KoinContext.koinApplication.koin.get<FileManager>().toFile(status.getFilePath()!!)
        assertArrayEquals(File("stubs/data/content/intro.mp4").readBytes(), file.readBytes())
    }

    @Test
    fun aUnitAskedForAgainWhileItDownloadsIsDownloadedOnce() {
        signIn()
        start()
        val koin = KoinContext.koinApplication.koin
        awaitOnMain(koin.get<LessonRepository>().getLesson(1, true))
        val db = koin.get<CoursesDatabase>()
        val queue = koin.get<ContentDownloader>()
        val sessions = { queue.getActiveDownloads().count { it.progress == 101 } }
        // the unit's page asks for the download again while the first one waits for the server's answer: a second
        // download would write the unit's files again after its offline content was cleared
        val ask = { queue.downloadUnit(db.getCourseEntity(1).first(), db.getQuiz(101).first(), false) }
        server.answerAfter = CountDownLatch(1)
        ask().subscribe({}, {})
        assertTrue(waitFor { sessions() == 1 })
        val again = ask().test()
        assertTrue(waitFor { again.values().isNotEmpty() })
        assertEquals("one download of the unit", 1, sessions())
        server.answerAfter!!.countDown()
        assertTrue(waitFor { koin.get<DownloadsDb>().findByUnitId(101).firstOrNull()?.getStatus() == DownloadState.completed && sessions() == 0 })
    }
}

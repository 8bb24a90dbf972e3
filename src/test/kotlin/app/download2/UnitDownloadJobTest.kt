package app.download2

import app.di.KoinContext
import app.util2.FileManager
import course.model.DownloadState
import host.UnitDownloadsOnStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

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
}

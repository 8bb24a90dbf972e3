package app.download2

import app.di.KoinContext
import app.util2.FileManager
import course.model.DownloadState
import host.UnitDownloadsOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A broken download is reported as the download's error path says: a missing file is retried, a package that can't be unpacked is not, and its file goes; nor is a hosted video whose host finds no such video. */
@RunWith(RobolectricTestRunner::class)
class BrokenUnitDownloadTest : UnitDownloadsOnStandIn() {

    override val seed: File
        get() = File("target/broken-seed/seed.json").apply {
            File("stubs/data/content").copyRecursively(File(parentFile, "content"), overwrite = true)
            writeText(File("stubs/data/seed.json").readText()
                .replace("\"url\": \"content/intro.mp4\"", "\"url\": \"content/missing.mp4\"")
                .replace("\"url\": \"content/scorm-package.zip\"", "\"url\": \"content/intro.vtt\"")
                // the Vimeo unit names a video its host doesn't know
                .replace("PGlmcmFtZSBzcmM9Imh0dHBzOi8vcGxheWVyLnZpbWVvLmNvbS92aWRlby8xMjIiPjwvaWZyYW1lPg==", "PGlmcmFtZSBzcmM9Imh0dHBzOi8vcGxheWVyLnZpbWVvLmNvbS92aWRlby85OTkiPjwvaWZyYW1lPg=="))
        }

    @Test
    fun aMissingFileWillBeRetriedAndAPackageThatDoesNotUnpackOrAnUnknownHostedVideoWillNot() {
        signIn()
        start()
        assertEquals(DownloadState.paused_with_error_will_retry, download(103)!!.getStatus())
        val scorm = download(105)!!
        assertEquals(DownloadState.paused_with_error_will_not_retry, scorm.getStatus())
        assertEquals(false, KoinContext.koinApplication.koin.get<FileManager>().toFile(scorm.getFilePath()!!).exists())
        assertEquals(DownloadState.paused_with_error_will_not_retry, download(122)!!.getStatus())
    }
}

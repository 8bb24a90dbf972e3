/*
 * Exercises AndroidFileManager on real files inside a JUnit TemporaryFolder, which is created anew
 * for each test and deleted after it. The manager is built with the Robolectric application, but
 * these checks work only on plain file paths.
 */
package app.util2

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidFileManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy, so the application exists by the time the manager is built.
     */
    private val files by lazy { AndroidFileManager(RuntimeEnvironment.getApplication()) }

    @Test
    fun hasContentOnlyForNonEmptyFilesAndFolders() {
        val dir = folder.newFolder("unit")
        val empty = folder.newFile("empty")
        // An empty folder, a zero-byte file and a path that does not exist all count as having no
        // content.
        assertFalse(files.hasContent(dir.path))
        assertFalse(files.hasContent(empty.path))
        assertFalse(files.hasContent(File(folder.root, "missing").path))

        File(dir, "index.html").writeText("x")
        assertTrue(files.hasContent(dir.path))
    }

    @Test
    fun moveReplacesAndDeleteTakesFoldersWhole() {
        val from = folder.newFolder("download").also { File(it, "a.mp4").writeText("video") }
        // The name ends in .mp4, yet it receives the whole folder: move renames the directory and
        // does not copy one file.
        val to = File(folder.root, "download.mp4")

        assertTrue(files.move(from.path, to.path))
        assertEquals("video", File(to, "a.mp4").readText())
        assertFalse(from.exists())

        // delete removes a folder together with everything in it.
        assertTrue(files.delete(to.path))
        assertFalse(to.exists())
    }

    @Test
    fun truncatesNamesKeepingTheExtension() {
        // With a limit of 10, "a-long" (6) plus ".pdf" (4) makes exactly 10; only the base name is
        // cut, and the extension survives.
        assertEquals("a-long.pdf", files.truncateName("a-long-file-name.pdf", 10))
        // "short.pdf" is 9 characters, under the limit, so it comes back unchanged.
        assertEquals("short.pdf", files.truncateName("short.pdf", 10))
    }
}

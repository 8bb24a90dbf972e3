/*
 * Writes a small archive with java.util.zip, unzips it with ZipFileCopier into a folder that does
 * not exist yet, and checks the extracted contents and the progress percentages passed to the
 * callback.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipFileCopierTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun unzipsEveryEntryAndReportsProgressToTheEnd() {
        val zip = folder.newFile("unit.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("res/"))
            out.putNextEntry(ZipEntry("index.html"))
            out.write("<html></html>".toByteArray())
            out.putNextEntry(ZipEntry("res/app.js"))
            // 3000 bytes, checked afterwards by the length of the extracted file.
            out.write(ByteArray(3000) { 'a'.code.toByte() })
        }
        val target = File(folder.root, "unit")
        val progress = mutableListOf<Int>()

        ZipFileCopier().unzip(zip, target) { progress += it }

        assertEquals("<html></html>", File(target, "index.html").readText())
        assertEquals(3000L, File(target, "res/app.js").length())
        // Progress ends at exactly 100 and never goes down, since the list equals its own sorted
        // copy.
        assertEquals(100, progress.last())
        assertEquals(progress.sorted(), progress)
    }
}

/*
 * Registers a ContentProvider under the authority "picked" before each test, then runs MiscUtils'
 * file helpers through the application's ContentResolver against it. The last path segment of the
 * URI selects the answer: "typed" also gets a MIME type, and "unnamed" gets a null display name.
 * Every query returns one row with a size of 42.
 */
package app.util

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiscUtilsTest {
    /** A document provider as a file picker answers: a display name (none for "unnamed"), a size, a type for "typed". */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores projection, selection and order, and always returns exactly one row.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                // "notes.tar.gz" has two dots, which lets the extension check show that only the
                // part after the last dot is taken.
                addRow(arrayOf<Any?>(if (uri.lastPathSegment == "unnamed") null else "notes.tar.gz", 42L))
            }
        /**
         * Any other segment gets a null type, which is the case the fallback test covers.
         */
        override fun getType(uri: Uri) = if (uri.lastPathSegment == "typed") "application/pdf" else null
        /**
         * Writes are never made by these tests, so they do nothing and report no change.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Lazy, so the resolver is read only after Robolectric has created the application.
     */
    private val resolver by lazy { RuntimeEnvironment.getApplication().contentResolver }

    @Before
    fun registerProvider() {
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
    }

    @Test
    fun pickedFileGivesNameExtensionSizeAndType() {
        val typed = Uri.parse("content://picked/typed")
        assertEquals("notes.tar.gz", MiscUtils.getFileName(typed, resolver))
        // "gz", not "tar.gz": only the last suffix counts.
        assertEquals("gz", MiscUtils.getFileExtension(typed, resolver))
        assertEquals(42L, MiscUtils.getFileSize(typed, resolver))
        assertEquals("application/pdf", MiscUtils.getMimeType(typed, resolver))
    }

    @Test
    fun fileWithoutDisplayNameOrTypeFallsBackToPathAndEmptyType() {
        val unnamed = Uri.parse("content://picked/unnamed")
        // With no display name, the last path segment of the URI is used.
        assertEquals("unnamed", MiscUtils.getFileName(unnamed, resolver))
        // An empty type makes the upload skip its type check.
        assertEquals("", MiscUtils.getMimeType(unnamed, resolver))
    }

    @Test
    fun resolveUrlJoinsWithOneSlash() {
        // The base ends in a slash and the path starts with one, yet the result keeps a single
        // slash between them.
        assertEquals(URL("http://localhost:8080/unit/index.html"), MiscUtils.resolveUrl(URL("http://localhost:8080/unit/"), "/index.html"))
    }
}

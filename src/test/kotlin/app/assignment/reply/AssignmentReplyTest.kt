package app.assignment.reply

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import host.AppStartOnStandIn
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The assignment unit from the app's start: a text reply reaches the stand-in and shows sent; a graded reply opens on its status with the instructor's reply; a picked file is uploaded to the stand-in and shows as your answer; a photo from the camera is uploaded; a file the upload refuses shows its error; an audio recording, once the user allows the microphone, is uploaded on send. */
@RunWith(RobolectricTestRunner::class)
class AssignmentReplyTest : AppStartOnStandIn() {

    /** Files as a document picker hands them out: content:// addresses with a name, a size and a type. */
    class PickedFiles : ContentProvider() {
        /**
         * Maps a content address to the file in the application's cache folder named by its last
         * path segment. pickFile writes that file first, so the provider serves whatever bytes the
         * test chose.
         */
        private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        /**
         * Only pdf and exe have a type. Any other extension gives null.
         */
        override fun getType(uri: Uri) = mapOf("pdf" to "application/pdf", "exe" to "application/x-msdownload")[file(uri).extension]
        /**
         * Answers every query with one row holding the display name and the size in bytes. The
         * projection, selection and sort order passed in are ignored.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        /**
         * The file is opened read-only whatever mode is asked.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * insert, delete and update change nothing. They return null or zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Signs in, starts the app and opens the course's assignment unit (108) as the units tab does. */
    private fun openAssignment(): Pair<MainActivity, AssignmentFragment> {
        val activity = openUnit(1, 108)
        var page: AssignmentFragment? = null
        assertTrue("the assignment page opens", waitFor {
            // Only a resumed page counts, so a page still starting, or one already left, is passed
            // over until waitFor tries again.
            page = activity.allFragments().filterIsInstance<AssignmentFragment>().firstOrNull { it.isResumed }
            page != null
        })
        // Reached only after waitFor returned true, which happens only once page was set, so the
        // non-null assertion holds.
        return activity to page!!
    }

    /** Picks [name] (written to the picker's folder with [content] or [size] bytes) with the page's file button. */
    private fun pickFile(activity: MainActivity, page: AssignmentFragment, name: String, content: String = "", size: Long = 0) {
        // Registers the provider under the picked.files authority, which the address delivered
        // below uses.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        // activity.cacheDir is the same folder PickedFiles.file reads, since both come from the
        // one application.
        val file = File(activity.cacheDir, name)
        file.writeText(content)
        // Grows the file to size bytes without writing them. For example, 101L * 1024 * 1024 gives
        // 105906176 bytes.
        if (size > 0) RandomAccessFile(file, "rw").use { it.setLength(size) }
        page.binding.buttonFile.click()
        // The file button must have started an activity for a result. Its request is taken so the
        // result can be answered on that same request.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/$name")))
        // Runs the main looper's queued work, so the page has handled the result before the caller
        // checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps the view as a user does (it must be on screen) and lets the page's reveal run. */
    private fun View.click() {
        // Fails with the view's resource entry name when the view is not shown, so no test taps a
        // button a user could not see.
        assertTrue("${resources.getResourceEntryName(id)} is on screen", isShown)
        performClick()
        // Moves the main looper's clock on one second, so posts delayed up to that long, such as
        // the page's reveal, run before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Unlike shownTexts, collects every TextView's text under the view whether shown or not. A
     * null view gives an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts on screen under this view. */
    private fun View.shownTexts(): List<String> = when {
        // A hidden view hides its whole subtree, so the walk stops here.
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    /** The texts of the dialogs the app shows. */
    private fun MainActivity.dialogTexts() = allFragments().filterIsInstance<DialogFragment>()
        .flatMap { texts(it.view) + texts(it.dialog?.window?.decorView) }

    @Test
    fun aTextReplyReachesTheStandIn() {
        val (activity, page) = openAssignment()
        assertTrue("the page shows the question", waitFor {
            page.binding.webViewQuestion.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("Write one page about the course.") } == true
        })
        assertFalse("no text box before choosing Text", page.binding.editTextYourAnswer.isShown)
        page.binding.buttonText.click()
        assertTrue("Text shows the text box", page.binding.editTextYourAnswer.isShown)
        page.getCancelButton()!!.click()
        assertTrue("Cancel brings back the answer types", page.binding.buttonText.isShown && !page.binding.editTextYourAnswer.isShown)
        page.binding.buttonText.click()
        page.binding.editTextYourAnswer.setText("One page about the course.")
        // Lets the text change reach the page before the reply is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        page.replyButton!!.click()

        assertTrue("the stand-in has the reply", waitFor { server.unitProgress("learner", 108)?.get("title") == "One page about the course." })
        assertEquals("a text reply", "textbox", server.unitProgress("learner", 108)?.get("type"))
        // This wait's result is not asserted. If the status never changes, the assertEquals below
        // reports the text actually shown.
        waitFor { page.binding.textAnswerStatus.text.toString() == page.getString(R.string.assignments_status_completed) }
        assertEquals("the page shows it sent", page.getString(R.string.assignments_status_completed), page.binding.textAnswerStatus.text.toString())
        assertFalse("the reply bar is gone", page.replyButton!!.isShown)

        page.binding.buttonInstructorReply.click()
        assertTrue("the instructor's reply waits for a grade",
            activity.window.decorView.shownTexts().any { it.contains(page.getString(R.string.ilt_pending_instructors_reply)) })
        // Back leaves the instructor's reply before the answer buttons are used again.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse("the text box is gone", page.binding.editTextYourAnswer.isShown)
        page.binding.buttonYourAnswer.click()
        assertTrue("your answer opens with the sent text", activity.window.decorView.shownTexts().any { it.contains("One page about the course.") })
    }

    @Test
    fun aSentReplyIsThereWhenTheUnitOpensAgain() {
        val (activity, page) = openAssignment()
        page.binding.buttonText.click()
        page.binding.editTextYourAnswer.setText("My essay.")
        // Sent straight after setText, with no looper idle in between. View.click then idles for a
        // second.
        page.replyButton!!.click()
        assertTrue("the reply is sent", waitFor { page.binding.textAnswerStatus.isShown })
        activity.onBackPressedDispatcher.onBackPressed()
        // opened again, as the units tab opens it
        GlobalContext.get().get<FragmentNavigator>().pushFragment(BaseFragmentDescriptor(Route.COURSE_UNIT, ScreenFactory(1, 108)))
        var again: AssignmentFragment? = null
        assertTrue("it opens on its status", waitFor {
            // The identity check skips the page opened first, so only a newly built page can pass
            // the wait.
            again = activity.allFragments().filterIsInstance<AssignmentFragment>().firstOrNull { it !== page && it.isResumed }
            again?.binding?.textAnswerStatus?.isShown == true
        })
        again!!.binding.buttonYourAnswer.click()
        assertTrue("your answer shows the sent text", activity.window.decorView.shownTexts().any { it.contains("My essay.") })
    }

    @Test
    fun aGradedReplyOpensOnItsStatusWithTheInstructorsReplyAndTheSentText() {
        // the instructor has graded the learner's reply
        @Suppress("UNCHECKED_CAST")
        (server.records("units").single { (it["id"] as Number).toInt() == 108 } as MutableMap<String, Any?>).putAll(mapOf(
            "status" to "completed", "score" to 90, "comments" to "Well argued.",
            "assignment" to mapOf("submission" to mapOf("status" to "textbox", "text" to "One page about the course."))))
        val (activity, page) = openAssignment()
        assertTrue("the status shows", waitFor { page.binding.textAnswerStatus.isShown })
        assertEquals(page.getString(R.string.assignments_status_completed), page.binding.textAnswerStatus.text.toString())
        // A graded unit offers no answer types.
        assertFalse("no answer types", page.binding.buttonText.isShown)
        page.binding.buttonInstructorReply.click()
        assertTrue("the instructor's reply has the grade and the comment",
            activity.window.decorView.shownTexts().any { it.contains("90") && it.contains("Well argued.") })
        activity.onBackPressedDispatcher.onBackPressed()
        page.binding.buttonYourAnswer.click()
        assertTrue("your answer shows the sent text", activity.window.decorView.shownTexts().any { it.contains("One page about the course.") })
    }

    @Test
    fun aPickedFileIsUploadedAndSentAsTheReply() {
        val (activity, page) = openAssignment()
        pickFile(activity, page, "report.pdf", "%PDF-1.4 my report")

        assertTrue("the stand-in has the file", waitFor { server.records("uploads").any { it["name"] == "report.pdf" } })
        val upload = server.records("uploads").single { it["name"] == "report.pdf" }
        assertEquals("%PDF-1.4 my report".length, (upload["size"] as Number).toInt())
        assertTrue("a file reply", waitFor { server.unitProgress("learner", 108)?.get("type") == "file" && page.binding.buttonYourAnswer.isShown })
        page.binding.buttonYourAnswer.click()
        // Your answer shows a file reply by loading the picked content address into the preview
        // web view kept in the view model's state.
        assertEquals("your answer shows the file sent", "content://picked.files/report.pdf",
            page.viewModel.state.previewWebView?.let { shadowOf(it).lastLoadedUrl })
    }

    @Test
    fun aPhotoFromTheCameraIsUploadedAsTheReply() {
        // Granted in advance, so the Camera button does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, page) = openAssignment()
        page.binding.buttonCamera.click()
        // clickable finds the Photo choice that the Camera button shows.
        clickable(activity.window.decorView, "Photo")!!.click()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // the camera writes the photo where the app asked it to
        activity.contentResolver.openOutputStream(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write("JFIF photo".toByteArray()) }
        // An empty result intent is enough, since the photo is already at the EXTRA_OUTPUT
        // address.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())

        // The uploaded name must end in .jpg and its size must equal the 10 bytes written by the
        // camera step.
        assertTrue("the stand-in has the photo", waitFor { server.records("uploads").any { (it["name"] as String).endsWith(".jpg") && it["size"] == "JFIF photo".length } })
        assertTrue("a file reply", waitFor { server.unitProgress("learner", 108)?.get("type") == "file" })
    }

    @Test
    fun aFileTheUploadRefusesShowsItsErrorAndNothingIsSent() {
        val (activity, page) = openAssignment()
        // The exe extension gives application/x-msdownload from PickedFiles.getType. The expected
        // dialog refuses that type.
        pickFile(activity, page, "setup.exe", "MZ")
        assertTrue(waitFor { activity.dialogTexts().any { it.contains("This file type is not supported.") } })

        // 101 MiB, that is 105906176 bytes, is one MiB over the limit the message names as 100.0
        // MB.
        pickFile(activity, page, "lecture.pdf", size = 101L * 1024 * 1024)
        assertTrue(waitFor { activity.dialogTexts().any { it.contains("The file is larger than 100.0 MB.") } })

        assertTrue(server.records("uploads").none { it["name"] == "setup.exe" || it["name"] == "lecture.pdf" })
    }

    @Test
    fun anAudioRecordingIsUploadedOnSend() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(RecorderAndroidService::class.java).create().get()
        // Any bindService for the recorder's component gets this service's binder, so the page's
        // binding connects inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderAndroidService::class.java), service.onBind(Intent()))
        val (_, page) = openAssignment()
        assertFalse("no recorder before choosing Audio", page.binding.recorderView.isShown)
        page.binding.buttonAudio.click()
        // the app asks for the microphone; the user allows it
        val request = shadowOf(page.requireActivity()).lastRequestedPermission
        // Tapping Audio must have asked for exactly one permission, the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The grant comes first and the result is then passed to the activity with the same
        // request code, as the system does after the user allows.
        page.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val record = page.binding.recorderView.findViewById<View>(R.id.button_action)
        val status = page.binding.recorderView.findViewById<TextView>(R.id.text_view_status)
        record.click()
        // A non-null file in the reply view model's draft recording shows that recording has
        // begun.
        assertTrue("the recording starts", waitFor { page.replyViewModel.draftState.recording.file != null })
        assertTrue("it shows as recording", waitFor { status.text.startsWith("Recording") && !page.binding.textViewStartRecording.isShown })
        // The second tap on the same button stops the recording.
        record.click()
        assertTrue("the recorder plays the recording", waitFor { page.binding.recorderView.mode == PlayerRecorderView.Mode.PLAYER })
        assertTrue("it shows as playable", waitFor { status.text.contains(" of ") && !page.binding.textViewStartRecording.isShown })
        assertTrue("the reply can be sent", page.replyButton!!.isEnabled)
        page.replyButton!!.click()

        // Exactly one upload is expected, the recording's, since this test picks no file.
        assertTrue("the stand-in has the recording's upload", waitFor { server.records("uploads").size == 1 })
        assertTrue("a file reply", waitFor { server.unitProgress("learner", 108)?.get("type") == "file" })
    }
}

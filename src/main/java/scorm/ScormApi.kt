/*
 * Backs the SCORM 1.2 API object a page's scripts call. One in-memory map of cmi values, seeded
 * from the course details, is read by LMSGetValue, written by LMSSetValue and posted as a form by
 * LMSCommit, which LMSFinish reuses. Every method answers with a string.
 */
package scorm

import android.webkit.JavascriptInterface
import course.model.CourseDetails
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The SCORM 1.2 run-time API the package's scripts call (window.API): values start from the
 * learner's run-time data and are sent to its commit address on LMSCommit and LMSFinish.
 */
class ScormApi(private val details: CourseDetails?) {

    /**
     * One client serves every commit of this page.
     */
    private val client = OkHttpClient()

    /**
     * Only the values the details provide are seeded; an unset element reads back empty.
     */
    private val values = mutableMapOf<String, String>().apply {
        details?.getStudentId()?.let { put("cmi.core.student_id", it.toString()) }
        details?.getStudentName()?.let { put("cmi.core.student_name", it) }
        details?.getLessonLocation()?.let { put("cmi.core.lesson_location", it) }
        details?.getLessonStatus()?.let { put("cmi.core.lesson_status", it) }
        details?.getTotalTime()?.let { put("cmi.core.total_time", it) }
        details?.getSuspendData()?.let { put("cmi.suspend_data", it) }
        details?.getDataFromLms()?.let { put("cmi.launch_data", it) }
    }

    @JavascriptInterface
    fun LMSInitialize(parameter: String?): String = "true"

    @JavascriptInterface
    fun LMSFinish(parameter: String?): String = LMSCommit(parameter)

    @JavascriptInterface
    fun LMSGetValue(element: String?): String = values[element].orEmpty()

    @JavascriptInterface
    fun LMSSetValue(element: String?, value: String?): String {
        // A null element name is refused; a null value is stored as empty.
        if (element == null) return "false"
        values[element] = value.orEmpty()
        return "true"
    }

    /** Sends the values to the commit address and reports whether the server accepted them. */
    @JavascriptInterface
    fun LMSCommit(parameter: String?): String {
        // Without a commit address there is nowhere to send, so the commit counts as successful.
        val url = details?.getCommitUrl() ?: return "true"
        val form = FormBody.Builder().apply { synchronized(values) { values.forEach { (key, value) -> add(key, value) } } }.build()
        // The request runs synchronously on the calling thread; any exception or non-2xx response
        // yields false.
        val sent = runCatching { client.newCall(Request.Builder().url(url).post(form).build()).execute().use { it.isSuccessful } }.getOrDefault(false)
        return if (sent) "true" else "false"
    }

    /**
     * The error code is always 0, and both error texts are empty.
     */
    @JavascriptInterface
    fun LMSGetLastError(): String = "0"

    @JavascriptInterface
    fun LMSGetErrorString(code: String?): String = ""

    @JavascriptInterface
    fun LMSGetDiagnostic(code: String?): String = ""
}

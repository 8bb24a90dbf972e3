package scorm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import app.web.BaseWebFragment
import app.web.WebViewLoad

/** A SCORM unit's page: the package's content in a web view, its course data readable by the content. */
class ScormFragment : BaseWebFragment() {

    var params: ScormArgs.Params? = null

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.webViewHolder.webView?.addJavascriptInterface(CourseData(params?.courseInfo), "scormCourse")
        super.onViewCreated(view, savedInstanceState)
    }

    /** The package's course data, for the content's scripts. */
    private class CourseData(private val info: String?) {
        @JavascriptInterface
        fun getCourseInfo(): String = info.orEmpty()
    }

    companion object {
        fun newInstance(args: ScormArgs.Params): ScormFragment =
            ScormFragment().also { page ->
                page.params = args
                page.setup = {
                    page.viewModel.webViewHolder.pendingLoad = WebViewLoad.Request(null, null, args.localPath, null, args.url, false)
                }
            }
    }
}

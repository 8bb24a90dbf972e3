package scorm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.web.BaseWebFragment
import app.web.WebViewLoad

/** A SCORM unit's page: the package's content in a web view, with the SCORM run-time API its scripts call. */
class ScormFragment : BaseWebFragment() {

    var params: ScormArgs.Params? = null

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.webViewHolder.webView?.addJavascriptInterface(ScormApi(params?.courseInfo), "API")
        super.onViewCreated(view, savedInstanceState)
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

package youtube

import androidx.fragment.app.viewModels
import app.web.BaseWebFragment
import app.web.WebViewLoad
import java.net.URL

/** A YouTube unit's page: the video's page in a web view, full screen allowed. */
class YoutubeFragment : BaseWebFragment() {

    override val unitState: YoutubeViewModel by viewModels()

    companion object {
        fun newInstance(args: YoutubeViewModel.YoutubeArgs): YoutubeFragment =
            YoutubeFragment().also { page ->
                page.setup = {
                    page.unitState.args = args
                    page.unitState.webViewHolder.pendingLoad = WebViewLoad.Request(null, null, null, null, URL(args.url), true)
                }
            }
    }
}

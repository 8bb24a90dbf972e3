package youtube

import contentloader.ContentLoaderViewModel

/** The state of a YouTube unit's page. */
class YoutubeViewModel : ContentLoaderViewModel() {

    var args: YoutubeArgs? = null

    /** The video's address, and whether its viewing is tracked. */
    data class YoutubeArgs(val url: String, val viewTracking: Boolean)
}

package app.discussion

import android.view.View
import androidx.fragment.app.Fragment
import app.fileviewer.FileViewerFragment

/**
 * The "open" button of a file that could not be shown (kind 1: the viewer's error page): shows
 * the file again in its viewer.
 */
class OpenFileListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.parentFragment as? FileViewerFragment)?.reload()
    }
}

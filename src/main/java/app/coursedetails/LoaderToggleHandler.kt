/*
 * Switches the toolbar's right button between a disabled, tinted loader when true is passed and an
 * enabled download icon when false.
 */
package app.coursedetails

import com.ixnolor.android.application.R
import util.tintDrawable

internal class LoaderToggleHandler(private val fragment: CourseDetailsFragment) : (Boolean) -> Unit {
    override operator fun invoke(t: Boolean) {
            // Calls made while the content is hidden are ignored, so the button keeps its previous
            // drawable and enabled state.
            if (fragment.contentVisible) {
                if (t) {
                    fragment.binding.toolbar.rightButton.isEnabled = false
                    fragment.binding.toolbar.rightButtonDrawable = fragment.resources.getDrawable(R.drawable.loader_on_primary, null)
                    // Only the loader drawable is tinted; the download icon is set without
                    // tinting.
                    fragment.binding.toolbar.rightButtonDrawable?.tintDrawable()
                } else {
                    fragment.binding.toolbar.rightButton.isEnabled = true
                    fragment.binding.toolbar.rightButtonDrawable = fragment.resources.getDrawable(R.drawable.ic_toolbar_download, null)
                }
            }
    }
}

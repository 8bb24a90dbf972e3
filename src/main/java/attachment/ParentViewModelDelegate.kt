/*
 * A property delegate for a ViewGroup that finds the fragment hosting the view and fetches that
 * fragment's ToolbarAttachmentViewModel through Koin. A failed lookup is caught and yields null
 * instead of crashing.
 */
package attachment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParentViewModelDelegate : ReadOnlyProperty<ViewGroup, ToolbarAttachmentViewModel?> {

    private var viewModel: ToolbarAttachmentViewModel? = null

    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): ToolbarAttachmentViewModel? {
        // Only a non-null result is cached. A view with no fragment yet is looked up again on the
        // next read.
        viewModel?.also { return it }
        viewModel = try {
            thisRef.findFragment<Fragment>()
        } catch (e: Throwable) {
            // No fragment associated to this view, so the ViewModel stays null
            null
        }
            ?.getViewModel<ToolbarAttachmentViewModel>()
        return viewModel
    }
}

/*
 * Wraps the toolbar as a Unit function; each call re-renders its attachment views.
 */
package attachment

import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment

class AttachmentResetHandler(private val toolbar: ToolbarAttachment) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = toolbar.updateAttachmentViews()
}

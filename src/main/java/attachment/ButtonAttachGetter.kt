/*
 * Exposes the binding's attach button through a plain getter.
 */
package attachment

import binding.ToolbarAttachmentBinding

class ButtonAttachGetter(private val receiver: ToolbarAttachmentBinding) {
    fun get() = receiver.buttonAttach
}

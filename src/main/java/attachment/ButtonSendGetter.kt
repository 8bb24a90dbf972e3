/*
 * Exposes the binding's send button through a plain getter.
 */
package attachment

import binding.ToolbarAttachmentBinding

class ButtonSendGetter(private val receiver: ToolbarAttachmentBinding) {
    fun get() = receiver.buttonSend
}

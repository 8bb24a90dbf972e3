package app.message

import app.messages.model.Draft

/** A send click: the reply's text and attachment as a draft. */
class SendClickMapper(private val fragment: MessageDetailFragment) : (Unit) -> Draft {
    override fun invoke(click: Unit): Draft =
        Draft("", fragment.binding.editTextReply.text.toString(), fragment.binding.toolbarAttachment.attachments.firstOrNull()?.id, mutableListOf())
}

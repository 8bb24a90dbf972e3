/*
 * Restores the button's previousState, or SUBMIT_ANSWER if there is none, but only while the
 * button exists and its pendingRequestId still matches this action's id.
 */
package com.ixnolor.android.core.application.ui.questions

import java.lang.ref.WeakReference
import java.util.UUID

class ResetStateAction constructor(private val reference: WeakReference<QuestionSubmitButton>, private val uuid: UUID, owner: QuestionSubmitButton) : (() -> Unit) {
	override fun invoke() {
		val button: QuestionSubmitButton = reference.get() ?: return
		if(button.pendingRequestId==uuid) button.state = button.previousState ?: QuestionSubmitButton.ButtonState.SUBMIT_ANSWER
	}
}

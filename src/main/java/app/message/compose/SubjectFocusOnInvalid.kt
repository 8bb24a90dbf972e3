/*
 * Passes a validity flag through unchanged and focuses the subject field when it is invalid,
 * unless the shared flag suppresses that once.
 */
package app.message.compose

import kotlin.jvm.internal.Ref

internal class SubjectFocusOnInvalid(
    private val suppressFocusFlag: Ref.BooleanRef,
    private val fragment: MessageSendFragment
) : Function1<Boolean, Boolean> {
    override fun invoke(isValid: Boolean): Boolean {
        if (isValid.not() && suppressFocusFlag.element.not()) {
            fragment.binding.subject.requestFocus()
        }
        // Suppression lasts for one check only.
        suppressFocusFlag.element = false
        return isValid
    }
}

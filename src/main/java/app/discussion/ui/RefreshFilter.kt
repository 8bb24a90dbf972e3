/*
 * Lets a refresh request through while the shared flag is set, or when it is a reload triggered by
 * the user.
 */
package app.discussion.ui

import kotlin.jvm.internal.Ref

internal class RefreshFilter(private val refreshFlag: Ref.BooleanRef) : (DiscussionViewModel.RefreshParams) -> Boolean {
    override fun invoke(refreshParams: DiscussionViewModel.RefreshParams): Boolean {
        return refreshFlag.element || (refreshParams.reload && refreshParams.triggeredByUser)
    }
}

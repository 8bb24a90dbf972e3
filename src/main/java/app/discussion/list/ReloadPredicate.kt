/*
 * Lets refresh params through while the shared loading flag is set, or when the user triggered
 * them; ReloadHandler clears that flag.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams
import kotlin.jvm.internal.Ref

class ReloadPredicate(val loadingFlag: Ref.BooleanRef) : (RefreshParams) -> Boolean {
    override fun invoke(refreshParams: RefreshParams): Boolean {
        return loadingFlag.element || refreshParams.triggeredByUser
    }
}

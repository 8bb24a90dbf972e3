/*
 * After a successful save, this passes a non-null id back under the detail tag and then pops the
 * screen. A failed result leaves navigation unchanged.
 */
package app.reply

import app.transfer.TransferService
import app.discussion.ui.DiscussionViewModel

internal class SaveResultHandler(private val repository: TransferService) :
    (Pair<Boolean, Int?>) -> Unit {
    override fun invoke(result: Pair<Boolean, Int?>) {
        val success = result.first
        val id = result.second
        if (success) {
            if (id != null) repository.navigator.setResult(DiscussionViewModel.detailTag, id)
            repository.navigator.popBack()
        }
    }
}

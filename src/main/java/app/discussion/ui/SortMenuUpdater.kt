/*
 * Shows a sort order in the sort menu and the toolbar: one of the two sort rows is marked as
 * selected and the toolbar subtitle names the chosen order.
 */
package app.discussion.ui

import com.ixnolor.android.application.R

/** Updates the selected sort row and the toolbar subtitle to reflect the user's current sort choice */
class SortMenuUpdater(val fragment: DiscussionSingleFragment) :
        (DiscussionViewModel.SortOrder) -> Unit {

    override fun invoke(sort: DiscussionViewModel.SortOrder) {
        with(fragment) {
            binding.run {
                // Both rows are reset before the when, so a row selected by an earlier sort does
                // not stay selected. The when covers every SortOrder value, so exactly one row is
                // selected afterwards.
                menuSortPosts.sortRecentRow.isSelected = false
                menuSortPosts.sortLikesRow.isSelected = false
                when (sort) {
                    DiscussionViewModel.SortOrder.Recent -> {
                        menuSortPosts.sortRecentRow.isSelected = true
                        toolbarTop.subtitle = getString(R.string.sorted_by_recent)
                    }
                    DiscussionViewModel.SortOrder.MostLikes -> {
                        menuSortPosts.sortLikesRow.isSelected = true
                        toolbarTop.subtitle = getString(R.string.sorted_by_most_likes)
                    }
                }
            }
        }
    }
}

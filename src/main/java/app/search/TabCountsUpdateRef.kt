/*
 * Rewrites the first three tab titles as each initial title followed by a count in parentheses,
 * then asks the view pager's adapter to redraw.
 */
package app.search

import app.download.DownloadInfo

class TabCountsUpdateRef(private val owner: UnifiedSearchFragment) : (Int, Int, Int) -> Unit {
    override fun invoke(courseCount: Int, topicCount: Int, searchCount: Int) {
        val tabItems = owner.tabItems
        tabItems.getOrNull(0)?.title = "${tabItems[0].initialTitle} ($courseCount)"
        tabItems.getOrNull(1)?.title = "${tabItems[1].initialTitle} ($topicCount)"
        val downloadInfoResult = owner.settings2
        // The third tab keeps its previous title while the settings' finished flag is set.
        if (!downloadInfoResult.isFinishedFlag) {
            tabItems.getOrNull(2)?.title = "${tabItems[2].initialTitle} ($searchCount)"
        }
        val adapter = owner.binding.viewPager.adapter
        adapter?.notifyDataSetChanged()
    }
}

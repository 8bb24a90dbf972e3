package app.search

import app.download.DownloadInfo

class TabCountsUpdateRef(private val owner: UnifiedSearchFragment) : (Int, Int, Int) -> Unit {
    override fun invoke(courseCount: Int, topicCount: Int, searchCount: Int) {
        val tabItems = owner.getTabItems()
        // Titles are rebuilt from initialTitle, so counts never stack; "Title" with 5 becomes
        // "Title (5)".
        tabItems.getOrNull(0)?.setTitle("${tabItems[0].initialTitle} ($courseCount)")
        tabItems.getOrNull(1)?.setTitle("${tabItems[1].initialTitle} ($topicCount)")
        val downloadInfoResult = (owner.settings2.value as DownloadInfo)
        // The third tab's count is set only while download info is not finished.
        if (!downloadInfoResult.isFinishedFlag()) {
            tabItems.getOrNull(2)?.setTitle("${tabItems[2].initialTitle} ($searchCount)")
        }
        // Refreshes the pager so it picks up the new titles.
        val adapter = owner.getBinding26().viewPager.adapter
        adapter?.notifyDataSetChanged()
    }
}

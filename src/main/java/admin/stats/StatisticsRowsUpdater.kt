/*
 * Fills the four statistics rows once a result carries a system overview, and makes the container
 * visible. Results without stats or without an overview are ignored, which leaves rows and
 * visibility unchanged.
 */
package admin.stats

import android.view.View
import app.stats.StatsSummary
import app.training.stats.StatEntry

class StatisticsRowsUpdater(
    private val fragment: AdminViewFragment,
    private val animate: Boolean,
) : (AdminViewModel.ProfileAndStats) -> Unit {

    override fun invoke(stats: AdminViewModel.ProfileAndStats) {
        val systemOverview = stats.stats?.systemOverview
        // Inside this branch stats.stats is non-null, so week and today can be read directly.
        if (systemOverview != null) {
            val week = stats.stats.week
            val today = stats.stats.today
            fragment.getStatisticsContainer().visibility = View.VISIBLE

            // The system overview is split over two rows of three entries each
            val (first, second) = if (systemOverview.size >= 6) {
                // With 7 entries, indices 0–2 form the first row and 3–5 the second, and index 6
                // is dropped; with fewer than 6, both rows are empty.
                systemOverview.subList(0, 3) to systemOverview.subList(3, 6)
            } else {
                emptyList<StatEntry>() to emptyList<StatEntry>()
            }
            // Week and today keep their first three entries; 2 entries, for example, give an empty
            // row.
            val weekRow = if (week.size >= 3) week.subList(0, 3) else emptyList()
            val todayRow = if (today.size >= 3) today.subList(0, 3) else emptyList()

            fragment.binding.statisticsSystemOverviewFirst.bindRow(StatsSummary(first), animate)
            fragment.binding.statisticsSystemOverviewSecond.bindRow(StatsSummary(second), animate)
            fragment.binding.statisticsWeek.bindRow(StatsSummary(weekRow), animate)
            fragment.binding.statisticsToday.bindRow(StatsSummary(todayRow), animate)
            // Today is the last row, so its bottom divider is turned off.
            fragment.binding.statisticsToday.withBottomDivider = false
        }
    }
}

/*
 * Maps a result to its stats count, or 0 without stats.
 */
package admin.stats

object StatsCountMapper : (AdminViewModel.ProfileAndStats) -> Int {

    override fun invoke(it: AdminViewModel.ProfileAndStats): Int =
        it.stats?.count ?: 0
}

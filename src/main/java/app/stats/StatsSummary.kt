/*
 * Takes the first three entries as StatItems; with fewer than three entries, all three slots stay
 * null.
 */
package app.stats

import app.training.stats.StatEntry

class StatsSummary(items: List<StatEntry>) {
    var first: StatItem? = null
    var second: StatItem? = null
    var third: StatItem? = null

    init {
        if (items.size >= 3) {
            val stats = items.map(::StatItem)
            first = stats[0]
            second = stats[1]
            third = stats[2]
        }
    }
}

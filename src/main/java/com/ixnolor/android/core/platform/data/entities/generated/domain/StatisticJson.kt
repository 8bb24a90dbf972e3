/*
 * Holds one domain statistic as a StatEntry: its kind, value, count, average, value type,
 * percentage change and period.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.StatEntry
import app.training.stats.StatKind
import app.training.stats.ValueType
import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatPeriod

/** One entry of the domain statistics. */
class StatisticJson : StatEntry {
    /**
     * Starts at StatKind.unknown, and valueType starts at ValueType.unknown, so an entry without
     * them still has non-null values.
     */
    override var name: StatKind = StatKind.unknown
    override var value: Double? = null
    override var count: Int = 0
    override var average: Double? = null
    override var valueType: ValueType = ValueType.unknown
    override var percentageChange: Double? = null
    override var period: StatPeriod? = null
}

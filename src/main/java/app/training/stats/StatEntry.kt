package app.training.stats

import com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatPeriod

/**
 * One statistic of a StatKind; valueType tells whether value is a plain number or seconds.
 */
interface StatEntry {
    val name: StatKind
    val value: Double?
    val count: Int
    val average: Double?
    val valueType: ValueType
    val percentageChange: Double?
    val period: StatPeriod?
}

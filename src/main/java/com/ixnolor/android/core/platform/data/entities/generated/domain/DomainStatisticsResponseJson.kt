/*
 * Holds domain statistics as both DomainStatisticsResponse and StatSection: a count plus overview,
 * week and today entry lists. The lists start empty, not null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.training.stats.StatSection
import com.ixnolor.android.core.domain.entities.domain.DomainStatisticsResponse

class DomainStatisticsResponseJson : DomainStatisticsResponse, StatSection {
    override var count: Int = 0
    override var systemOverview: List<StatisticJson> = emptyList()
    override var week: List<StatisticJson> = emptyList()
    override var today: List<StatisticJson> = emptyList()
}

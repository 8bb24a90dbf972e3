package com.ixnolor.android.core.domain.entities.domain

/** The domain's statistics for administrators. */
interface DomainStatisticsResponse

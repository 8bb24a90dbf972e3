package com.ixnolor.android.core.application.ui.administrator.domain_statistics

/** The period a statistic's percentage change is measured over. */
enum class StatPeriod { DAILY, WEEKLY }

package com.ixnolor.android.core.application.ui.administrator.domain_statistics

/** The three columns of a statistics row, left to right. */
enum class StatisticsColumn { FIRST, SECOND, THIRD }

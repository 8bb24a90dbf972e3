package app.training.stats

/** The statistics row view's name for the kind of a statistic. */
typealias StatsKind = StatKind

package unit2

/** The unit's bottom bar as the video page names it: it shows the sync timer's progress. */
typealias TimerToolbar = BottomToolbar

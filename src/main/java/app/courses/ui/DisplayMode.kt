package app.courses.ui

/** How the course list shows its courses: as rows or as grid cells. */
enum class DisplayMode { LIST, GRID }

/** The course list's row kinds, as adapter view types (their ordinals). */
enum class ViewType { CATEGORY, LIST, GRID }

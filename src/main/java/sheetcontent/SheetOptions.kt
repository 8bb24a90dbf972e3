package sheetcontent

/** How a sheet is laid out: over the whole height or not, and whether it can be dragged. */
data class SheetOptions(val fullHeight: Boolean = false, val draggable: Boolean = false)

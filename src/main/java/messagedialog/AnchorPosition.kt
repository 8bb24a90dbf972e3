package messagedialog

/**
 * Where a picker card goes: its start and top offsets inside the content view, in pixels, and its
 * width (the anchor view's width).
 */
class AnchorPosition(val startOffset: Int, val topOffset: Int, val cardWidth: Int)

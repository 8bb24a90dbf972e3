/*
 * Contract a host uses to drive a nested scrolling page: paddings, a target position, scrolling to
 * the top, and view-created and scroll callbacks.
 */
package app.coursedetails

interface NestedScrollable {
    fun setProperPosition(position: Int)

    fun getProperPosition(): Int

    fun scrollToTop()

    fun setTopPadding(padding: Int)

    fun setBottomInset(inset: Int)

    fun setOnViewCreated(callback: (NestedScrollable) -> Unit)

    fun setOnScrollChanged(scrollChangedCallback: (Int) -> Unit)
}

/*
 * Sheet flags; subclasses may override skipping and the peek height of 1.
 */
package app.html

abstract class SheetBehaviorState(var fitToContents: Boolean, var skipCollapsed: Boolean) {
    open val isSkipCollapsed: Boolean
        get() = skipCollapsed

    open val peekHeight: Int
        get() = 1
}

package unit2

import app.ui.BottomSheet

/** A sheet state saved while the sheet was open. */
fun BottomSheet.BottomSheetState.isOpen() = expanded

/** Whether the unit at [index] is done, so the player may move past it. */
fun SingleUnitViewModel.loadUnit(index: Int) = checkUnitCompleted(index)

/** The page's state as the player and the pager name it. */
val UnitContainerViewModel.pageState get() = state

/** The page's unit. */
var UnitContainerViewModel.State.item: course.model.Course?
    get() = unit
    set(value) {
        unit = value
    }

/** Whether the page was reported to the tracker since it was last shown. */
var UnitContainerViewModel.State.tracked: Boolean
    get() = wasLogged
    set(value) {
        wasLogged = value
    }

/** The player's view model, held weakly. */
var UnitContainerViewModel.containerRef: java.lang.ref.WeakReference<SingleUnitViewModel?>
    get() = java.lang.ref.WeakReference(singleUnitViewModel.get())
    set(value) {
        singleUnitViewModel = java.lang.ref.WeakReference(value.get())
    }

/** Sets the bar's title. */
fun com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop.setTitle(text: String?) {
    title = text
}


package com.ixnolor.android.core.application.util.impl

import android.animation.LayoutTransition

class SheetLayoutCallback(val sheetView: DefaultSheetView, val animateLayout: Boolean) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Only a true result (after the animation) unfreezes and re-lays out the sheet; the
        // header, content and show-listener hear of the shown sheet either way.
        if (p1) {
            sheetView.binding.scrollableSheetLayout.isFreezeLayout = false
            if (animateLayout) {
                // Only size changes animate, so views appearing or disappearing switch without a
                // transition.
                sheetView.binding.root.layoutTransition = LayoutTransition().apply {
                    disableTransitionType(LayoutTransition.APPEARING)
                    disableTransitionType(LayoutTransition.DISAPPEARING)
                    enableTransitionType(LayoutTransition.CHANGING)
                }
            }
            sheetView.binding.sheetContainer.forceLayout()
            sheetView.binding.sheetContainer.requestLayout()
            sheetView.binding.sheetContainer.invalidate()
        }
        sheetView.header?.onShow(sheetView)
        sheetView.getContent().onAttach(sheetView)
        sheetView.onShowListener?.invoke(sheetView)
    }
}

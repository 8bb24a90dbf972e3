package com.ixnolor.android.core.application.util.impl

import android.animation.LayoutTransition

class SheetLayoutCallback(val sheetView: DefaultSheetView, val animateLayout: Boolean) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Only a true result unfreezes and re-lays out the container; the dismiss and
        // show-listener calls below run either way.
        if (p1) {
            sheetView.binding.sheetContainer.setFreezeLayout(false)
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
        sheetView.header?.onDismiss(sheetView)
        sheetView.content.onDismiss(sheetView)
        sheetView.onShowListener?.invoke(sheetView)
    }
}

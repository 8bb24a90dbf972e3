/*
 * Collapses the referenced view and then calls its onHeightChanged callback, rereading the weak
 * reference so each step is skipped once the view is gone.
 */
package com.ixnolor.android.core.application.ui.questions

import java.lang.ref.WeakReference

class CollapseAndNotifyAction constructor(private val reference: WeakReference<ExpandableHtmlView>) : (() -> Unit) {
	override fun invoke() {
		reference.get()?.collapse()
		reference.get()?.onHeightChanged?.invoke()
	}
}

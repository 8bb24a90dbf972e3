/*
 * Collapses the referenced expandable view when invoked, and does nothing once that view has been
 * garbage-collected.
 */
package com.ixnolor.android.core.application.ui.questions

import java.lang.ref.WeakReference

class CollapseAction constructor(private val reference: WeakReference<ExpandableHtmlView>) : (() -> Unit) {
	override fun invoke() {
		val view: ExpandableHtmlView = reference.get() ?: return
		view.collapse()
	}
}

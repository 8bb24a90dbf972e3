/*
 * Looks up the ExpandableHtmlViewModel of the fragment that hosts a view group, through Koin, and
 * caches it per delegate instance.
 */
package com.ixnolor.android.core.application.ui.questions

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import androidx.fragment.app.FragmentManager

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelProperty : ReadOnlyProperty<ViewGroup, ExpandableHtmlViewModel?> {
    var value: ExpandableHtmlViewModel? = null

    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): ExpandableHtmlViewModel? {
        return value ?: run {
            // The view is not necessarily hosted inside a fragment
            val fragment: Fragment? = try {
                FragmentManager.findFragment(thisRef)
            } catch (_: Throwable) {
                null
            }
            // A null result is not cached, so each later read tries the lookup again.
            value = fragment?.getViewModel<ExpandableHtmlViewModel>()

            value
        }
    }
}

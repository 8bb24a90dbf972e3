/*
 * Function object that binds an already inflated fragment view to FragmentSearchResultsBinding,
 * for use by the viewBinding delegate.
 */
package app.search3

import android.view.View
import binding.FragmentSearchResultsBinding

object SearchResultsBinder : (View) -> FragmentSearchResultsBinding {
    override fun invoke(view: View): FragmentSearchResultsBinding = FragmentSearchResultsBinding.bind(view)
}

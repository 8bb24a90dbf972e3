/*
 * Back handler that is always enabled and passes each press to the fragment's onBackPressed,
 * ignoring its result.
 */
package app.ui2

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val fragment: BaseFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.onBackPressed()
    }
}

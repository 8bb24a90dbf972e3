/*
 * Base fragment that tints the host activity's status bar, using primary_dark in dark mode and
 * admin_bar_color otherwise. It applies the admin color each time its view is created.
 */
package admin.stats

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui2.BaseFragment
import com.ixnolor.android.application.R

open class StatusBarColorFragment(layoutId: Int) : BaseFragment(layoutId) {
    fun applyStatusBarColor(darkMode: Boolean) {
        // Does nothing while the fragment has no activity or the activity has no window.
        activity?.window?.let {
            it.statusBarColor =
                    if (darkMode)
                        ContextCompat.getColor(it.context, R.color.primary_dark)
                    else
                        ContextCompat.getColor(it.context, R.color.admin_bar_color)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarColor(darkMode = false)
    }
}

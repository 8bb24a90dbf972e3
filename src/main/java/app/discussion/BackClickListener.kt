package app.discussion

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The back button of a screen (kind 2: the password-reset screen): a tap goes back as the
 * device's back key does.
 */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("DEPRECATION")
        fragment.activity?.onBackPressed()
    }
}

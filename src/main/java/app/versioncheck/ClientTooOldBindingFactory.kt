/*
 * Builds the binding for the client-too-old screen from its root view. It passes the root and each
 * of six resource IDs to r0_2.E and casts each result to its expected view type. A null result
 * throws NullPointerException naming the ID's resource name, so a layout that lacks any required
 * view fails at bind time. The root is cast to ConstraintLayout, and the results go to the binding
 * constructor in a fixed positional order.
 */
package app.versioncheck

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import binding.FragmentClientTooOldBinding
import com.ixnolor.android.application.R

object ClientTooOldBindingFactory : (View) -> FragmentClientTooOldBinding {
    override fun invoke(view: View): FragmentClientTooOldBinding {
        val id_buttonUpdate = R.id.button_update
        // A non-null result of the wrong type makes this cast throw ClassCastException instead of
        // the NullPointerException.
        val buttonUpdate = r0_2.E(view, id_buttonUpdate) as Button? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_buttonUpdate)}")

        val id_guideBottomThird = R.id.guide_bottom_third
        val guideBottomThird = r0_2.E(view, id_guideBottomThird) as Guideline? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_guideBottomThird)}")

        val id_guideTopThird = R.id.guide_top_third
        val guideTopThird = r0_2.E(view, id_guideTopThird) as Guideline? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_guideTopThird)}")

        val id_guideVertical = R.id.guide_vertical
        val guideVertical = r0_2.E(view, id_guideVertical) as Guideline? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_guideVertical)}")

        val id_imageLogo = R.id.image_logo
        val imageLogo = r0_2.E(view, id_imageLogo) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_imageLogo)}")

        val id_textMessage = R.id.text_message
        val textMessage = r0_2.E(view, id_textMessage) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id_textMessage)}")

        // Throws ClassCastException when the root view is not a ConstraintLayout.
        return FragmentClientTooOldBinding(
            view as ConstraintLayout,
            buttonUpdate,
            guideBottomThird,
            guideTopThird,
            guideVertical,
            imageLogo,
            textMessage,
        )
    }
}

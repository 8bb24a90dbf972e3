/*
 * Bundles an avatar's ConstraintLayout Group with its avatar and mask images.
 */
package app.messages.recipients

import android.widget.ImageView
import androidx.constraintlayout.widget.Group

internal data class AvatarView(val group: Group, val avatar: ImageView, val mask: ImageView)

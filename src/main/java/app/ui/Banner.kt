package app.ui

import java.util.UUID

/**
 * Temporary message shown to the user.
 */
interface Banner {

    /**
     * Builds banners and shows them inside an activity. configure registers a callback that
     * receives a Banner. Each created banner gets a random UUID id unless one is passed.
     */
    interface BannerFactory {
        /**
         * Creates a [Banner] with [message] and optional [icon].
         */
        fun create(
            message: CharSequence,
            icon: Int? = null,
            checkableToArchive: Boolean = false,
            ignoreResults: Long? = 5L,
            id: String = UUID.randomUUID().toString(),
            placeholderView: Banner? = null,
            autoAppear: Boolean = true
        ): Banner?

        /**
         * Registers a callback that receives a [Banner].
         */
        fun configure(block: (Banner) -> Unit)

        /**
         * Shows the [banner] inside [activity].
         */
        fun show(activity: androidx.appcompat.app.AppCompatActivity, banner: Banner?)
    }

    /**
     * Removes the banner from view.
     */
    var notificationId: String
    var message: CharSequence
    var iconResId: Int?
    var isDismissable: Boolean
    var isShowing: Boolean

    /** Seconds the banner stays before it dismisses itself; null keeps it up. */
    var duration: Long?

    fun dismiss()
}

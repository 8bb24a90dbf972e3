package app.inappreview

/** The review service's interface name, as its binder reports it. */
object ReviewServiceConstants {
    @JvmField
    val marker = "com.google.android.play.core.inappreview.protocol.IInAppReviewService"
}

package app.inappreview

import android.os.IBinder

/** Turns a connected binder into the review service (null for no binder). */
interface ReviewServiceFactory {
    fun asReviewService(binder: IBinder?): InAppReviewService?
}

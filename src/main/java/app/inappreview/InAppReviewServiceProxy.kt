package app.inappreview

import android.os.IBinder

/** The review service of another process, spoken to through its binder. */
class InAppReviewServiceProxy(private val remote: IBinder) : InAppReviewService {
    override fun asBinder(): IBinder = remote
}

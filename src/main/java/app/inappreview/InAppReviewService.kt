package app.inappreview

import android.os.IInterface

/** The in-app review service of the store app, reached through a binder. */
interface InAppReviewService : IInterface

package app.rx2

import app.util4.AppUtils

/** The mode that screens' streams are delivered in, under the name the screens give it. */
val StreamTransformer: AppUtils
    get() = AppUtils.INSTANCE

package themechange

import android.app.Activity
import android.graphics.Bitmap
import java.lang.ref.WeakReference

/**
 * What a theme change carries from the old main screen to the new one: the old screen's image,
 * the main activity (held weakly) and the callback that ends the snapshot screen once the new
 * main activity is attached.
 */
class ThemeChangeHolder {
    var snapshot: Bitmap? = null
    var dismissCallback: ((Activity?) -> Unit)? = null
    var activityReference: WeakReference<Activity>? = null

    fun currentActivity(): Activity? = activityReference?.get()
}

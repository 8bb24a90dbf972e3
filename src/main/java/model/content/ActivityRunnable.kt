package model.content

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixnolor.android.core.application.ui.ThemeChangeSnapshotActivity
import java.lang.ref.WeakReference
import theme.ThemeChangeManager
import themechange.ThemeChangeHolder

/**
 * Work posted to an activity's UI thread; [kind] picks the job. Kind 2 (THEME_CHANGE_TRIGGERED):
 * the current screen is kept as an image and the snapshot screen is shown over it while the
 * activity takes on the new theme.
 */
class ActivityRunnable(
    private val reference: WeakReference<out Activity>,
    private val activity: Activity,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 2) return
        val current = reference.get() ?: return
        val root = current.window.decorView.rootView
        val holder = ThemeChangeManager.instance as ThemeChangeHolder
        if (root.width > 0 && root.height > 0) {
            val snapshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(snapshot))
            holder.snapshot = snapshot
        }
        activity.startActivity(Intent(activity, ThemeChangeSnapshotActivity::class.java))
        activity.overridePendingTransition(0, 0)
    }
}

/*
 * Shows a still image of the screen from before a theme change while the new theme is applied. On
 * resume, it leaves a dismiss callback in the shared holder and sets the main screen's local night
 * mode. The main screen later invokes that callback, and on destroy this screen clears both the
 * callback and the snapshot.
 */
package com.ixnolor.android.core.application.ui

import android.os.Bundle
import android.widget.ImageView
import app.ui2.OrientationActivity
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import app.access.AccessStateHolder
import theme.ThemeChangeManager
import themechange.ThemeChangeHolder

class ThemeChangeSnapshotActivity : OrientationActivity(R.layout.activity_theme_change_snapshot) {

    private val themeService = this.inject<AccessStateHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setRotationEnabled(allowRotation = true)

        // If there is no stored snapshot or no image view, the screen stays empty.
        val snapshot = (ThemeChangeManager.instance as ThemeChangeHolder).snapshot ?: return
        val imageView = this.findViewById<ImageView?>(R.id.image_last_state) ?: return

        imageView.setImageBitmap(snapshot)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = ThemeChangeManager.instance as ThemeChangeHolder
        holder.dismissCallback = null
        holder.snapshot = null
    }

    override fun onResume() {
        super.onResume()
        val holder = ThemeChangeManager.instance as ThemeChangeHolder
        // Nothing happens unless the holder's current activity is a MainActivity.
        val mainActivity = holder.currentActivity() as? MainActivity ?: return
        val activityRef = WeakReference(this)
        holder.dismissCallback = SnapshotDismissCallback(activityRef)
        mainActivity.delegate.setLocalNightMode(this.themeService.value.getState().toCode())
        this.overridePendingTransition(0, R.anim.fade_out_instant)
    }
}

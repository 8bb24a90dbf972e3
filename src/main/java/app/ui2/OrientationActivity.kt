/*
 * Activity base that stores the rotationEnabled preference. When the preference is true, the
 * activity locks the screen to the sensor-driven form of the orientation it currently shows. When
 * it is false, orientation follows the user setting. onCreate reapplies the lock, so a recreated
 * activity stays fixed to its orientation at launch.
 */
package app.ui2

import app.access.AccessStatusProvider
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Surface
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import navigation.FragmentNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import prefs.Preferences
import android.os.PersistableBundle

/**
 * Активити, которая умеет фиксировать текущую ориентацию экрана
 */
open class OrientationActivity(@LayoutRes layoutResId: Int) : AppCompatActivity(layoutResId), KoinComponent {
    protected val settings: Lazy<FragmentNavigator> = inject()

    /**
     * Сохраняет настройку и, если она включена, фиксирует текущую ориентацию
     * (альбомную или портретную), иначе отдаёт ориентацию на выбор пользователя
     */
    fun setRotationEnabled(allowRotation: Boolean) {
        (AccessStatusProvider.DEFAULT_IMPL as Preferences).rotationEnabled = allowRotation
        if (!allowRotation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            // API 30 and above read the activity's display; older versions use the window
            // manager's default display.
            val rotation = if (Build.VERSION.SDK_INT >= 30) display?.rotation else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay?.rotation
            }
            // Example: rotation 90 or 270 locks to landscape, allowing either landscape side; 0,
            // 180 or a null rotation locks to portrait.
            val orientation = when (rotation) {
                Surface.ROTATION_90, Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
            requestedOrientation = orientation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rotationEnabled = (AccessStatusProvider.DEFAULT_IMPL as Preferences).rotationEnabled
        if (rotationEnabled) {
            setRotationEnabled(true)
        }
    }
}

package app.mapper

import android.content.ComponentName
import android.content.pm.PackageManager

/** Sets a component of the app enabled or disabled (state), without stopping the app. */
fun enableComponent(packageManager: PackageManager, component: ComponentName, state: Int) =
    packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)

package app.util2

import android.content.Context

/** The app's version as its package declares it (versionName; an empty text when the package names none). */
class PackageVersionProvider(private val context: Context) : AppVersionProvider {
    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

/*
 * Deletes the app's cache directory tree on one call and wipes all WebView cookies on the other,
 * using whichever cookie API the running Android version offers.
 */
package app.auth

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.download.DownloadInfo
import app.services.CacheClearer

class CacheCleaner(val context: Context, val config: DownloadInfo) : CacheClearer {
    override fun clearCache() {
        // Deletion is skipped when the cache path is missing or is not a directory.
        if (context.cacheDir.isDirectory) {
            context.cacheDir.deleteRecursively()
        }
    }

    override fun clearCookies() {
        // On API 22 and up, cookies are removed and flushed directly. Older devices need the sync
        // manager started around removal and then synced so that the removal persists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }
}

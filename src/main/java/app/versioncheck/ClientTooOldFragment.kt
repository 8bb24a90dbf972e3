/*
 * Shows a screen saying the client is too old, with a button that opens the app's store listing.
 * The message names the app by its label when the package manager can supply one. A missing
 * activity, any exception or a label that is not a String gives null, which selects the generic
 * message.
 */
package app.versioncheck

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.content.Intent
import android.net.Uri
import app.ui2.BaseFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ClientTooOldFragment : BaseFragment(R.layout.fragment_client_too_old) {

    private val binding by viewBinding(ClientTooOldBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = this.activity?.packageName?.let { packageName ->
            this.activity?.packageManager?.let { packageManager ->
                try {
                    val ai: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
                    // The as? String cast gives null for a CharSequence label that is not a
                    // String, such as styled text, so the unknown-app message is shown.
                    val appName: String? = packageManager.getApplicationLabel(ai) as? String
                    appName
                } catch (e: Throwable) {
                    null
                }
            }
        }
        binding.textMessage.text = if (app != null) {
            // The known-app string is used as a format pattern, and its placeholder receives the
            // app label.
            String.format(getString(R.string.client_too_old_known_appname), app)
        } else {
            getString(R.string.client_too_old_unknown_appname)
        }

        binding.buttonUpdate.setOnClickListener {
            // Opens the app's page in the store app, falling back to the store's web page; a
            // detached fragment has no package name and does nothing.
            val packageName = activity?.packageName ?: return@setOnClickListener
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Throwable) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Every back press returns false.
     */
    override fun onBackPressed(): Boolean = false
}

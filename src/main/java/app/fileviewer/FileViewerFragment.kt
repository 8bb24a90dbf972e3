/*
 * Hosts one file inside a child viewer fragment, between a top toolbar and a bottom toolbar with
 * Open and Download buttons. When the view is created, a single refresh value runs through the
 * view model's load steps, and loaded file details are shown in their primary viewer. The Open
 * button, reload() and video playback errors push loadSubject, and those signals can bring up the
 * secondary viewer. Downloads go through DownloadManager after a write permission check below
 * Android 10. A banner reports the outcome, and its callback re-enables the button, while the
 * file, the disabled flag and the return-from-settings flag live in the view model's uiState.
 */
package app.fileviewer

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import app.rx2.SharedStream
import app.rx2.assignTo
import app.rx2.catchErrors
import app.rx2.subscribeNext
import app.timer.UnitFragment
import app.ui.Banner
import app.ui.Banner.BannerFactory
import app.ui.DialogHost
import app.ui.DialogHost.ActionDialog.DialogAction
import app.ui.MediaCapture
import app.ui2.BaseFragment
import app.bridge2.ContentMapper
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnifiedFileViewerBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.lang.ref.WeakReference
import playback.ui.UnitVideoFragment
import unit.info.UnitInfoMessageFragment
import unit2.UnitContainerViewModel.RefreshParams
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxjava3.subjects.PublishSubject

class FileViewerFragment : BaseFragment(R.layout.fragment_unified_file_viewer) {

    /**
     * Static, so the stream callbacks can swap viewers with only a fragment reference.
     */
    companion object {

        /** Add [viewer] dynamically and attach it to [fragment] */
        internal fun showViewer(fragment: FileViewerFragment, viewer: UnitFragment) {
            // Only info message viewers hide the bottom toolbar, and every other viewer shows it
            // again, because the same toolbar is reused across viewer swaps.
            fragment.binding.toolbarBottom.visibility = when {
                viewer is UnitInfoMessageFragment -> View.GONE
                else -> View.VISIBLE
            }
            // Done at once, so the viewer is attached (its view model at hand) when it is preloaded below.
            fragment.childFragmentManager.commitNow {
                // The tag is computed once from the file name at first use, so every later viewer
                // gets that same tag.
                replace(fragment.binding.container.id, viewer, fragment.downloadTag)
                setReorderingAllowed(true)
            }
            // Held weakly; onBackPressed reads it and does nothing to a viewer that is already
            // gone.
            fragment.currentViewer = WeakReference(viewer)
            // Preload runs before display, and both run after the synchronous commit above.
            viewer.onPreload()
            viewer.onDisplay()
            (viewer as? UnitVideoFragment)?.errorListener = EmitLoadSignalCallback(fragment)
        }

    }

    /**
     * uiState on this view model holds the current file and the download and settings flags that
     * the callbacks read and write.
     */
    val viewModel by viewModel<ViewerState>()
    internal val binding by viewBinding(ViewBindingFactory)

    internal val fileHandler: ContentMapper by inject()
    private val dialogManager: DialogHost by inject()
    internal val permissionChecker: MediaCapture by inject()
    private val snackbarBuilder: BannerFactory by inject()

    /**
     * Starts empty, so a back press before any viewer is shown only navigates up.
     */
    private var currentViewer = WeakReference<UnitFragment>(null)

    /**
     * For example, a file named report.pdf gives "VIEWER_report.pdf", and no file gives
     * "VIEWER_0".
     */
    private val downloadTag: String by lazy {
        "VIEWER_${viewModel.uiState.file?.name ?: 0}"
    }

    // RX
    internal val loadSubject = PublishSubject.create<Unit>()
    /**
     * Emits every button availability change made through setDownloadEnabled.
     */
    internal val enableDownloadSubject = PublishSubject.create<Boolean>()

    /**
     * Keeps the most recently created download banner.
     */
    private var banner: Banner? = null

    /**
     * Navigates up first, then suspends and tears down the current viewer; returning true marks
     * the press as handled.
     */
    override fun onBackPressed(): Boolean {
        settings.navigateUp()
        currentViewer.get()?.onSuspend()
        currentViewer.get()?.onDestroying()
        return true
    }

    /** Leaves the viewer, as the back press does. */
    fun close() {
        onBackPressed()
    }

    /** Shows the current file again, in the secondary viewer (as the Open button does). */
    fun reload() {
        loadSubject.onNext(Unit)
    }

    /** Start file download with [DownloadManager] */
    internal fun startDownload() {
        // Disabled before anything else, so the button cannot be tapped again while this runs; the
        // banner callback turns it back on.
        setDownloadEnabled(false)
        // The result is true only when enqueue returned an id, false when there is no context, no
        // file or no DownloadManager, and null when anything threw.
        try {
            context?.let { context ->
                viewModel.uiState.file?.let { details ->
                    DownloadManager.Request(details.url.toUri())
                        .setTitle(details.name)
                        .setDescription(getString(R.string.attachment_download_started))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            details.name
                        )
                        .let {
                            // getSystemService can return null, which makes the result false.
                            ContextCompat.getSystemService(context, DownloadManager::class.java)
                                ?.enqueue(it)
                        }
                } != null
            } ?: false
        } catch (error: Throwable) {
            // Any failure, such as an unparsable URL, yields null, and the banner then shows the
            // error just as it does for false.
            null
        }.let { result ->
            val reference = WeakReference(this)
            // The callback holds the fragment weakly and re-enables the button only while that
            // button is still attached to a window.
            snackbarBuilder.configure { _ ->
                reference.get()?.let { fragment ->
                    if (fragment.binding.buttonDownload.isAttachedToWindow) fragment.setDownloadEnabled(true)
                }
            }
            // A null result counts as failure here, the same as false.
            banner = when (result == true) {
                true -> snackbarBuilder.create(
                    getString(R.string.unified_file_viewer_download_started),
                    R.drawable.ic_ribbon_completed
                )
                else -> snackbarBuilder.create(
                    getString(R.string.error_download_manager_uri),
                    R.drawable.ic_ribbon_not_passed
                )
            }
        }
    }

    /** Check external storage write permission on older API and trigger file download */
    private fun downloadWithPermissionCheck() {
        // Only below Android 10 (Q) is the permission checked. If it is granted, the download
        // starts. In the isMissing case the view model's tag goes to setCaption. Otherwise the
        // dialog whose ids PermissionDialogClickHandler matches is shown.
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> when {
                permissionChecker.isPermitted(WRITE_EXTERNAL_STORAGE) -> startDownload()
                permissionChecker.isMissing(WRITE_EXTERNAL_STORAGE) -> permissionChecker.setCaption(
                    viewModel.tag,
                    WRITE_EXTERNAL_STORAGE
                )
                else -> dialogManager.createDialog(
                    message = getString(R.string.unified_file_viewer_permission_error),
                    title = getString(R.string.error_permissions_title),
                    id = "DialogPermissions",
                    actions = listOf(
                        DialogAction(getString(R.string.dialog_action_cancel), id = "ButtonCancel"),
                        DialogAction(getString(R.string.dialog_action_app_settings), id = "ButtonAppSettings")
                    )
                )
            }
            else -> startDownload()
        }
    }

    /** Set download button availability to [enable] */
    private fun setDownloadEnabled(enable: Boolean) {
        // The state, the button and the stream are updated together, so they never disagree.
        viewModel.uiState.downloadDisabled = !enable
        binding.buttonDownload.isEnabled = enable
        enableDownloadSubject.onNext(enable)
    }

    override fun onPause() {
        super.onPause()
        // While paused, the banner callback does nothing, so the button is left alone; the next
        // startDownload installs a real callback again.
        snackbarBuilder.configure(IgnoreDialogResult)
    }

    override fun onResume() {
        super.onResume()
        when {
            // PermissionDialogClickHandler sets this flag when the user heads to app settings. It
            // is cleared first, so the check runs once per return.
            viewModel.uiState.returnedFromSettings -> {
                viewModel.uiState.returnedFromSettings = false
                if (permissionChecker.isPermitted(WRITE_EXTERNAL_STORAGE)) startDownload()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners
        // ---------
        binding.toolbarTop.leftButton.setOnClickListener { onBackPressed() }
        binding.buttonDownload.setOnClickListener { downloadWithPermissionCheck() }
        binding.buttonOpen.setOnClickListener { loadSubject.onNext(Unit) }
        // This handler reacts only to the app settings action of the permission dialog.
        dialogManager.onAction(PermissionDialogClickHandler(this))

        // Init
        // ----
        setDownloadEnabled(!viewModel.uiState.downloadDisabled)

        // Rx
        // --
        val refresh = SharedStream.just(RefreshParams(false, false))
        // Shared, so the merge below does not subscribe to the subject on its own.
        val loadStream = loadSubject.share()
        // A single refresh value is mapped to load input, filtered and handled by the view model;
        // it feeds the primary viewer below.
        val load = refresh.map(LoadMapper(viewModel))
            .filter(LoadFilter(viewModel))
            .doOnNext(LoadHandler(viewModel))
        // Open, reload and error signals merge with refresh values that pass RefreshFilter, then
        // go through ReadyFilter before reaching RetryLoadCallback.
        val ready = SharedStream.merge(
            loadStream,
            refresh.filter(RefreshFilter(viewModel)).map(RefreshMapper)
        ).filter(ReadyFilter(viewModel)).map(ReadyMapper).doOnNext(ReadyHandler(viewModel))
        // Permission results reach DownloadOnPermissionCallback, and stream errors are handled
        // through WritePermissionMapper.
        val writePermission = viewModel.writePermissionResultSubject.catchErrors(WritePermissionMapper)

        // Disposable
        // ----------
        load.filter(HasValuePredicate)
            .map(ToFileDetails)
            .subscribeNext(ShowFileCallback(this))
            .assignTo(disposables)
        // Each ready signal shows the secondary viewer for the current file, if there is one.
        ready.subscribeNext(RetryLoadCallback(this)).assignTo(disposables)
        writePermission.subscribeNext(DownloadOnPermissionCallback(this)).assignTo(disposables)
    }

    /**
     * Builds the view binding from the fragment's root view.
     */
    private object ViewBindingFactory : (View) -> FragmentUnifiedFileViewerBinding
        by FragmentUnifiedFileViewerBinding::bind

    /**
     * Banner callback that ignores the banner, installed in onPause.
     */
    private object IgnoreDialogResult : (Banner) -> Unit {

        override fun invoke(banner: Banner) = Unit

    }

}

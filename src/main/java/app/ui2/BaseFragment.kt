/*
 * Base fragment that registers a back handler with the activity's dispatcher on each resume and
 * removes it on pause, so presses reach onBackPressed. onBackPressed hides the keyboard and hands
 * the step to the injected navigator. The ignoreBackPresses flag is kept in saved state and, when
 * it is true at resume, skips that registration. Rx subscriptions live for one view, and side
 * padding is set once, just before the view draws.
 */
package app.ui2

import app.access.AccessStatusProvider
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import prefs.Preferences
import app.ui.ProgressController
import app.ui.TextBinder

open class BaseFragment(@LayoutRes layoutResId: Int) : Fragment(layoutResId) {
    /**
     * Если true - не перехватывать нажатие на кнопку "Назад"
     */
    protected var ignoreBackPresses = false

    /**
     * Invoked once from onCreate after the superclass runs; as a plain field it is not saved, so a
     * recreated fragment starts with it null.
     */
    var onCreateCallback: Function0<Unit>? = null

    /** True when the fragment shows inside another screen's sheet, not as a screen of its own. */
    var embedded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateCallback?.invoke()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps back-press behaviour across recreation; onViewStateRestored reads it back with
        // false as default.
        outState.putBoolean("ignoreBackPresses", ignoreBackPresses)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            ignoreBackPresses = savedInstanceState.getBoolean("ignoreBackPresses", false)
        }
    }

    /**
     * Скрыть экранную клавиатуру
     */
    fun hideKeyboard() {
        // Returns silently when the fragment is detached or has no view.
        val context = context ?: return
        val view = view ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Включает или отключает вращение экрана
     * Работает только в том случае, если текущая активити унаследована от [OrientationActivity]
     * и ориентация не зафиксирована в настройках
     */
    protected fun applyOrientation(lockPortrait: Boolean) {
        // Acts only inside an OrientationActivity; when the stored rotationEnabled flag is true,
        // the lock set by setRotationEnabled stays, otherwise lockPortrait picks portrait or
        // sensor rotation.
        val activity = activity as? OrientationActivity ?: return
        val rotationEnabled = (AccessStatusProvider.DEFAULT_IMPL as Preferences).rotationEnabled
        if (!rotationEnabled) {
            activity.requestedOrientation = if (lockPortrait) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }

    private var backPressCallback: BackPressCallback? = null

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The flag is read only here, so a change made while resumed applies from the next resume;
        // removal in onPause keeps at most one callback registered.
        if (!ignoreBackPresses) {
            backPressCallback = BackPressCallback(this).also {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        backPressCallback?.remove()
        backPressCallback = null
        hideKeyboard()
    }

    @CallSuper
    open fun onBackPressed(): Boolean {
        hideKeyboard()
        // Если сработал обработчик события, возвращаем true
        settings.popTo()
        return true
    }

    /**
     * Применить горизонтальные отступы перед отрисовкой view
     */
    protected open fun applyPaddingWhenLaidOut(view: View, applyPaddingTo: View? = null) {
        // Runs once after layout, when widths are known; the width comes from applyPaddingTo if
        // given, else view, but the padding is always set on view.
        OneShotPreDrawListener.add(view, PaddingRunnable(view, this, applyPaddingTo, view))
    }

    val settings: FragmentNavigator by inject()

    internal val contentService: ProgressController by inject()
    
    private val dialogManager: TextBinder by inject()

    var disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables.clear()
        // Replaced because onDestroyView disposes the previous container, and a disposed
        // CompositeDisposable disposes anything added later.
        disposables = ll.a_2()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    fun bindText(view: TextView, html: String, removeButtonWhenFocused: Boolean = false, callback: Function0<Unit>? = null) {
        dialogManager.bind(html, view, removeButtonWhenFocused, lifecycleScope, callback)
    }

    private class PaddingRunnable(
        private val view: View,
        private val fragment: BaseFragment,
        private val applyTo: View?,
        private val paddedView: View
    ) : Runnable {
        override fun run() {
            // Example: a 1200 px wide view on a landscape tablet gets 120 px start and end
            // padding; otherwise both sides become 0, with top and bottom kept.
            val padding = if (fragment.contentService.isTablet() && fragment.contentService.isLandscape()) {
                val appliedView = applyTo ?: view
                appliedView.width * .1f
            } else {
                0f
            }
            paddedView.setPadding(padding.toInt(), paddedView.paddingTop, padding.toInt(), paddedView.paddingBottom)
        }
    }
}

/*
 * Shows an error dialog through DefaultDialogPresenter for a no-connection ApiException and reads
 * its title, message and first action from the fragment's view. Tapping that action reports
 * "dialogId:OK_BUTTON" to the onAction callback and removes the dialog from the presenter. Koin is
 * started inside the test with the activity's application and stopped after each test.
 */
package com.ixnolor.android.core.application.util.impl.dialog_presenter

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiException
import app.error.ApiErrorModel
import app.ui.DialogHost
import app.ui.ErrorMessageMapper
import com.ixnolor.android.application.R
import messagedialog.MessageDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultDialogPresenterTest {

    /**
     * startKoin sets up a global context, and a second start without a stop throws, so each test
     * must end here.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun errorDialogShowsTheErrorsTextAndReportsTheTappedAction() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Started after the activity is built, so that activity's application is handed to Koin.
        startKoin { androidContext(activity.application) }
        val presenter = DefaultDialogPresenter(ErrorMessageMapper(activity))
        // The presenter is given the activity before any dialog is created.
        presenter.show(activity)
        val answers = mutableListOf<String>()
        // Records each tapped action as the dialog id and action id joined by a colon.
        presenter.onAction { dialog, action -> answers += "${dialog.id}:${action.id}" }

        val dialog = presenter.createErrorDialog(ApiException(ApiErrorModel.NoConnection, null)) as MessageDialogFragment
        // Idling lets the fragment transaction run, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertEquals("You are offline", view.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("Check your internet connection and try again.", view.findViewById<TextView>(R.id.text_message).text.toString())
        // While open, the dialog can be found by its id.
        assertEquals(dialog, presenter.findDialog(dialog.id))

        // The first child of the actions layout is the only action this dialog is checked for.
        val ok = view.findViewById<android.view.ViewGroup>(R.id.layout_actions).getChildAt(0) as Button
        assertEquals("OK", ok.text.toString())
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("${dialog.id}:OK_BUTTON"), answers)
        // After the tap the presenter no longer finds the dialog.
        assertNull(presenter.findDialog(dialog.id))
    }
}

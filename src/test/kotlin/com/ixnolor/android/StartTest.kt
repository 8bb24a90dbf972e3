package com.ixnolor.android

import android.view.View
import app.di.KoinContext
import app.login.LoginRepository
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.AppStartOnStandIn

/**
 * The app's start as the manifest declares it: MainApplication fills its containers, MainActivity asks the
 * SessionPresenter for the first screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppStartOnStandIn() {

    @Test
    fun withoutASessionTheLoginScreenComesFirst() {
        val activity = start()
        assertEquals("LOGIN", activity.topTag())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_domain).visibility)
    }

    @Test
    fun withASessionTheMainTabsComeFirst() {
        signIn()
        assertTrue(!KoinContext.koinApplication.koin.get<LoginRepository>().getSessionId().isNullOrEmpty())

        val activity = start()
        assertEquals("MAIN_TABS", activity.topTag())
    }
}

package com.ixnolor.android

import android.view.View
import app.api.awaitOnMain
import app.api.requestThroughContainer
import app.auth2.LoginResult
import app.di.KoinContext
import app.download.DownloadInfo
import app.login.LoginRepository
import app.network2.NetworkParameters
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import host.AppStartOnStandIn
import stubs.server.StandInServer
import unit.UnitController
import java.io.File

/**
 * The app's start as the manifest declares it: MainApplication fills its containers, MainActivity asks the
 * SessionPresenter for the first screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppStartOnStandIn() {

    companion object {
        private val standIn = StandInServer(File("stubs/data/seed.json")).start()

        @AfterClass
        @JvmStatic
        fun stopServer() = standIn.stop()
    }

    override val server get() = standIn

    private fun topTag(activity: MainActivity) =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }?.tag

    @Test
    fun withoutASessionTheLoginScreenComesFirst() {
        val activity = start()
        assertEquals("LOGIN", topTag(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_domain).visibility)
    }

    @Test
    fun withASessionTheMainTabsComeFirst() {
        // signed in as the app does it, before MainActivity starts: the organisation's domain as the domain map names
        // it (looked up through the configured domain's runner, as before anyone types a domain), then the learner's
        // credentials through the platform's user session, which keeps the server's session
        val koin = KoinContext.koinApplication.koin
        val parameters = koin.get<NetworkParameters>()
        parameters.setDomain(koin.get<DownloadInfo>().source)
        parameters.setDomain(requestThroughContainer { it.getDomainMap(koin.get<DownloadInfo>().domainMapUrl, "academy") }.data!!.url)
        assertEquals(LoginResult.LoginCancelled, awaitOnMain(koin.get<UnitController>().loadNext("learner", "learn123")))
        assertTrue(!koin.get<LoginRepository>().getSessionId().isNullOrEmpty())

        val activity = start()
        assertEquals("MAIN_TABS", topTag(activity))
    }
}

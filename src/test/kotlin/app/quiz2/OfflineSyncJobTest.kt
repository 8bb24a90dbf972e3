package app.quiz2

import android.net.ConnectivityManager
import app.database.CoursesDatabase
import app.di.KoinContext
import app.ui.Navigator
import course.model.OutcomeStatus
import host.AppStartOnStandIn
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * Offline sync from the app's start: a unit's result reported while the network is down is kept on the device, and
 * the content synchronizer (ContentSyncManager) sends it to the stand-in (submitunits) when the network comes back.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineSyncJobTest : AppStartOnStandIn() {

    @After
    fun clearSyncInterval() {
        System.clearProperty("app.sync.interval")
    }

    /** The device's network goes or comes back (the stand-in can't be reached while it is gone). */
    private fun network(up: Boolean) {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        server.reachable = up
        connectivity.setDefaultNetworkActive(up)
        connectivity.networkCallbacks.forEach { if (up) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1)) }
    }

    @Test
    fun aResultReportedOfflineReachesTheStandInWhenTheNetworkIsBack() {
        System.setProperty("app.sync.interval", "0")
        signIn()
        start()
        network(false)
        // the test unit 106 finished offline reports its result as a unit's page does (the unit result reporter)
        GlobalContext.get().get<Navigator.FlowFactory>().create(106, {}, {})
            .openWithOptions(60, 0, OutcomeStatus.completed, false, null, null, null, null, null)
        val db = KoinContext.koinApplication.koin.get<CoursesDatabase>()
        assertTrue("the result is kept on the device", waitFor { db.getUnits().any { it.unitId == 106 } })
        assertNull(server.unitProgress("learner", 106)?.get("status"))

        network(true)
        assertTrue("the stand-in gets it", waitFor { server.unitProgress("learner", 106)?.get("status") == "completed" })
        assertTrue("it is no longer kept", waitFor { db.getUnits().none { it.unitId == 106 } })
    }
}

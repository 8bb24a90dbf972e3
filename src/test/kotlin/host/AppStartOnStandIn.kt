package host

import android.os.Looper
import app.di.KoinContext
import app.repository.pointAtStandIn
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * A test of the app as it starts from its manifest (MainApplication fills its containers, then MainActivity), with
 * its settings pointed at the server stand-in [server]; the containers are closed after each test.
 */
abstract class AppStartOnStandIn {
    protected abstract val server: StandInServer

    @Before
    fun pointAtTheStandIn() = pointAtStandIn(server)

    @After
    fun closeTheContainers() {
        stopKoin()
        KoinContext.koinApplication.close()
    }

    protected fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}

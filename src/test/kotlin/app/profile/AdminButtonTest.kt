/*
 * Checks that AdminViewFunction pushes the ADMIN_VIEW route onto the navigator only for a profile
 * whose permissions include admin. The navigator is a dynamic proxy that records the id of each
 * pushed descriptor and returns null for every call. The ViewModel's other two dependencies are
 * proxies that answer null to everything.
 */
package app.profile

import app.auth2.UserService
import app.network2.NetworkParameters
import app.screen.factories.Route
import app.util.optional.Nullable
import navigation.FragmentDescriptor
import navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import profile.ProfileData
import java.lang.reflect.Proxy

/** The profile's admin button leads to the domain statistics for administrators only. */
class AdminButtonTest {

    private val pushed = mutableListOf<Any?>()

    /**
     * Every method of this proxy returns null, so it only suits dependencies the test never relies
     * on for a real value.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val router = Proxy.newProxyInstance(FragmentNavigator::class.java.classLoader, arrayOf(FragmentNavigator::class.java)) { _, method, args ->
        if (method.name == "pushFragment") pushed += (args[0] as FragmentDescriptor).id
        null
    } as FragmentNavigator

    private val model = ProfileViewModel(router, unused<NetworkParameters>(), unused<UserService>())

    @Test
    fun onlyAnAdministratorOpensTheStatistics() {
        AdminViewFunction(model).apply(Unit, Nullable(ProfileData(id = 1, permissions = ProfilePermissions(learner = true))))
        AdminViewFunction(model).apply(Unit, Nullable(null))
        // Neither a learner-only profile nor an empty Nullable pushes anything.
        assertEquals(emptyList<Any?>(), pushed)

        AdminViewFunction(model).apply(Unit, Nullable(ProfileData(id = 2, permissions = ProfilePermissions(admin = true))))
        assertEquals(listOf<Any?>(Route.ADMIN_VIEW), pushed)
    }
}

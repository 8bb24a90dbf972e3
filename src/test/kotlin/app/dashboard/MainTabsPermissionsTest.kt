package app.dashboard

import app.access.AccessStatusProvider
import app.access.impl.AccessStatusProviderImpl
import app.auth2.ActivityRepository
import app.auth2.UserService
import app.profile.ProfilePermissions
import app.screen.factories.Route
import app.util.optional.Nullable
import navigation.FragmentNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import profile.ProfileData
import java.lang.reflect.Proxy

/** The main tabs shown for the signed-in user's permissions, and the tab they start on. */
class MainTabsPermissionsTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val model = MainTabsViewModel(unused<FragmentNavigator>(), unused<UserService>(), unused<ActivityRepository>())

    private val provider = AccessStatusProvider.DEFAULT_IMPL as AccessStatusProviderImpl

    @After
    fun signOut() {
        provider.userIsAdmin = false
    }

    private fun signIn(permissions: ProfilePermissions?, admin: Boolean) {
        provider.userIsAdmin = admin
        ProfilePermissionsMapper(model)(Nullable(ProfileData(id = 1, permissions = permissions)))
    }

    @Test
    fun tabsFollowThePermissionsAndAdministratorsStartOnTheProfile() {
        // Messages only: no discussions tab; a learner starts on the courses.
        signIn(ProfilePermissions(learner = true, primaryPermission = true), admin = false)
        assertEquals(listOf(Route.COURSE_LIST, Route.UNIFIED_SEARCH, Route.MESSAGES, Route.PROFILE), model.visibleTabs)
        assertEquals(0, MainTabsViewModel.initialTabIndex(model))

        // No profile permissions at all: courses, search and profile.
        signIn(null, admin = false)
        assertEquals(listOf(Route.COURSE_LIST, Route.UNIFIED_SEARCH, Route.PROFILE), model.visibleTabs)

        // An administrator with both: every tab, starting on the profile (the last).
        signIn(ProfilePermissions(admin = true, primaryPermission = true, secondaryPermission = true), admin = true)
        assertEquals(listOf(Route.COURSE_LIST, Route.UNIFIED_SEARCH, Route.MESSAGES, Route.DISCUSSIONS, Route.PROFILE), model.visibleTabs)
        assertEquals(4, MainTabsViewModel.initialTabIndex(model))
    }
}

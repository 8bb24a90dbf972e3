package domainuser

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import host.seedWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The administrator's list of the domain's users, with more users than a page (the app asks for 100): scrolling to
 * the end brings the next page from the stand-in below the first; a tap on a user opens their profile.
 */
@RunWith(RobolectricTestRunner::class)
class DomainUsersTest : AppStartOnStandIn() {

    companion object {
        // users 4 to 103 ("User 10" first) after the seed's three in name order: the last page holds them, the page before it the seed's three
        // and user 104, whose name is empty (the first in name order)
        private val moreThanAPage = seedWith("\n ],\n \"courses\": [", (4..103).joinToString("") {
            ",\n  {\"id\": $it, \"login\": \"user$it\", \"password\": \"pass$it\", \"email\": \"user$it@example.test\", \"nameFormatted\": \"User $it\"}"
        } + ",\n  {\"id\": 104, \"login\": \"user104\", \"password\": \"pass104\", \"email\": \"user104@example.test\", \"nameFormatted\": \"\"}" +
            "\n ],\n \"courses\": [")
    }

    override val seed get() = moreThanAPage

    private fun MainActivity.list(): RecyclerView? = findViewById(R.id.users_recycler_view)

    private fun MainActivity.userRows(): List<View> = list()?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
        .filter { it.findViewById<TextView>(R.id.text_view_domain_user_name) != null }

    private fun MainActivity.userNames() = userRows().map { it.findViewById<TextView>(R.id.text_view_domain_user_name).text.toString() }

    /** Signs in as the administrator and opens the users from the profile tab's admin view. */
    private fun toUsers(): MainActivity {
        signIn(username = "admin", password = "admin123")
        val activity = start()
        activity.tap(R.id.nav_profile_frame_layout)
        assertTrue("the admin button shows", waitFor { activity.findViewById<View>(R.id.admin_view_button)?.isShown == true })
        activity.tap(R.id.admin_view_button)
        assertTrue("the users button shows", waitFor { activity.findViewById<View>(R.id.view_users_button_container)?.isShown == true })
        activity.tap(R.id.view_users_button)
        assertTrue("the first page shows: ${activity.userNames()}", waitFor { "User 10" in activity.userNames() })
        return activity
    }

    @Test
    fun scrollingToTheEndBringsTheNextPage() {
        val activity = toUsers()
        assertTrue("the first page is the last 100 by name", "Lena Learner" !in activity.userNames())
        assertTrue("the next page comes below: ${activity.userNames()}", waitFor {
            activity.list()!!.scrollBy(0, 100_000)
            activity.userNames().takeLast(3) == listOf("Adam Admin", "Ivan Instructor", "Lena Learner")
        })
        assertTrue("the user with no name is listed above them: ${activity.userNames()}", waitFor {
            activity.list()!!.scrollBy(0, -100)
            "" in activity.userNames()
        })
    }

    @Test
    fun aPausedListShowsItsUsersWhenItResumes() {
        val activity = toUsers()
        val users = activity.shown<DomainUsersFragment>()!!
        val shown = users.infiniteScroller.adapter.items.toList()
        listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED).forEach { users.parentFragmentManager.beginTransaction().setMaxLifecycle(users, it).commitNow() }
        assertTrue("the users are still listed", users.infiniteScroller.adapter.items == shown)
    }

    @Test
    fun aTappedUserOpensTheirProfile() {
        val activity = toUsers()
        activity.userRows().first { it.findViewById<TextView>(R.id.text_view_domain_user_name).text == "User 10" }.performClick()
        val email = { activity.findViewById<TextView>(R.id.text_view_email)?.text?.toString() }
        assertTrue("the profile shows the stand-in's e-mail: ${email()}", waitFor { email() == "user10@example.test" })
        assertEquals("User 10", activity.findViewById<TextView>(R.id.text_view_name).text.toString())
    }
}

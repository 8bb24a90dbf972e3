package admin.stats

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An administrator's statistics and the domain's users, from the profile tab; a search replaces the list. */
@RunWith(RobolectricTestRunner::class)
class AdminScreenTest : AppStartOnStandIn() {

    private fun MainActivity.userNames(): List<String> {
        val list = findViewById<RecyclerView>(R.id.users_recycler_view)
        // Only children the RecyclerView has laid out are read, so users scrolled off screen are
        // missing. Rows without a name view are skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.text_view_domain_user_name)?.text?.toString() }
    }

    /** Whether a screen with the route [tag] is shown (the tabs' screens stand in their tab's container). */
    private fun MainActivity.showing(tag: String): Boolean {
        // Searches depth first through each fragment's child manager, so a visible match at any
        // nesting depth counts.
        fun find(fm: androidx.fragment.app.FragmentManager): Boolean =
            fm.fragments.any { (it.tag == tag && it.isVisible) || find(it.childFragmentManager) }
        return find(supportFragmentManager)
    }

    /** The screens and the texts shown, for a failure's message. */
    private fun MainActivity.shown(): String {
        // Writes each fragment as class/tag/visibility, prefixed by one > for each level of
        // nesting.
        fun tree(fm: androidx.fragment.app.FragmentManager, d: String): String =
            fm.fragments.joinToString("") { "$d${it.javaClass.simpleName}/${it.tag}/${it.isVisible} " + tree(it.childFragmentManager, "$d>") }
        // Walks the whole view hierarchy and keeps the non-blank texts of TextViews that are
        // shown.
        fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString()?.takeIf { it.isNotBlank() })
        return tree(supportFragmentManager, "") + texts(window.decorView)
    }

    @Test
    fun anAdministratorSeesTheStatisticsAndSearchesTheUsers() {
        // Credentials are set before start, so the app opens already signed in as the
        // administrator.
        signIn(username = "admin", password = "admin123")
        val activity = start()
        activity.tap(R.id.nav_profile_frame_layout)
        waitFor { activity.findViewById<android.view.View>(R.id.admin_view_button)?.isShown == true }.let { assertTrue("the admin button shows: ${activity.shown()}", it) }
        activity.tap(R.id.admin_view_button)
        waitFor { activity.showing("ADMIN_VIEW") }.let { assertTrue("the statistics open: ${activity.shown()}", it) }
        val first = { activity.findViewById<TextView>(R.id.title_text_view_first)?.text?.toString() }
        // Active users is the title of the first statistic, the same title DomainStatisticsTest
        // reads from the seed.
        assertTrue("the statistics show: ${first()}", waitFor { first() == "Active users" })

        assertTrue("the users button shows", waitFor { activity.visible(R.id.view_users_button_container) })
        activity.tap(R.id.view_users_button)
        waitFor { activity.showing("DOMAIN_USERS") }.let { assertTrue("the users open: ${activity.shown()}", it) }
        // containsAll rather than equality, since the first page may list more users than these
        // three.
        assertTrue("the first page lists the users: ${activity.userNames()}", waitFor { activity.userNames().containsAll(listOf("Adam Admin", "Lena Learner", "Ivan Instructor")) })

        activity.type(R.id.edit_search, "lena")
        // Equality here, because after the search only the matching user may remain, with nothing
        // left from the earlier list.
        assertTrue("a search replaces the list: ${activity.userNames()}", waitFor { activity.userNames() == listOf("Lena Learner") })
    }
}

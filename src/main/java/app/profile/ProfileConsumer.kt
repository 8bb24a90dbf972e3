/*
 * Fills the profile fragment from each emitted profile. Text fields and the admin button are set
 * through the binding, and points, level, badges and course progress go through the fragment's
 * helpers. The only state kept between calls is whether a profile was already shown, which decides
 * whether later updates animate.
 */
package app.profile

import android.view.View
import app.badge.BadgeItemViewModel
import app.course.progress.ProgressSummary
import app.util.optional.Nullable
import io.reactivex.rxjava3.functions.Consumer
import profile.Profile

/**
 * Shows a loaded profile: name, e-mail, the domain, points and level, badges, course progress, and
 * the admin button for administrators. The first profile shows without animation.
 */
class ProfileConsumer(private val fragment: ProfileFragment, private val output: ProfileViewModel.Output) : Consumer<Nullable<Profile>> {
    /**
     * Set by the first non-empty value; an empty value returns before touching it.
     */
    private var shown = false

    override fun accept(value: Nullable<Profile>) {
        val profile = value.value ?: return
        // Read before shown is set, so the first profile gets false and every later one true.
        val animate = shown
        shown = true
        fragment.binding.apply {
            profileName.text = profile.displayName()
            profileEmail.text = profile.email
            profilePortal.text = output.host
            adminViewButton.visibility = if (profile.permissions?.admin == true) View.VISIBLE else View.GONE
        }
        val gamification = profile.gamification
        fragment.setPointsVisible(gamification?.points() != null)
        fragment.setLevelVisible(gamification?.level() != null)
        // Missing points or level count as 0; their rows were hidden just above.
        fragment.animateCount(fragment.binding.profilePointsNumber, gamification?.points() ?: 0, animate)
        fragment.animateCount(fragment.binding.profileLevelNumber, gamification?.level() ?: 0, animate)
        val badges = gamification?.badges().orEmpty()
        // Visibility follows whether the badge list exists, so an empty list still shows the row
        // with "0".
        fragment.setBadgesVisible(gamification?.badges() != null)
        fragment.binding.profileBadgesNumber.text = badges.size.toString()
        fragment.badgesSubject.onNext(badges.map { BadgeItemViewModel(it) })
        // Without course progress, the stats and progressSummary keep what an earlier profile set.
        profile.courseProgress?.let {
            val summary = ProgressSummary(it.getFinalGrade(), it.getQuizGrade(), it.getMidtermGrade(), it.getExamGrade())
            fragment.progressSummary = summary
            fragment.renderProfileStats(summary, animate)
        }
    }
}

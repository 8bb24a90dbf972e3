/*
 * Applies a loaded course and its unit list to the course player fragment. The course is handed to
 * the pager adapter. The first load attaches that adapter to the pager, while later loads refresh
 * each non-visible unit page from it. If any units arrived, the navigator and the visible page are
 * refreshed, and a pending refresh is re-run after a delay.
 */
package unit2

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import course.progress.Course
import model.content.UiThread
import course.model.Course as CourseUnit

class CourseLoadedHandler(val fragment: CoursePlayerFragment) : (Pair<Course, List<CourseUnit>>) -> Unit {

    override fun invoke(
        result: Pair<Course, List<CourseUnit>>
    ) {

        val newAdapterItems = result.second

        fragment.adapter.course = result.first

        // A null adapter marks the first load; later loads reuse the adapter already attached.
        if (fragment.binding().viewPagerUnit.getAdapter() == null) {

            try {

                fragment.binding().viewPagerUnit.adapter = (fragment.adapter)
            } catch (throwable: Throwable) {

                /**
                 * Assigning the adapter failed: call s(3) on the adapter and assign it once more.
                 */
                fragment.adapter.stateRestorationPolicy = StateRestorationPolicy.PREVENT

                // This second assignment is not guarded, so a repeated failure propagates to the
                // caller.
                fragment.binding().viewPagerUnit.adapter = fragment.adapter
            }
        } else {

            // Update every other unit page with the reloaded data.
            fragment.findCurrentUnitFragment()?.let { currentlyVisibleFragment ->

                val fragments = fragment.childFragmentManager.fragments

                fragments.forEach { adapterFragmentInstance ->

                    if (adapterFragmentInstance is CourseUnitFragment && adapterFragmentInstance != currentlyVisibleFragment) {

                        with(adapterFragmentInstance) {

                            // A null tag yields an empty string; otherwise the tag and "f" are
                            // passed to up.s_2.T0, and its result is what gets parsed below.
                            val tag = with(getTag() ?: "") {

                                if (getTag() == null) {

                                    return@with ""
                                }

                                up.s_2.T0(this, "f")
                            }

                            if (!up.o_2.u0(tag)) {

                                // Integer.parseInt throws NumberFormatException for non-numeric
                                // text, and a null from findUnit leaves the page's current unit as
                                // it was.
                                fragment.adapter.findUnit(Integer.parseInt(tag)).let { unit ->

                                    if (unit != null) {

                                        unitViewModel().unit = unit
                                    }
                                }
                            }

                            showLoading(false)

                            showSubmitting(false)

                            showContent(true)

                            events.post(UnitFragmentEvent.StateUpdate(true, false))
                        }
                    }
                }
            }
        }

        // An empty unit list skips the navigator and visible-page refresh.
        if (newAdapterItems.isNotEmpty()) {

            fragment.navigator?.let {

                /**
                 * Point the completion bar at the unit now shown, since the course data has just been updated.
                 */
                it.unit = fragment.getCurrentUnit()
            }

            fragment.findCurrentUnitFragment()?.let { UiThread.runOnMain(RefreshUnitPageAction(it)) }
        }

        if (fragment.refreshPending) {

            val refreshAction = RefreshCourseAction(fragment)

            // The refresh runs on the main looper 400 ms later; the flag is cleared right away, so
            // one pending request yields one refresh.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable(refreshAction),
                400L
            )

            fragment.refreshPending = false
        }
    }
}

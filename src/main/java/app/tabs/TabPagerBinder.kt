/*
 * Wires a ViewPager2, its TabPagerAdapter and a TabLayout together in one attach call. A
 * page-change callback works out which page the pager is heading to and passes that fragment to
 * adapter.onFragmentReady, and it rebinds the adapter's scroll listener when a page is selected.
 * Tab listeners scroll the current page to the top on reselect and switch custom TextView tabs
 * between bold dark and normal disabled styles. A TabLayoutMediator using CallbackAdapter then
 * links tabs to pages.
 */
package app.tabs

import android.graphics.Typeface
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixnolor.android.application.R
import extensions.findFragmentAt
import app.coursedetails.NestedScrollable
import androidx.core.content.ContextCompat
import app.util3.CommonUtils

class TabPagerBinder {

    companion object {

        fun attach(viewPager: ViewPager2, adapter: TabPagerAdapter, tabLayout: TabLayout, screenWidth: Int) {
            viewPager.adapter = adapter

            // While the pager moves, reports the page it is heading to.
            viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                // onPageScrolled does not receive the scroll state, so it is kept here, starting
                // as idle.
                private var scrollState = ViewPager2.SCROLL_STATE_IDLE
                override fun onPageScrollStateChanged(state: Int) {
                    scrollState = state
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (scrollState == ViewPager2.SCROLL_STATE_IDLE) return
                    // When the pager is not being dragged, for example while settling, currentItem
                    // is already the destination.
                    val target = if (scrollState != ViewPager2.SCROLL_STATE_DRAGGING) {
                        viewPager.currentItem
                    } else if (position == viewPager.currentItem) {
                        // Dragging towards the following page, if there is one
                        if (!(positionOffset > 0f) || position >= adapter.itemCount - 1) return
                        // On page 2 of 5, dragging towards page 3 gives position 2 with offset
                        // 0.3, so the target is 3; a zero offset, or being on the last page,
                        // reports nothing.
                        position + 1
                    } else {
                        // Dragging back gives the previous page as position, so on page 2 the
                        // target is 1.
                        position
                    }
                    // If the pager is not hosted by a fragment, findFragment throws and the
                    // callback ends quietly.
                    val fm = try { FragmentManager.findFragment<androidx.fragment.app.Fragment>(viewPager).childFragmentManager } catch (e: Throwable) { null }
                        ?: return
                    val frag = viewPager.findFragmentAt(target, fm) as? NestedScrollable
                        ?: return
                    // Can fire on every scroll frame for the same target.
                    adapter.onFragmentReady?.invoke(frag)
                }

                override fun onPageSelected(selectedPage: Int) {
                    // Uses the fragment the adapter last recorded as current, not selectedPage.
                    adapter.bindCurrentFragment()
                }
            })

            tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    adapter.currentFragment?.get()?.scrollToTop()
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only custom tab views that are TextViews are restyled, and default tab views
                    // stay unchanged.
                    tab?.customView
                        ?.let { it as? TextView }
                        ?.also {
                            it.setTypeface(null, Typeface.BOLD)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.text_color_dark))
                        }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView
                        ?.let { it as? TextView }
                        ?.also {
                            it.setTypeface(null, Typeface.NORMAL)
                            it.setTextColor(ContextCompat.getColor(it.context, R.color.disabled))
                        }
                }
            })

            // Attached last because TabLayoutMediator.attach throws if the pager has no adapter
            // yet.
            TabLayoutMediator(tabLayout, viewPager, CallbackAdapter(adapter, screenWidth)).attach()
        }
    }
}

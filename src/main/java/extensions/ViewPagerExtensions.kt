package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The page fragment at [position] of a pager whose FragmentStateAdapter keeps item ids equal to
 * positions (it tags each page "f" + item id); null when that page is not created.
 */
fun ViewPager2.findFragmentAt(position: Int, fragmentManager: FragmentManager): Fragment? =
    fragmentManager.findFragmentByTag("f$position")

/*
 * Moves the unit pager to the selected position, except once after skipNextPageSync is set, which
 * it then clears.
 */
package unit2

class PageSelectedHandler(val fragment: CoursePlayerFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {

        if (fragment.skipNextPageSync) {

            fragment.skipNextPageSync = false
        } else {

            fragment.binding().viewPagerUnit.setCurrentItem(position, false)
        }
    }
}

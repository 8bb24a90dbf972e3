/*
 * Declares an abstract UnitFragment that passes its view resource id through and adds nothing.
 */
package app.timer

abstract class SimpleUnitFragment(viewResId: Int) : UnitFragment(viewResId)

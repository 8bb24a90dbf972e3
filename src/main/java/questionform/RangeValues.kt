/*
 * Holds optional start and end bounds, both null by default.
 */
package questionform

import app.threading.Bounds

class RangeValues(override var start: Int? = null, override var end: Int? = null) : Bounds

/*
 * Builds a form summary whose description is the description data's text and whose limit is the
 * value of its last limit, or null if there are none.
 */
package questionform

import app.threading.Bounds
import app.threading.Summary
import app.threading.Visibility
import description.DescriptionData

class QuestionFormData(
	override var visibility: Visibility,
	range: RangeValues?,
	override var title: String,
	descriptionData: DescriptionData
) : Summary {
	override var range: Bounds? = range
	override var description = descriptionData.text
	override var limit: Int? = descriptionData.limits.lastOrNull()?.value
}

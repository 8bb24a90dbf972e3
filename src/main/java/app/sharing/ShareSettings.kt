/*
 * Groups recipients by access role as viewers, editors, owners and commenters, alongside nullable
 * notify-on-share and locked flags.
 */
package app.sharing

/**
 * Describes share settings.
 */
interface ShareSettings {

	/**
	 * Each role list is nullable, so null here is a separate state from an empty list.
	 */
	val viewers: List<Recipient>?

	val editors: List<Recipient>?

	val owners: List<Recipient>?

	val commenters: List<Recipient>?

	var isNotifyOnShare: Boolean?

	var isLocked: Boolean?
}

package app.sharing

/**
 * Describes lists of recipients
 */
interface RecipientLists {

	/**
	 * Every list here is nullable, so callers must handle null apart from empty.
	 */
	val emails: List<String>?

	val groupNames: List<String>?

	val domains: List<String>?

	val tags: List<String>?

	val names: List<String>?

	val ids: List<String>?
}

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

	/** A discussion's audience by id: users, groups, branches, courses, categories, roles. */
	fun getUserIds(): List<String>?

	fun getGroupIds(): List<String>?

	fun getBranchIds(): List<String>?

	fun getCourseIds(): List<String>?

	fun getCategoryIds(): List<String>?

	fun getRoleIds(): List<String>?
}

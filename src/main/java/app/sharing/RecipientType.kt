package app.sharing

/**
 * Identifies what type of recipient a recipient is.
 */
enum class RecipientType {

	/**
	 * Recipient type is not yet known
	 */
	unknown,

	/**
	 * Recipient represents a course
	 */
	course,

	/**
	 * Recipient represents a group of users
	 */
	group,

	/**
	 * Recipient represents a branch
	 */
	branch,

	/**
	 * Recipient represents a single individual user.
	 * [Recipient.id] of the recipient will be the user id.
	 */
	user,

	/**
	 * Recipient represents all the users within the system
	 */
	all_users,

	/**
	 * Recipient represents all the system admins
	 */
	system_admins
}

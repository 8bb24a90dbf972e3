package app.sharing

/**
 * Describes a recipient who can receive something.
 * The kind of recipient is given by [RecipientType].
 */
interface Recipient {
	/**
	 * There are different kinds of recipients
	 */
	var type: RecipientType?

	/**
	 * Name of the recipient.
	 */
	val name: String?

	/**
	 * Email address of the recipient
	 */
	val email: String?

	/**
	 * Public address of the recipient
	 */
	val address: String?

	/**
	 * Telephone number of the recipient
	 */
	val phone: String?

	/**
	 * Role of the recipient.
	 */
	val role: String?

	/**
	 * Department within the organization
	 */
	val department: String?

	/**
	 * The id of the recipient
	 */
	val id: Int?
}

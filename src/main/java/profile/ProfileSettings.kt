package profile

/** The profile's settings flags (discussions, sharing, the admin profile flag); a missing flag is null. */
class ProfileSettings(
    private val profileFlag: Boolean? = null,
    private val active: Boolean? = null,
    private val enabled: Boolean? = null,
    private val visible: Boolean? = null,
    private val locked: Boolean? = null,
    private val notifyOnShare: Boolean? = null
) {
    fun getProfileFlag(): Boolean? = profileFlag
    fun getActive(): Boolean? = active
    fun getEnabled(): Boolean? = enabled
    fun getVisible(): Boolean? = visible
    fun getLocked(): Boolean? = locked
    fun getNotifyOnShare(): Boolean? = notifyOnShare
}

package profile

/** The profile's settings flags (discussions, sharing, the admin profile flag); a missing flag is null. */
interface ProfileSettings {
    fun getActive(): Boolean?

    fun getEnabled(): Boolean?

    fun getVisible(): Boolean?

    fun getLocked(): Boolean?

    fun getNotifyOnShare(): Boolean?

    fun getProfileFlag(): Boolean? = null
}

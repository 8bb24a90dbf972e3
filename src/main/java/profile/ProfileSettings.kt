package profile

/** The user's discussion permissions and sharing settings (RecipientFlags, the share-settings mapper); each may be unknown. */
interface ProfileSettings {
    fun getActive(): Boolean?

    fun getEnabled(): Boolean?

    fun getVisible(): Boolean?

    fun getLocked(): Boolean?

    fun getNotifyOnShare(): Boolean?
}

/*
 * Stores recipient lists as a Realm object, with each kind of value kept in its own persisted
 * RealmList of strings. Six of the interface's lists are properties that copy their backing list
 * on each read. The other six are getters that hand out the backing RealmList itself.
 */
package app.storage.model

import app.sharing.RecipientLists
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Realm persists the RealmList fields. The overridden lists are rebuilt from them on every read.
 */
open class GroupRecord : RealmObject(), RecipientLists {

    var idList = RealmList<String>()
    /**
     * map and toList produce a new list, so changes must go through idList and not ids.
     */
    override val ids: List<String> get() = idList.map { it as String }.toList()

    var nameList = RealmList<String>()
    override val names: List<String> get() = nameList.map { it as String }.toList()

    var domainList = RealmList<String>()
    override val domains: List<String> get() = domainList.map { it as String }.toList()

    var emailList = RealmList<String>()
    override val emails: List<String> get() = emailList.map { it as String }.toList()

    var groupNameList = RealmList<String>()
    /**
     * Its type is inferred as List<String> from toList, which matches the other overrides.
     */
    override val groupNames get() = groupNameList.map { it as String }.toList()

    var tagList = RealmList<String>()
    override val tags: List<String> get() = tagList.map { it as String }.toList()

    @JvmField var userIds = RealmList<String>()
    /**
     * This returns the userIds list object itself rather than a copy, so later changes to userIds
     * show through it. The five getters below work the same way.
     */
    override fun getUserIds(): List<String> = userIds

    @JvmField var groupIds = RealmList<String>()
    override fun getGroupIds(): List<String> = groupIds

    @JvmField var branchIds = RealmList<String>()
    override fun getBranchIds(): List<String> = branchIds

    @JvmField var courseIds = RealmList<String>()
    override fun getCourseIds(): List<String> = courseIds

    @JvmField var categoryIds = RealmList<String>()
    override fun getCategoryIds(): List<String> = categoryIds

    @JvmField var roleIds = RealmList<String>()
    override fun getRoleIds(): List<String> = roleIds
}

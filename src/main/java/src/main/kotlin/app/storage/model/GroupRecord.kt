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
    override val groupNames get() = groupNameList.map { it as String }.toList()

    var tagList = RealmList<String>()
    override val tags: List<String> get() = tagList.map { it as String }.toList()
}

package app.discussion3

/**
 * id also serves as the adapter's stable item id.
 */
class ReplyItem(
  var id: Int, var viewModel: ForumPost, var type: ItemType, val level: Int, val position: Int
) {
    // Refreshes the like count and like state of the bound reply
    var binder: ((ReplyItem) -> Unit)? = null
}

package app.discussion3

/**
 * id also serves as the adapter's stable item id.
 */
class ReplyItem(
  var id: Int, var viewModel: ForumPost, var type: ItemType, val level: Int, val position: Int
) {
    // Refreshes the like count and like state of the bound reply
    var binder: ((ReplyItem) -> Unit)? = null

    /** The type as a number, as the discussion's flattening passes it: 1 the opening post, 2 a reply. */
    constructor(id: Int, viewModel: ForumPost, type: Int, level: Int, position: Int) :
        this(id, viewModel, if (type == 1) ItemType.TOPIC else ItemType.REPLY, level, position)
}

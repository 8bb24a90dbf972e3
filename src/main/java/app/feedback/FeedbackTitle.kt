package app.feedback

/** The feedback sheet's header: its title with an icon before it. */
typealias FeedbackTitle = sheetcontent.IconSheetHeader

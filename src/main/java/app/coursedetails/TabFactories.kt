package app.coursedetails

/** The details screen's tabs under the names it gives them: the unit list, the completion rules and the shared files. */
internal typealias ContentTabFactory = ThirdSheetFactory
internal typealias CompletionRulesTabFactory = FirstSheetFactory
internal typealias FilesTabFactory = SecondSheetFactory

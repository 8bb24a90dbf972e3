package app.coursedetails

/** The details screen's tabs under the names it gives them: the unit list, the completion rules and the shared files. */
typealias ContentTabFactory = ThirdSheetFactory
typealias CompletionRulesTabFactory = FirstSheetFactory
typealias FilesTabFactory = SecondSheetFactory

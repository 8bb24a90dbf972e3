/*
 * The question kinds a test or survey holds, as Unit.type() returns.
 */
package course.model

enum class QuestionType {
    MultipleOne,
    Match,
    FreeText,
    ExtendedFreeText,
    DragAndDrop,
    Order,
    Random,
    LikertScale
}

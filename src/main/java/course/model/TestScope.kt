/*
 * Which tests and assignments test settings cover: all, tests only or specific ones, plus unknown.
 */
package course.model

enum class TestScope {
    unknown,
    all_tests_assignments,
    tests_only,
    specific_tests_assignments
}

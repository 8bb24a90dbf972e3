package tests.model

import course.model.Course

/** The test unit a test page is opened for, as the page before the test has it. */
class TestDetails(val unit: Course)

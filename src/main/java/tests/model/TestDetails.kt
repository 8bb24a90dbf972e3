package tests.model

import course.model.Course

/** The test unit a test page is opened for, as the page before the test has it, and that page (it shows the result). */
class TestDetails(val unit: Course, val page: app.unittest.UnitTestView? = null)

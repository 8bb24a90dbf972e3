package app.screen.factories

/** The course list tab's screen (Route.COURSE_LIST), as DashboardTabSelector names it. */
typealias EfScreen = CourseListScreen

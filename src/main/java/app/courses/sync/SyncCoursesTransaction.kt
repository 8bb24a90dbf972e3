/*
 * Runs in a Realm transaction in two passes matched by id. The first sorts incoming courses into
 * ones with a stored match and new ones. The second copies server fields onto the stored managed
 * objects. Finally only the new courses are bulk-inserted.
 */
package app.courses.sync

import app.common.closeQuietly
import app.model3.CourseEntity
import io.realm.Realm

/**
 * Merges [courses] into the stored courses: stored ones are updated in place, new ones are inserted.
 */
class SyncCoursesTransaction(private val owner: UnitRealmRepository, private val courses: List<CourseEntity>) : (Realm) -> Unit {

  override fun invoke(realm: Realm) {

    owner.courseQuery(realm).findAll().also { results ->
      if (results.isValid) {
        // The working copy loses each matched stored course, so a second incoming course with the
        // same id finds no match and goes to insertCourses.
        val list = results.toMutableList()
        val insertCourses: MutableList<CourseEntity> = ArrayList()

        for (courseToSync in courses) {
          var doUpsert = false

          for (maybeCourse in list) {
            if (maybeCourse.id != courseToSync.id) {
              continue
            }
            val indexOf = list.indexOf(maybeCourse)
            if (indexOf > -1) {
              list.removeAt(indexOf)
              doUpsert = true
              break
            }
            owner.log.logInfo("Could not delete course with id: ${maybeCourse.id}")
          }
          if (!doUpsert) {
            insertCourses.add(courseToSync)
          }
        }

        // Every incoming course is compared with every stored one; 20 incoming against 50 stored
        // makes 1000 id checks.
        courses.forEachIndexed forEachCourse@{ _, course ->
          results.forEach forEachResult@{ resultCourse ->
            if (resultCourse.isValid) {
              // Invalid objects on either side are skipped instead of read.
              if (course.isValid && resultCourse.id == course.id) {
                resultCourse.apply {
                  name = course.name
                  summary = course.summary
                  level = course.level
                  settings = course.settings
                  title = course.title
                  category = course.category
                  language = course.language
                  image = course.image
                  visits = course.visits
                  status = course.status
                  description = course.description
                  note = course.note
                  free = course.free
                  version = course.version
                  color = course.color
                  position = course.position
                  // the server's progress too: the course list shows it
                  setProgressAlias(course.progress)
                  // and its units' completion (the stored units stay): Continue goes on with the first unit not completed
                  getUnits().forEach { unit -> course.getUnits().firstOrNull { it.id == unit.id }?.let { unit.completionStatusName = it.completionStatusName } }
                }
              }
            }
          }
        }

        // Matched courses were already changed in place on managed objects, which the transaction
        // commits, so only unmatched ones are inserted here.
        realm.insertOrUpdate(insertCourses)

        list.closeQuietly()
      }
    }
  }
}

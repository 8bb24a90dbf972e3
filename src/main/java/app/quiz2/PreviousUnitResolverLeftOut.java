package app.quiz2;

import java.util.List;
import app.callbacks2.StateMapper;
import app.content.ContentTypes;
import app.courses.sync.FolderItemsAction;
import app.courses.sync.FolderRepository;
import app.mapping.AttachmentMapper;
import messaging.MessageFolder;
import app.model3.CourseEntity;
import app.util3.CommonUtils;
import course.model.AccessState;
import course.model.CompletionStatus;
import course.model.Course;
import course.model.TestSettings;
import kotlin.jvm.internal.Ref;

/**
 * R8 merged this into PreviousUnitResolver: the unit loader's step that re-checks a blocked unit against the previous
 * unit of a course whose test settings say isShuffled (open when the nearest earlier unit that is not a divider is
 * completed). Nothing creates it: nothing hands a PreviousUnitResolver in as a Function (FolderRepository makes it only
 * as an ObservableOnSubscribe), and the Kotlin UnitContentLoader.loadPage has no such step. Left out of the build: its
 * placeholder branch hands the loader to StateMapper, whose apply takes a UnitStatusRepository (a ClassCastException
 * in the first commit's own terms), through CoursesRepository.getUnitState, which nothing has; joining it into
 * loadPage would bring that in. The rule is lost until the loader gets it again.
 */
final class PreviousUnitResolverLeftOut {
    final Object owner = null;
    final Object course = null;
    final Object unit = null;

    @Override
    public Object apply(Object value) {
        UnitContentLoader loader = (UnitContentLoader) this.owner;
        gn.u_2 courseRef = (gn.u_2) this.course;
        gn.u_2 unitRef = (gn.u_2) this.unit;
        AccessState accessState = (AccessState) value;
        x2.g_2.l(loader, "this$0");
        x2.g_2.l(courseRef, "$course");
        x2.g_2.l(unitRef, "$unit");
        x2.g_2.k(accessState, "status");
        // States that are not blocked pass through unchanged. Only blocked ones are re-evaluated.
        if (!AttachmentMapper.isBlocked(accessState)) {
            return new vl.w_2(accessState);
        }
        // Both refs must have been filled by earlier steps before a blocked state arrives here.
        progress.Course storedCourse = (progress.Course) courseRef.j;
        x2.g_2.j(storedCourse);
        progress.Course parentCourse = storedCourse;
        Course storedUnit = (Course) unitRef.j;
        x2.g_2.j(storedUnit);
        Course currentUnit = storedUnit;
        TestSettings testSettings = parentCourse.getTestSettings();
        Boolean isShuffled = testSettings == null ? null : testSettings.isShuffled();
        if (isShuffled != null && isShuffled.booleanValue()) {
            // The stored course entity is preferred when present, because the unit's position is
            // searched among its children.
            CourseEntity courseEntity = (CourseEntity) um.o_2.O0(loader.dbCourses.getCourseById(parentCourse.getId()));
            if (courseEntity != null) {
                parentCourse = courseEntity;
            }
            Integer index = null;
            int position = 0;
            List<Course> children = parentCourse.getChildren();
            for (Object child : children == null ? um.q_2.j : children) {
                if (currentUnit.getId() == ((Course) child).getId()) {
                    index = position;
                    break;
                }
                position++;
            }
            // If the current unit is not among the parent's children, it is treated as archived.
            if (index == null) {
                return new vl.w_2(AccessState.CourseAccessArchived.INSTANCE);
            }
            Course previousUnit;
            // Step back to the nearest earlier unit whose isShowScore flag is not set
            do {
                // Reaching the first position opens access. For example, from index 2, if units 1
                // and 0 both have isShowScore true, the loop steps to 1, then 0, then returns
                // open.
                if (index.intValue() < 1) {
                    return new vl.w_2(AccessState.CourseAccessOpen.INSTANCE);
                }
                int previousIndex = index.intValue() - 1;
                List<Course> siblings = parentCourse.getChildren();
                x2.g_2.j(siblings);
                index = Integer.valueOf(previousIndex);
                previousUnit = siblings.get(previousIndex);
            } while (x2.g_2.d(previousUnit.isShowScore(), Boolean.TRUE));
            // Regular units decide from their own completion status. Completed opens access;
            // anything else is denied as not enrolled.
            if (!ContentTypes.isPlaceholder(previousUnit) && !ContentTypes.isBlank(previousUnit)) {
                return previousUnit.getCompletionStatus() == CompletionStatus.completed ? new vl.w_2(AccessState.CourseAccessOpen.INSTANCE) : new vl.w_2(AccessState.AccessDeniedNotEnrolled.INSTANCE);
            }
            // Placeholder or blank units are looked up through the repository, and StateMapper
            // maps the result.
            int id = previousUnit.getId();
            return loader.coursesRepository.getUnitState(parentCourse.getId(), id, false).n(new StateMapper(loader, id));
        }
        // A blocked unit is opened when isShuffled is not true, including when test settings are
        // missing.
        return new vl.w_2(AccessState.CourseAccessOpen.INSTANCE);
    }
}

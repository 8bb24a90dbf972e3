package app.mapping;

import course.model.AccessState;

/** Access rules as the unit loader's steps read them. */
public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    /**
     * Whether the server refused the unit because the course's order blocks it (course_access_denied); only such
     * a state is checked again against the previous unit.
     */
    public static boolean isBlocked(AccessState state) {
        return state == AccessState.AccessDeniedBlocked.INSTANCE;
    }
}

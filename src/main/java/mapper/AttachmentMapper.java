// The merged helpers' name for the access check as MultiCallback2 calls it; the member passes through to unit2.TRANSFORMER.
package mapper;

import course.model.AccessState;
import unit2.TRANSFORMER;

public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    /** Whether the learner may open a unit with this access state (open, enrolled or preview). */
    public static boolean isAccessible(AccessState state) {
        return TRANSFORMER.INSTANCE.apply(state);
    }
}

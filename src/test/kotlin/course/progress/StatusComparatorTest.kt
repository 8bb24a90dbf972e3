/*
 * Checks that StatusComparator sorts four ProgressStatus values from a mixed input into FAILED,
 * IN_PROGRESS, NOT_STARTED, COMPLETED.
 */
package course.progress

import org.junit.Assert.assertEquals
import org.junit.Test

class StatusComparatorTest {
    @Test
    fun sortsByStatusInReverseDeclarationOrder() {
        val sorted = listOf(ProgressStatus.COMPLETED, ProgressStatus.FAILED, ProgressStatus.NOT_STARTED, ProgressStatus.IN_PROGRESS)
            .sortedWith(StatusComparator())
        assertEquals(listOf(ProgressStatus.FAILED, ProgressStatus.IN_PROGRESS, ProgressStatus.NOT_STARTED, ProgressStatus.COMPLETED), sorted)
    }
}

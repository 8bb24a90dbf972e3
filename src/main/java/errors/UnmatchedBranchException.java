package errors;

/** Kotlin's exception for a when with no matching branch, as the merged classes throw it. */
public class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnmatchedBranchException() {
    }
}

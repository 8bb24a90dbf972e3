package errors;

/** Kotlin's exception for a when with no matching branch, as the merged classes throw it. */
public class NoBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
    public NoBranchMatchedException() {
    }
}

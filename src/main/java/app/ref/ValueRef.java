package app.ref;

/** A value that a step fills in for a later one (the download status mapper's progress and content). */
public final class ValueRef<T> {
    public T value;
}

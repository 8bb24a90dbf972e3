package model;

/** Where a search result opens: inside the app, or outside it (External). */
public abstract class NavigationTarget {

    public static final class External extends NavigationTarget {
        public static final External INSTANCE = new External();

        private External() {
        }
    }
}

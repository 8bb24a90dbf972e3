package navresults;

import model.NavigationTarget;

/** Where a tapped result leads and how to open it. */
public final class NavigationResult {
    public final NavigationTarget target;
    public final Launcher launcher;

    public NavigationResult(NavigationTarget target, Launcher launcher) {
        this.target = target;
        this.launcher = launcher;
    }

    /** Opens the target. */
    public interface Launcher {
        void launch();
    }
}

package app.mapping;

import app.units.UnitViewModel;
import data.repository.ProfileRepository;
import java.util.List;
import app.html.UnitResultReporter;
import app.search.SearchStore;
import app.ui.Navigator;
import app.util.optional.Nullable;
import app.util4.AppUtils;
import collections.ListUtils;
import course.model.ResponseStatus;
import kotlin.NoWhenBranchMatchedException;
import app.user.realm.ProfileRealm;

/**
 * R8 merged these into TaskAdapter. Nothing creates them: the app makes TaskAdapter with kinds 2 (a Consumer), 3, 14,
 * 15 and 16 (Functions), so no instance consumes with kind 8, 10 or the default, and none is a Predicate. Left out of the
 * build: they read classes and members that stand nowhere in the tree: kind 8 SearchStore.searchResults, kind 10
 * UnitResultReporter.onSuccess as a subject (the reporter's onSuccess is its own callback now), the default accept
 * data.repository.ProfileRepository, the default test app.units.UnitViewModel.
 */
final class TaskAdapterLeftOut {
    public final int kind;
    public final Object target;

    TaskAdapterLeftOut(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void accept(Object obj) {
        switch (this.kind) {
            case 8: {
                SearchStore store = (SearchStore) this.target;
                List list = (List) obj;
                AppUtils.checkNotNullParameter(store, "this$0");
                // Unlike the other list branches, there is no null check here, so a null list is
                // stored as is.
                store.searchResults = list;
                return;
            }
            case 10: {
                UnitResultReporter reporter = (UnitResultReporter) this.target;
                Nullable nullable = (Nullable) obj;
                AppUtils.checkNotNullParameter(reporter, "this$0");
                // The Success outcome carries the value as given, which may be null.
                reporter.onSuccess.onNext(new Navigator.Outcome.Success((ResponseStatus) nullable.getValue()));
                return;
            }
            default: {
                ProfileRepository repository = (ProfileRepository) this.target;
                List list = (List) obj;
                AppUtils.checkNotNullParameter(repository, "this$0");
                AppUtils.checkNotNullExpression(list, "it");
                // Only the first profile row is published. An empty result leaves the relay's
                // current value untouched.
                ProfileRealm profileRealm = (ProfileRealm) ListUtils.firstOrNull(list);
                if (profileRealm != null) {
                    repository.session.profileRelay().accept(new Nullable<>(profileRealm));
                }
                return;
            }
        }
    }

    public boolean test(Object obj) {
        boolean result = true;
        switch (this.kind) {
            default: {
                UnitViewModel viewModel = (UnitViewModel) this.target;
                Navigator.Outcome outcome = (Navigator.Outcome) obj;
                AppUtils.checkNotNullParameter(viewModel, "this$0");
                // Failure shows the error and filters the outcome out. Success passes. Any other
                // outcome type throws UnhandledCaseException.
                if (outcome instanceof Navigator.Outcome.Failure) {
                    viewModel.events.accept(new UnitViewModel.Event.ShowError(((Navigator.Outcome.Failure) outcome).reason));
                    result = false;
                } else if (!(outcome instanceof Navigator.Outcome.Success)) {
                    throw new NoWhenBranchMatchedException();
                }
                break;
            }
        }
        return result;
    }
}

package app.callbacks2;

import app.course.ui.CourseDetailViewModel;
import app.course.ui.CourseUnitListFragment;
import app.rx.functions.ValueMapper;
import app.util4.AppUtils;

import java.util.Map;

/**
 * The swipe-refresh step of the course units screen (kind 2) and a captured map handed back as it
 * is (kind 11). `target` must have the type that the kind casts it to. What R8 merged in besides
 * (other interfaces and kinds that nothing creates) stands in CallbackAdapterLeftOut.
 */
public final class CallbackAdapter implements ValueMapper {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 2: {
                CourseUnitListFragment fragment = (CourseUnitListFragment) this.target;
                AppUtils.checkNotNullParameter(fragment, "this$0");
                CourseDetailViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Changes the view model's shared options object in place and returns that same
                // object, so anything else holding state.refreshParams sees the change. The four
                // settings force a full reload: refresh, show progress, drop current items, skip
                // the cache.
                CourseDetailViewModel.RefreshParams options = viewModel.state.getRefreshParams();
                options.forceRefresh = true;
                options.setSkipCollapsed(true);
                options.setReloadUnits(true);
                options.setFirstAppearance(false);
                return options;
            }
            case 11: {
                // Returns the captured map and ignores the input.
                Map map = (Map) this.target;
                return map;
            }
            default:
                // No file creates another kind.
                throw new IllegalArgumentException("CallbackAdapter has no kind " + kind);
        }
    }
}

package app.courses.ui;

import android.view.View;

import androidx.lifecycle.i_2;
import app.pagination.InfiniteViewHolder;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import dispatch.AppDispatchers;
import recorder.RecordingBlock;
import tasks.AttachmentMapper;

// R8 merged these into MultiTargetClickListener. Nothing creates them: the creators make types 2
// (RecentQueriesAdapter) and 3 (searchresults.SearchResultsAdapter). Left out of the build: type 4 is the first commit's copy of
// PlayerRecorderView's action-button click (it launches its play/pause step, and in RECORDER mode
// recorder.RecordingBlock, on its own lifecycle scope) and the default of InfiniteAdapter's row click
// (it hands the item to its data source itself); they read tasks.AttachmentMapper, dispatch.AppDispatchers and
// app.pagination.InfiniteViewHolder, which stand nowhere in the tree.
final class MultiTargetClickListenerLeftOut implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    MultiTargetClickListenerLeftOut(Object owner, Object item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 4:
                // The scope may be null; the click is then ignored.
                i_2 scope = (i_2) this.owner;
                PlayerRecorderView recorderView = (PlayerRecorderView) this.item;
                // Starts the recording work on the main dispatcher when a scope is available.
                if (scope != null) {
                    // Mask 2 marks the null argument as defaulted.
                    AttachmentMapper.launch$default(scope, AppDispatchers.INSTANCE.mainDispatcher(), null, new RecordingBlock(recorderView, null), 2, null);
                    return;
                }
                return;
            default:
                // Every type above 4 lands here. The item is passed on as is, without a cast.
                InfiniteViewHolder holder = (InfiniteViewHolder) this.owner;
                Object model = this.item;
                holder.dataSource.onNext(model);
                return;
        }
    }
}

/*
 * Serves three callback interfaces from one object, and each method casts owner to a different
 * type, so only the method matching the owner passed at construction may be called. accept enables
 * the next button from a boolean, but only when index is the pager's current page. invoke reports
 * a timeline change with index as the reason. subscribe emits the progress list for unit index and
 * then completes.
 */
package app.mapping;

import app.courses.sync.DownloadRepository;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import app.model4.CourseProgress;
import java.util.List;
import unit2.UnitFragment;

public final class IndexedCallback implements ListenerSet.Event, Consumer, ObservableOnSubscribe {
    public final int index;
    public final Object owner;

    public IndexedCallback(Object obj, int i) {
        this.owner = obj;
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        UnitFragment.Companion companion = UnitFragment.Companion;
        x2.g_2.l((UnitFragment)this.owner, "this$0");
        Boolean bool = (Boolean)obj;
        // Any Throwable from the binding lookup, the cast or the button update is swallowed, so
        // the button is simply left as it was.
        try {
            if (i == ((UnitFragment)this.owner).binding().viewPagerUnit.getCurrentItem()) {
                x2.g_2.k(bool, "it");
                ((UnitFragment)this.owner).binding().buttonNext.setEnabled(bool.booleanValue());
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener)obj).onTimelineChanged(((PlaybackInfo)this.owner).timeline, this.index);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        DownloadRepository downloadRepository = (DownloadRepository)this.owner;
        int i = this.index;
        x2.g_2.l(downloadRepository, "this$0");
        List<CourseProgress> findByUnitId = downloadRepository.findByUnitId(i);
        ObservableEmitter createEmitter = emitter;
        // Emits exactly one list, empty or not, before completing.
        createEmitter.onNext(findByUnitId);
        createEmitter.onComplete();
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in reverse order.
     */
    public IndexedCallback(int i, UnitFragment fragment) {
        this.index = i;
        this.owner = fragment;
    }
}

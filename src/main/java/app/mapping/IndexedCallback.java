package app.mapping;

import app.courses.sync.DownloadRepository;
import app.model4.CourseProgress;
import java.util.List;
import unit2.UnitFragment;

/**
 * The meaning of owner and index depends on the interface called. Note that the two constructors
 * take their arguments in opposite order.
 */
public final class IndexedCallback implements m3.p_2.a_2, ol.e_2, kl.l_2 {
    public final int index;
    public final Object owner;

    public IndexedCallback(Object obj, int i) {
        this.owner = obj;
        this.index = i;
    }

    @Override
    public final void b(Object obj) {
        int i = this.index;
        UnitFragment.Companion companion = UnitFragment.Companion;
        x2.g_2.l((UnitFragment)this.owner, "this$0");
        Boolean bool = (Boolean)obj;
        try {
            // Only the page shown by the pager updates the next button. Events from other pages
            // are dropped.
            if (i == ((UnitFragment)this.owner).getBinding().pager.getCurrentItem()) {
                x2.g_2.k(bool, "it");
                ((UnitFragment)this.owner).getBinding().nextButton.setEnabled(bool.booleanValue());
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void d(Object obj) {
        ((x1.y1_2.d_2)obj).V(((x1.w1_2)this.owner).a, this.index);
    }

    @Override
    public final void h(kl.k_2 emitter) {
        DownloadRepository downloadRepository = (DownloadRepository)this.owner;
        int i = this.index;
        x2.g_2.l(downloadRepository, "this$0");
        // index is used as the unit id. Exactly one list is emitted, then the emitter completes.
        List<CourseProgress> findByUnitId = downloadRepository.findByUnitId(i);
        vl.c_2.a_2 createEmitter = (vl.c_2.a_2)emitter;
        createEmitter.b(findByUnitId);
        createEmitter.onComplete();
    }

    public IndexedCallback(int i, UnitFragment fragment) {
        this.index = i;
        this.owner = fragment;
    }
}

/*
 * Runs a deferred action chosen by kind. Kind 0 calls c on the target, and any other kind resumes
 * a UnitContentDownloader. The target must match the cast of that case.
 */
package app.listeners;

import com.google.android.exoplayer2.ui.d_2;

import app.download2.UnitContentDownloader;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((d_2) target).c();
                return;
            default:
                ((UnitContentDownloader) target).resume();
                return;
        }
    }
}

package app.courses.ui;

import android.view.View;

import app.discussion.DiscussionEditFragment;
import app.discussion.list.DiscussionListFragment;
import likes.LikeState;

// R8 merged these into ViewActionClickListener. Nothing creates them: the only creator, unit2.UnitFragment,
// makes type 7. Left out of the build: they read DiscussionEditFragment.clickEvents and
// DiscussionListFragment.toggleSortMenu, which stand nowhere in the tree (the list's sort order is a
// radio group that is always shown).
final class ViewActionClickListenerLeftOut implements View.OnClickListener {
    public final int type;
    public final Object target;

    ViewActionClickListenerLeftOut(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 1:
                DiscussionEditFragment editFragment = (DiscussionEditFragment) this.target;
                editFragment.clickEvents.onNext(LikeState.INSTANCE);
                return;
            case 2:
                DiscussionListFragment listFragment = (DiscussionListFragment) this.target;
                listFragment.toggleSortMenu();
                return;
            default:
                throw new IllegalArgumentException("ViewActionClickListenerLeftOut has no type " + type);
        }
    }
}

/*
 * Click handler shared by two views, chosen by kind. Kind 0 reports a search result click to the
 * adapter's itemClicks as SearchEvent.ItemClicked. Any other kind handles a message dialog button:
 * it notifies the presenter's button listener and then dismisses the dialog if the button is
 * enabled.
 */
package app.search3;

import android.view.View;

import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter;

import app.function.Callback2;

import app.search.SearchStore;

import app.search2.SearchEvent;

import app.ui.DialogHost;

import app.util4.AppUtils;

import messagedialog.MessageDialogFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DefaultDialogPresenter defaultDialogPresenter;
        switch (this.kind) {
            case 0:
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) this.owner;
                SearchStore.Item item = (SearchStore.Item) this.item;
                AppUtils.checkNotNullParameter(searchResultsAdapter, "this$0");
                AppUtils.checkNotNullParameter(item, "$item");
                searchResultsAdapter.itemClicks.accept(new SearchEvent.ItemClicked(item));
                return;
            default:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) this.owner;
                DialogHost.ActionDialog.DialogAction dialogAction = (DialogHost.ActionDialog.DialogAction) this.item;
                MessageDialogFragment.Companion companion = MessageDialogFragment.Companion;
                AppUtils.checkNotNullParameter(messageDialogFragment, "this$0");
                AppUtils.checkNotNullParameter(dialogAction, "$buttonModel");
                DialogHost dialogHost = messageDialogFragment.getViewModel().dialogHost;
                // Only a DefaultDialogPresenter host supplies a button listener; any other host,
                // or a null listener, skips the callback, but the enabled check below still runs.
                if (dialogHost instanceof DefaultDialogPresenter) {
                    defaultDialogPresenter = (DefaultDialogPresenter) dialogHost;
                } else {
                    defaultDialogPresenter = null;
                }
                if (defaultDialogPresenter != null) {
                    Callback2 buttonListener = defaultDialogPresenter.buttonListener;
                    if (buttonListener != null) {
                        buttonListener.invoke(messageDialogFragment, dialogAction);
                    }
                }
                // The listener runs before dismissal, so it sees the fragment still shown; a
                // disabled button leaves the dialog open.
                if (dialogAction.enabled) {
                    messageDialogFragment.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * owner and item are cast according to kind in onClick, so values whose types do not match the
     * kind throw ClassCastException there.
     */
    public ActionClickListener(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }
}

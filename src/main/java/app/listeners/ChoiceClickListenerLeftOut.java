package app.listeners;

import android.view.View;

import app.message.compose.RecipientsAdapter;

// R8 merged this into ChoiceClickListener. Nothing creates it: the only creator, ProfileFragment, makes
// kind 5. Left out of the build: it calls an argument-free onRemove on RecipientsAdapter, which stands
// nowhere (the adapter's remove button reports its row's recipient through onRemoveClick itself).
final class ChoiceClickListenerLeftOut implements View.OnClickListener {
    public final int kind;
    public final Object target;

    ChoiceClickListenerLeftOut(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                ((RecipientsAdapter) target).onRemove.b();
                return;
            default:
                throw new IllegalArgumentException("ChoiceClickListenerLeftOut has no kind " + kind);
        }
    }
}

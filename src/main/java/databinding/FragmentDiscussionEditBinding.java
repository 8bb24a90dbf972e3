/*
 * Holds the discussion edit screen's views as public final fields, each set once by the
 * constructor, and getRoot returns the outer FrameLayout. There is no inflate or bind here, so
 * whoever builds it finds every view and passes it in the constructor's order. overlay and
 * recipient are bindings of their own, so the views of the sending overlay and the recipient row
 * are reached through them rather than directly.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** Stands in for the view binding the Android build generates for layout/fragment_discussion_edit.xml. */
public final class FragmentDiscussionEditBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout buttonAudience;
    public final android.widget.ImageButton buttonAudienceArrow;
    public final android.widget.ImageButton buttonClearAudience;
    public final androidx.constraintlayout.widget.ConstraintLayout containerMessage;
    public final android.widget.EditText editBody;
    public final android.widget.EditText editSubject;
    /**
     * A ConstraintLayout Group: changing its visibility changes that of every view it references
     * together.
     */
    public final androidx.constraintlayout.widget.Group groupRecipient;
    public final com.ixnolor.android.application.databinding.LayoutSendingOverlayBinding overlay;
    public final RecipientBinding recipient;
    public final androidx.core.widget.NestedScrollView scrollview;
    public final android.widget.TextView textRecipientsTitle;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment toolbarAttachment;

    /**
     * Stores each argument as given, in the same order as the fields.
     */
    public FragmentDiscussionEditBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout buttonAudience, android.widget.ImageButton buttonAudienceArrow, android.widget.ImageButton buttonClearAudience, androidx.constraintlayout.widget.ConstraintLayout containerMessage, android.widget.EditText editBody, android.widget.EditText editSubject, androidx.constraintlayout.widget.Group groupRecipient, com.ixnolor.android.application.databinding.LayoutSendingOverlayBinding overlay, RecipientBinding recipient, androidx.core.widget.NestedScrollView scrollview, android.widget.TextView textRecipientsTitle, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment toolbarAttachment) {
        this.rootView = rootView;
        this.buttonAudience = buttonAudience;
        this.buttonAudienceArrow = buttonAudienceArrow;
        this.buttonClearAudience = buttonClearAudience;
        this.containerMessage = containerMessage;
        this.editBody = editBody;
        this.editSubject = editSubject;
        this.groupRecipient = groupRecipient;
        this.overlay = overlay;
        this.recipient = recipient;
        this.scrollview = scrollview;
        this.textRecipientsTitle = textRecipientsTitle;
        this.toolbar = toolbar;
        this.toolbarAttachment = toolbarAttachment;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}

/*
 * Gives typed access to a screen for answering a question: a question view, a text answer field,
 * an audio player-recorder with its start prompt, a preview area, and a bottom area of submit,
 * modify, reply and permission groups with their buttons and texts. The inflate overloads create
 * the layout and pass its FrameLayout root to bind. bind checks twenty-three ids in order, throws
 * at the first absent one, and otherwise builds the holder. One recorder view is exposed under two
 * field names, so code using either one acts on the same view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_assignment.xml. */
public final class FragmentUnitAssignmentBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView webViewQuestion;
    public final android.widget.EditText editTextYourAnswer;
    public final android.widget.LinearLayout groupPlayerRecorder;
    public final com.ixnolor.android.core.application.util.view.PlayerRecorderView playerRecorderView;
    /**
     * Same object as playerRecorderView when built by bind. The constructor takes both as separate
     * arguments, so only a binding made by bind guarantees they match.
     */
    public final com.ixnolor.android.core.application.util.view.PlayerRecorderView recorderView;
    public final android.widget.TextView textViewStartRecording;
    public final android.widget.FrameLayout previewLayout;
    public final android.widget.FrameLayout bottomContainer;
    public final android.widget.LinearLayout groupBottomControls;
    /**
     * The four answer-type buttons below are held separately from this group, so hiding the group
     * and hiding a single button are distinct operations.
     */
    public final android.widget.LinearLayout buttonsSubmitAnswer;
    public final android.widget.Button buttonText;
    public final android.widget.Button buttonFile;
    public final android.widget.Button buttonCamera;
    public final android.widget.Button buttonAudio;
    public final android.widget.LinearLayout buttonsModifyAnswer;
    public final android.widget.TextView textAnswerStatus;
    public final android.widget.LinearLayout groupButtonInstructorReply;
    public final android.widget.Button buttonInstructorReply;
    public final android.widget.Button buttonYourAnswer;
    public final android.widget.LinearLayout groupButtonModifyAnswer;
    public final android.widget.Button buttonModifyAnswer;
    public final android.widget.LinearLayout groupPermissions;
    public final android.widget.TextView textPermissions;
    public final android.widget.TextView textViewPermissions;

    /**
     * Takes twenty-four child views, one more than bind looks up, because recorderView is a second
     * name rather than its own id. It checks none of its arguments.
     */
    public FragmentUnitAssignmentBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView webViewQuestion, android.widget.EditText editTextYourAnswer, android.widget.LinearLayout groupPlayerRecorder, com.ixnolor.android.core.application.util.view.PlayerRecorderView playerRecorderView, com.ixnolor.android.core.application.util.view.PlayerRecorderView recorderView, android.widget.TextView textViewStartRecording, android.widget.FrameLayout previewLayout, android.widget.FrameLayout bottomContainer, android.widget.LinearLayout groupBottomControls, android.widget.LinearLayout buttonsSubmitAnswer, android.widget.Button buttonText, android.widget.Button buttonFile, android.widget.Button buttonCamera, android.widget.Button buttonAudio, android.widget.LinearLayout buttonsModifyAnswer, android.widget.TextView textAnswerStatus, android.widget.LinearLayout groupButtonInstructorReply, android.widget.Button buttonInstructorReply, android.widget.Button buttonYourAnswer, android.widget.LinearLayout groupButtonModifyAnswer, android.widget.Button buttonModifyAnswer, android.widget.LinearLayout groupPermissions, android.widget.TextView textPermissions, android.widget.TextView textViewPermissions) {
        this.rootView = rootView;
        this.webViewQuestion = webViewQuestion;
        this.editTextYourAnswer = editTextYourAnswer;
        this.groupPlayerRecorder = groupPlayerRecorder;
        this.playerRecorderView = playerRecorderView;
        this.recorderView = recorderView;
        this.textViewStartRecording = textViewStartRecording;
        this.previewLayout = previewLayout;
        this.bottomContainer = bottomContainer;
        this.groupBottomControls = groupBottomControls;
        this.buttonsSubmitAnswer = buttonsSubmitAnswer;
        this.buttonText = buttonText;
        this.buttonFile = buttonFile;
        this.buttonCamera = buttonCamera;
        this.buttonAudio = buttonAudio;
        this.buttonsModifyAnswer = buttonsModifyAnswer;
        this.textAnswerStatus = textAnswerStatus;
        this.groupButtonInstructorReply = groupButtonInstructorReply;
        this.buttonInstructorReply = buttonInstructorReply;
        this.buttonYourAnswer = buttonYourAnswer;
        this.groupButtonModifyAnswer = groupButtonModifyAnswer;
        this.buttonModifyAnswer = buttonModifyAnswer;
        this.groupPermissions = groupPermissions;
        this.textPermissions = textPermissions;
        this.textViewPermissions = textViewPermissions;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitAssignmentBinding inflate(LayoutInflater inflater) {
        // Passes no parent and does not attach, leaving the root without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentUnitAssignmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the FrameLayout root rather than the
        // parent, which bind casts. Attaching, when asked for, happens through addView, and with a
        // null parent that call throws.
        View root = inflater.inflate(R.layout.fragment_unit_assignment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a root from either inflate overload or from elsewhere. Each lookup searches the
     * views under rootView, never the root itself, and a null result leaves the labeled block with
     * id naming that view.
     */
    public static FragmentUnitAssignmentBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.web_view_question;
            com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView webViewQuestion = ViewBindings.findChildViewById(rootView, id);
            if (webViewQuestion == null) break missing;
            id = R.id.edit_text_your_answer;
            android.widget.EditText editTextYourAnswer = ViewBindings.findChildViewById(rootView, id);
            if (editTextYourAnswer == null) break missing;
            id = R.id.group_player_recorder;
            android.widget.LinearLayout groupPlayerRecorder = ViewBindings.findChildViewById(rootView, id);
            if (groupPlayerRecorder == null) break missing;
            id = R.id.player_recorder_view;
            com.ixnolor.android.core.application.util.view.PlayerRecorderView playerRecorderView = ViewBindings.findChildViewById(rootView, id);
            if (playerRecorderView == null) break missing;
            // The page names its one recorder both ways.
            com.ixnolor.android.core.application.util.view.PlayerRecorderView recorderView = playerRecorderView;
            // No lookup happens for recorderView, so a layout with a single recorder id still
            // binds. id moves straight on to the start-recording prompt.
            id = R.id.text_view_start_recording;
            android.widget.TextView textViewStartRecording = ViewBindings.findChildViewById(rootView, id);
            if (textViewStartRecording == null) break missing;
            id = R.id.preview_layout;
            android.widget.FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) break missing;
            id = R.id.bottom_container;
            android.widget.FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) break missing;
            id = R.id.group_bottom_controls;
            android.widget.LinearLayout groupBottomControls = ViewBindings.findChildViewById(rootView, id);
            if (groupBottomControls == null) break missing;
            id = R.id.buttons_submit_answer;
            android.widget.LinearLayout buttonsSubmitAnswer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsSubmitAnswer == null) break missing;
            // The four answer-type buttons are each required. A layout that leaves out one, say
            // the camera button, makes bind throw naming button_camera rather than binding the
            // other three.
            id = R.id.button_text;
            android.widget.Button buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) break missing;
            id = R.id.button_file;
            android.widget.Button buttonFile = ViewBindings.findChildViewById(rootView, id);
            if (buttonFile == null) break missing;
            id = R.id.button_camera;
            android.widget.Button buttonCamera = ViewBindings.findChildViewById(rootView, id);
            if (buttonCamera == null) break missing;
            id = R.id.button_audio;
            android.widget.Button buttonAudio = ViewBindings.findChildViewById(rootView, id);
            if (buttonAudio == null) break missing;
            id = R.id.buttons_modify_answer;
            android.widget.LinearLayout buttonsModifyAnswer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsModifyAnswer == null) break missing;
            id = R.id.text_answer_status;
            android.widget.TextView textAnswerStatus = ViewBindings.findChildViewById(rootView, id);
            if (textAnswerStatus == null) break missing;
            // The instructor-reply group and its button are separate ids, and both must exist even
            // when the group holds only that button.
            id = R.id.group_button_instructor_reply;
            android.widget.LinearLayout groupButtonInstructorReply = ViewBindings.findChildViewById(rootView, id);
            if (groupButtonInstructorReply == null) break missing;
            id = R.id.button_instructor_reply;
            android.widget.Button buttonInstructorReply = ViewBindings.findChildViewById(rootView, id);
            if (buttonInstructorReply == null) break missing;
            id = R.id.button_your_answer;
            android.widget.Button buttonYourAnswer = ViewBindings.findChildViewById(rootView, id);
            if (buttonYourAnswer == null) break missing;
            id = R.id.group_button_modify_answer;
            android.widget.LinearLayout groupButtonModifyAnswer = ViewBindings.findChildViewById(rootView, id);
            if (groupButtonModifyAnswer == null) break missing;
            id = R.id.button_modify_answer;
            android.widget.Button buttonModifyAnswer = ViewBindings.findChildViewById(rootView, id);
            if (buttonModifyAnswer == null) break missing;
            id = R.id.group_permissions;
            android.widget.LinearLayout groupPermissions = ViewBindings.findChildViewById(rootView, id);
            if (groupPermissions == null) break missing;
            // The two permission texts have different ids and are both required, and each keeps
            // its own field.
            id = R.id.text_permissions;
            android.widget.TextView textPermissions = ViewBindings.findChildViewById(rootView, id);
            if (textPermissions == null) break missing;
            id = R.id.text_view_permissions;
            android.widget.TextView textViewPermissions = ViewBindings.findChildViewById(rootView, id);
            if (textViewPermissions == null) break missing;
            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // lookups succeeded. recorderView is passed in the slot after playerRecorderView and
            // is the same object.
            return new FragmentUnitAssignmentBinding((android.widget.FrameLayout) rootView, webViewQuestion, editTextYourAnswer, groupPlayerRecorder, playerRecorderView, recorderView, textViewStartRecording, previewLayout, bottomContainer, groupBottomControls, buttonsSubmitAnswer, buttonText, buttonFile, buttonCamera, buttonAudio, buttonsModifyAnswer, textAnswerStatus, groupButtonInstructorReply, buttonInstructorReply, buttonYourAnswer, groupButtonModifyAnswer, buttonModifyAnswer, groupPermissions, textPermissions, textViewPermissions);
        }
        // Reached only through a break. For example, if every lookup up to
        // group_button_modify_answer succeeds but button_modify_answer is absent, the message
        // names button_modify_answer and the three permission lookups never run.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

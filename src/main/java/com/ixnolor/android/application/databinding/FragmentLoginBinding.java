/*
 * Builds the login screen and binds its views. inflate creates R.layout.fragment_login and passes
 * the root to bind, which looks up twenty-three required children by id in a fixed order and hands
 * them, with the root cast to ConstraintLayout, to the constructor. Beyond the looked-up views,
 * the constructor fills two more public fields from its own arguments, so root and rootView are
 * one object and passwordInput and editPassword are one object. The first absent child ends the
 * lookup with an exception naming its resource, so a binding returned by bind has no null field.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_login.xml. */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot; the public root field refers to this same object.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Found by id anywhere below the root, like every other child, so a view can move between
     * containers in the layout without changing bind.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout formContainer;
    /**
     * textError and errorText come from two distinct ids, R.id.text_error and R.id.error_text, so
     * they are separate views and both must exist for bind to succeed.
     */
    public final android.widget.TextView textError;
    public final android.widget.TextView errorText;
    public final android.widget.EditText editDomain;
    public final android.widget.EditText editUsername;
    public final android.widget.EditText editPassword;
    public final android.widget.ImageButton buttonPasswordShow;
    public final android.widget.EditText editBranch;
    /**
     * viewBranch and alignBranchPicker are typed only as View, so a view of any class with those
     * ids satisfies bind.
     */
    public final android.view.View viewBranch;
    public final android.view.View alignBranchPicker;
    public final com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonDomainSubmit;
    public final com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonLogin;
    /**
     * Typed as plain View, so any view class with R.id.sso_divider is accepted.
     */
    public final android.view.View ssoDivider;
    public final android.widget.Button buttonLoginSso;
    public final android.widget.Button buttonChangeDomain;
    public final android.widget.Button buttonForgotPassword;
    public final android.widget.Button buttonRetry;
    public final android.widget.TextView signUpLink;
    public final android.widget.ProgressBar progressBar;
    /**
     * Each Group is a ConstraintLayout helper view; bind requires all four to be present, the same
     * as visible children.
     */
    public final androidx.constraintlayout.widget.Group groupBranch;
    public final androidx.constraintlayout.widget.Group groupChangeDomain;
    public final androidx.constraintlayout.widget.Group groupPassword;
    public final androidx.constraintlayout.widget.Group groupSso;
    /** The root and the password field under the names the Java steps read. */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Set from the same editPassword argument, so it and editPassword always name one EditText.
     */
    public final android.widget.EditText passwordInput;

    public FragmentLoginBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout formContainer, android.widget.TextView textError, android.widget.TextView errorText, android.widget.EditText editDomain, android.widget.EditText editUsername, android.widget.EditText editPassword, android.widget.ImageButton buttonPasswordShow, android.widget.EditText editBranch, android.view.View viewBranch, android.view.View alignBranchPicker, com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonDomainSubmit, com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonLogin, android.view.View ssoDivider, android.widget.Button buttonLoginSso, android.widget.Button buttonChangeDomain, android.widget.Button buttonForgotPassword, android.widget.Button buttonRetry, android.widget.TextView signUpLink, android.widget.ProgressBar progressBar, androidx.constraintlayout.widget.Group groupBranch, androidx.constraintlayout.widget.Group groupChangeDomain, androidx.constraintlayout.widget.Group groupPassword, androidx.constraintlayout.widget.Group groupSso) {
        this.rootView = rootView;
        this.formContainer = formContainer;
        this.textError = textError;
        this.errorText = errorText;
        this.editDomain = editDomain;
        this.editUsername = editUsername;
        this.editPassword = editPassword;
        this.buttonPasswordShow = buttonPasswordShow;
        this.editBranch = editBranch;
        this.viewBranch = viewBranch;
        this.alignBranchPicker = alignBranchPicker;
        this.buttonDomainSubmit = buttonDomainSubmit;
        this.buttonLogin = buttonLogin;
        this.ssoDivider = ssoDivider;
        this.buttonLoginSso = buttonLoginSso;
        this.buttonChangeDomain = buttonChangeDomain;
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonRetry = buttonRetry;
        this.signUpLink = signUpLink;
        this.progressBar = progressBar;
        this.groupBranch = groupBranch;
        this.groupChangeDomain = groupChangeDomain;
        this.groupPassword = groupPassword;
        this.groupSso = groupSso;
        // Both aliases come from arguments the constructor already receives, so a caller of this
        // public constructor cannot pass them out of step with rootView and editPassword.
        this.root = rootView;
        this.passwordInput = editPassword;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false leaves
        // it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params; attaching
        // is refused here and done below when requested, and a null parent with attachToParent
        // true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a root that fails binding stays inside parent when the
            // exception leaves.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View rootView) {
        // Overwritten before each lookup, so whenever the block is left early it holds the id of
        // the view just not found.
        int id = 0;
        // Each lookup is generic over the declared type, so a view found under the right id but of
        // another class fails with ClassCastException at its assignment, not with the message
        // below.
        missing: {
            id = R.id.form_container;
            androidx.constraintlayout.widget.ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) break missing;
            id = R.id.text_error;
            android.widget.TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) break missing;
            id = R.id.error_text;
            android.widget.TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missing;
            id = R.id.edit_domain;
            android.widget.EditText editDomain = ViewBindings.findChildViewById(rootView, id);
            if (editDomain == null) break missing;
            id = R.id.edit_username;
            android.widget.EditText editUsername = ViewBindings.findChildViewById(rootView, id);
            if (editUsername == null) break missing;
            // Looked up once; the result fills both editPassword and the passwordInput alias.
            id = R.id.edit_password;
            android.widget.EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) break missing;
            id = R.id.button_password_show;
            android.widget.ImageButton buttonPasswordShow = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordShow == null) break missing;
            id = R.id.edit_branch;
            android.widget.EditText editBranch = ViewBindings.findChildViewById(rootView, id);
            if (editBranch == null) break missing;
            id = R.id.view_branch;
            android.view.View viewBranch = ViewBindings.findChildViewById(rootView, id);
            if (viewBranch == null) break missing;
            id = R.id.align_branch_picker;
            android.view.View alignBranchPicker = ViewBindings.findChildViewById(rootView, id);
            if (alignBranchPicker == null) break missing;
            id = R.id.button_domain_submit;
            // The declared type on the left decides the cast for this lookup; any view under
            // R.id.button_domain_submit must be a MorphableButton.
            com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonDomainSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonDomainSubmit == null) break missing;
            id = R.id.button_login;
            com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) break missing;
            id = R.id.sso_divider;
            android.view.View ssoDivider = ViewBindings.findChildViewById(rootView, id);
            if (ssoDivider == null) break missing;
            id = R.id.button_login_sso;
            android.widget.Button buttonLoginSso = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginSso == null) break missing;
            id = R.id.button_change_domain;
            android.widget.Button buttonChangeDomain = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeDomain == null) break missing;
            id = R.id.button_forgot_password;
            android.widget.Button buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotPassword == null) break missing;
            id = R.id.button_retry;
            android.widget.Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) break missing;
            id = R.id.sign_up_link;
            android.widget.TextView signUpLink = ViewBindings.findChildViewById(rootView, id);
            if (signUpLink == null) break missing;
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            // The four group lookups run last, so a layout that lacks a group but also lacks an
            // earlier view reports the earlier one.
            id = R.id.group_branch;
            androidx.constraintlayout.widget.Group groupBranch = ViewBindings.findChildViewById(rootView, id);
            if (groupBranch == null) break missing;
            id = R.id.group_change_domain;
            androidx.constraintlayout.widget.Group groupChangeDomain = ViewBindings.findChildViewById(rootView, id);
            if (groupChangeDomain == null) break missing;
            id = R.id.group_password;
            androidx.constraintlayout.widget.Group groupPassword = ViewBindings.findChildViewById(rootView, id);
            if (groupPassword == null) break missing;
            id = R.id.group_sso;
            androidx.constraintlayout.widget.Group groupSso = ViewBindings.findChildViewById(rootView, id);
            if (groupSso == null) break missing;
            // The root cast throws ClassCastException if the root is not a ConstraintLayout, even
            // when all twenty-three children were found.
            return new FragmentLoginBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, formContainer, textError, errorText, editDomain, editUsername, editPassword, buttonPasswordShow, editBranch, viewBranch, alignBranchPicker, buttonDomainSubmit, buttonLogin, ssoDivider, buttonLoginSso, buttonChangeDomain, buttonForgotPassword, buttonRetry, signUpLink, progressBar, groupBranch, groupChangeDomain, groupPassword, groupSso);
        }
        // Example: every view up to R.id.edit_branch is found but R.id.view_branch is not; id
        // holds that id when the block is left, so the message names the view_branch resource and
        // the later views are never looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

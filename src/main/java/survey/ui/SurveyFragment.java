/*
 * Survey screen that adds a close button and a step progress bar to its base screen. initViews
 * finds and styles both views, P0 runs on each page change and decides whether the close button is
 * shown, hidden, or animated in or out, and Q0 and R0 drive the progress bar. Each of these
 * methods returns early when its view was not found in the layout, so either view may be absent.
 */
package survey.ui;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.ui.custom.MaterialMenuDrawable;
import com.instabug.library.util.LocaleHelper;
import com.instabug.survey.R;
import com.instabug.survey.models.Survey;

import survey.ui.c_2;

import java.util.List;

public class SurveyFragment extends c_2 {
	public ProgressBar progressBar;
	public ImageView closeButton;

	@Override
	public boolean W0() {
		return true;
	}

	@Override
	public int N0() {
		return Instabug.getPrimaryColor();
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);

		// The button starts invisible as a white arrow, mirrored on right-to-left locales; P0 and
		// J reveal it later.
		closeButton = (ImageView) findViewById(R.id.instabug_ic_survey_close);
		if (closeButton != null) {
			MaterialMenuDrawable materialMenuDrawable = new MaterialMenuDrawable(getActivity(), z.a_2.getColor(getActivity(), android.R.color.white), MaterialMenuDrawable.Stroke.THIN);
			closeButton.setImageDrawable(materialMenuDrawable.getCurrent());
			closeButton.setOnClickListener(this);
			closeButton.setVisibility(View.INVISIBLE);

			if (LocaleHelper.isRTL(getActivity()))
				materialMenuDrawable.setRTLEnabled(true);

			materialMenuDrawable.setIconState(MaterialMenuDrawable.IconState.ARROW);
		}

		progressBar = (ProgressBar) findViewById(R.id.survey_step_progressbar);
		if (progressBar != null) {
			LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();

			// The background layer follows the light or dark theme, while layer 1, the progress
			// fill, is tinted with the primary color using SRC_IN so its shape is kept.
			if (Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight)
				drawable.setDrawableByLayerId(android.R.id.background, getResources().getDrawable(R.drawable.ibg_survey_progressbar_background_light));
			else
				drawable.setDrawableByLayerId(android.R.id.background, getResources().getDrawable(R.drawable.ibg_survey_progressbar_background_dark));

			drawable.getDrawable(1).setColorFilter(Instabug.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

			progressBar.setProgressDrawable(drawable);
		}
	}

	@Override
	public void P0(int currentPageIndex, Survey survey) {
		super.P0(currentPageIndex, survey);

		if (closeButton == null) {
			return;
		}

		// Regular surveys hide the button with animation when U0 holds and otherwise show it at
		// once; NPS surveys animate it out when V0 holds, hide it at once when only U0 holds, and
		// otherwise animate it in.
		if (!survey.isNPSSurvey()) { // regular surveys
			if (U0()) {
				animateCloseButton(View.INVISIBLE);
			} else if (V0()) {
				closeButton.setVisibility(View.VISIBLE);
			} else {
				closeButton.setVisibility(View.VISIBLE);
			}
		} else if (survey.isNPSSurvey()) { // nps surveys
			if (V0()) {
				animateCloseButton(View.INVISIBLE);
			} else if (U0()) {
				closeButton.setVisibility(View.INVISIBLE);
			} else {
				animateCloseButton(View.VISIBLE);
			}
		}
	}

	@Override
	public void Q0(int currentStep, List<bd.b_2> questions) {
		if (progressBar == null) {
			return;
		}

		// Progress runs in steps of 100 per question so the animation moves smoothly; with 4
		// questions the max is 400, and currentStep 1 animates to 200, half full.
		progressBar.setMax(questions.size() * 100);

		ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), (currentStep + 1) * 100);
		animation.setDuration(200);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.start();
	}

	@Override
	public void R0(int visibility) {
		if (progressBar == null) {
			return;
		}

		progressBar.setVisibility(visibility);
	}

	@Override
	public void f() {
		animateCloseButton(View.INVISIBLE);
	}

	@Override
	public void J() {
		if (closeButton == null) {
			return;
		}

		closeButton.setVisibility(View.VISIBLE);
	}

	private void animateCloseButton(int visibility) {
		if (closeButton == null) {
			return;
		}

		// Animates in only for VISIBLE on a button not already visible; every other call runs the
		// hide branch.
		if (visibility == View.VISIBLE && closeButton.getVisibility() != View.VISIBLE) {
			// setting closebutton visible
			// fling&fade in animation for close button

			AnimationSet closeButtonSet = new AnimationSet(true);

			// Slides in from 30 pixels to the left back to its current translation, keeping the
			// end state, while fading in.
			Animation move = new TranslateAnimation(-30, closeButton.getTranslationX(), 0, 0);
			move.setDuration(300);
			move.setFillAfter(true);
			closeButtonSet.addAnimation(move);

			Animation fade = new AlphaAnimation(0.0f, 1.0f);
			fade.setDuration(200);
			fade.setFillAfter(true);
			closeButtonSet.addAnimation(fade);

			closeButton.startAnimation(closeButtonSet);
			closeButton.setVisibility(View.VISIBLE);

		} else {
			// hiding closebutton
			// fling&fade out animation for close button

			AnimationSet closeButtonSet = new AnimationSet(true);

			// The slide is not kept after it ends, but the fade is, so the button stays
			// transparent; visibility is set right away because a running animation is still
			// drawn.
			Animation move = new TranslateAnimation(closeButton.getTranslationX(), -30, 0, 0);
			move.setDuration(300);
			move.setFillAfter(false);
			closeButtonSet.addAnimation(move);

			Animation fade = new AlphaAnimation(1.0f, 0.0f);
			fade.setDuration(200);
			fade.setFillAfter(true);
			closeButtonSet.addAnimation(fade);

			closeButton.startAnimation(closeButtonSet);
			closeButton.setVisibility(View.INVISIBLE);
		}
	}
}

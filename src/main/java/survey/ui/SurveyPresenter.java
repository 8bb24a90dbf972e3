/*
 * Presenter that holds the survey shown by its view.
 */
package survey.ui;

import android.text.TextUtils;

import com.instabug.library.core.ui.BasePresenter;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b;

public class SurveyPresenter extends BasePresenter<SurveyViewContract> {

	public Survey survey;

	public SurveyPresenter(SurveyViewContract view, Survey survey) {
		super(view);
		this.survey = survey;
	}

	public boolean isQuestionTextPresent(Survey survey, int currentPageIndex) {
		int questionIndex = currentPageIndex;
		// surveys of type 2 take the text from a fixed question
		boolean dontShowText = survey.getType() == 2;
		// For type 2 the page index is ignored: question 1 is checked when app store rating is on,
		// else question 2; null or empty text counts as absent.
		if (dontShowText) {
			if (survey.isAppStoreRatingEnabled())
				questionIndex = 1;
			else
				questionIndex = 2;
		}

		return !TextUtils.isEmpty(((b) survey.getQuestions().get(questionIndex)).e());
	}
}

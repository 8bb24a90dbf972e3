/*
 * Actions a fragment-backed survey view offers: show a survey, show an empty state, or dismiss.
 */
package survey.ui;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.survey.models.Survey;

public interface SurveyViewContract extends BaseContract.View<Fragment> {
	void showSurvey(Survey survey);

	void showEmptyState();

	void dismiss();
}

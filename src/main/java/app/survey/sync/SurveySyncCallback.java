/*
 * Handles the result of sending a survey. On success it sets the survey state, drops the answers
 * if the last event was a submit, clears recorded events, and saves the survey to the survey
 * cache, while failure only logs.
 */
package app.survey.sync;

import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.models.Survey;

import com.instabug.survey.e.c.f;
import surveys.SyncStatus;

public class SurveySyncCallback implements Request.Callbacks<Boolean,Throwable> {
    public final Survey survey;

    public SurveySyncCallback(Survey survey) {
        this.survey = survey;
    }

    @Override
    public void onFailed(Throwable throwable) {
        InstabugSDKLogger.e(this, throwable.getMessage(), throwable);
    }

    @Override
    public void onSucceeded(Boolean aBoolean) {
        survey.setSurveyState(f.SYNCED);
        if (survey.isLastEventSubmit()){
            survey.clearAnswers();
        }
        if (survey.getSurveyEvents() != null)
            survey.getSurveyEvents().clear();

        // Runs last, so the cache stores the survey after its state, answers and events have been
        // changed.
        SurveysCacheManager.update(survey);
    }
}

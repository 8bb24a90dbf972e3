/*
 * Serves two roles: as a Function it turns a sign-in API response into a login result, and as an
 * Action it finishes a unit content download. The three Object fields are cast differently in each
 * role: apply reads them as a session, a username and a password, and run reads them as a
 * downloader, a download session and a progress record. An instance built for one role therefore
 * throws ClassCastException if used in the other.
 */
package app.quiz2;

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson;
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.SignInResponseJson;

import app.error.ApiErrorModel;
import app.api.ApiResult;
import app.auth2.LoginError;
import app.auth2.LoginResult;
import app.download.DownloadSession;
import app.download2.CompletedStatusUpdater;
import app.download2.UnitContentDownloader;
import app.error.ErrorType;
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson;
import app.model4.CourseProgress;
import com.ixnolor.android.core.domain.entities.user.UserProfile;

public final class SignInDownloadHandler implements io.reactivex.rxjava3.functions.Function<Object, Object>, io.reactivex.rxjava3.functions.Action {
    public final Object owner;
    public final Object username;
    public final Object password;

    public SignInDownloadHandler(Object owner, Object username, Object password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public Object apply(Object value) {
        DefaultUserSession defaultUserSession = (DefaultUserSession) this.owner;
        String username = (String) this.username;
        String password = (String) this.password;
        // Only the second element of the pair, the API result, is read; the first element is
        // ignored.
        kotlin.Pair resultPair = (kotlin.Pair) value;
        ApiResult apiResponse = (ApiResult) resultPair.getSecond();
        if (java.util.Objects.equals(defaultUserSession.credentials.getSessionId(), "legacy")) {
            defaultUserSession.credentials.setSessionId("----");
        }
        ApiErrorModel apiErrorModel = apiResponse.error;
        // With no error, both a token and a profile that is a UserProfile are needed before
        // handleUserSignedIn is called; a missing response, token or suitable profile yields a
        // LoginFailure carrying Cancelled.
        if (apiErrorModel == null) {
            SignInResponseJson signInResponseJson = (SignInResponseJson) apiResponse.data;
            String token = signInResponseJson == null ? null : signInResponseJson.token;
            UserProfileJson userProfileJson = (signInResponseJson == null || !(signInResponseJson.profile instanceof UserProfile)) ? null : signInResponseJson.profile;
            if (token == null || userProfileJson == null) {
                return new LoginResult.LoginFailure(LoginError.Cancelled.INSTANCE);
            }
            defaultUserSession.handleUserSignedIn(token, userProfileJson, username, password);
            return LoginResult.LoginCancelled.INSTANCE;
        } else if (apiErrorModel instanceof ApiErrorModel.Server) {
            ApiErrorJson errorDetails = ((ApiErrorModel.Server) apiErrorModel).error;
            Object errorType = errorDetails != null ? errorDetails.a : null;
            return errorType == ErrorType.invalid_request_error ? new LoginResult.LoginFailure(LoginError.Cancelled.INSTANCE) : new LoginResult.LoginFailure(new LoginError.GeneralError(apiErrorModel));
        } else if (apiErrorModel == ApiErrorModel.Unknown.INSTANCE) {
            return new LoginResult.LoginFailure(LoginError.InvalidInput.INSTANCE);
        } else {
            return new LoginResult.LoginFailure(new LoginError.GeneralError(apiErrorModel));
        }
    }

    @Override
    public void run() {
        UnitContentDownloader unitContentDownloader = (UnitContentDownloader) this.owner;
        DownloadSession activeDownload = (DownloadSession) this.username;
        CourseProgress downloadStatus = (CourseProgress) this.password;
        unitContentDownloader.logger.logInfo("\u2705 COMPLETED -> " + activeDownload, "UnitContentDownloader");
        // The completed state is saved through an updater built from the active download, and
        // pending downloads are started both before and after the entry is removed by its progress
        // value.
        CompletedStatusUpdater completedStatusUpdater = new CompletedStatusUpdater(activeDownload);
        unitContentDownloader.dbDownloads.save(downloadStatus, completedStatusUpdater);
        unitContentDownloader.startPendingDownloads();
        unitContentDownloader.removeActive(downloadStatus.getProgressValue());
        unitContentDownloader.startPendingDownloads();
    }
}

/*
 * apply casts target, argument and its own input to the types the chosen step expects. A
 * mismatched id and payload therefore fail with ClassCastException before any work is done. Each
 * step produces exactly one result object: the login result itself, an InitiateTestResult, or a
 * Boolean for the score check.
 */
package app.callbacks2;

import android.os.Build;
import android.view.autofill.AutofillManager;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import course.model.Attachment;
import course.model.Course;
import course.model.PasswordError;
import course.model.Policy;
import functions.Transformer;
import functions.ValueMapper;
import app.login.LoginFragment;
import app.util.optional.Nullable;
import app.quiz.QuestionViewModel;
import kotlin.reflect.KProperty;
import app.auth2.InitiateTestResult;
import app.auth2.LoginResult;

/**
 * Holds several steps in one class; {@code id} selects the one {@link #apply} runs: 2 the login
 * result after the button restyle, 3 the test's score check, 8 the test start with its password
 * policy. What R8 merged in besides (ids and interfaces that nothing creates) stands in
 * MultiCallbackLeftOut.
 */
public final class MultiCallback implements Transformer, ValueMapper {
    public final int id;
    public final Object target;
    public final Object argument;

    @Override public Object apply(Object object) {
        Object result;
        int id = this.id;
        int flag;
        switch (id) {
            case 2: {
                LoginFragment owner = (LoginFragment) target;
                LoginResult res = (LoginResult) this.argument;

                // AutofillManager exists only from API 26. On those devices the current autofill
                // context is committed before the result is handled, and older devices skip this
                // step.
                if (Build.VERSION.SDK_INT >= 26) {
                    KProperty<Object>[] properties = LoginFragment.delegatedProperties;
                    final AutofillManager systemService = ContextCompat.getSystemService(owner.getBinding().root
                            .getContext(), AutofillManager.class);
                    if (systemService != null) {
                        systemService.commit();
                    }
                }
                // The error display runs before the view model handles the result. The same
                // LoginResult is then returned unchanged for the next stage.
                LoginFragment.showLoginError(owner, res);
                owner.getViewModel().handleLoginResult(res);
                result = res;
                break;
            }
            case 8: {
                Attachment test = (Attachment) target;
                Nullable<PasswordError> error = (Nullable) this.argument;
                Nullable<Course> course = (Nullable) object;

                final String name = test.getName();
                // A null test name counts as empty, so flag is 1 only for a name with at least one
                // character.
                if ((name == null ? "" : name).length() > 0) {
                    flag = 1;
                } else flag = 0;
                if (flag != 0) {
                    boolean passwordEnabled = false;
                    final Course course1 = course.value;
                    // The password check needs every link in the chain: a course, its policy, and
                    // an enabled value that is exactly Boolean.TRUE. A null or FALSE enabled value
                    // fails Objects.equals.
                    if (course1 != null) {
                        final Policy policy = course1.getPolicy();
                        if (policy != null) {
                            passwordEnabled = Objects.equals(policy.getEnabled(), Boolean.TRUE);
                        }
                    }
                    if (passwordEnabled) {
                        // For example, a test named "Quiz" whose course policy is enabled yields
                        // PasswordError.unknown and ignores the passed error. An empty name or a
                        // disabled policy reaches the final line, which uses error.value.
                        result = new InitiateTestResult(PasswordError.unknown, course.value);
                        break;
                    }
                }
                result = new InitiateTestResult(error.value, course.value);
                break;
            }
            case 3: {
                final Course unit = (Course) target;
                final QuestionViewModel viewModel = (QuestionViewModel) argument;
                final Float maxScoreThatCanBeAchieved = (Float) object;
                // Unboxing the incoming Float throws NullPointerException if the input is null.
                final float maxScore = maxScoreThatCanBeAchieved;
                Integer timeLimitValue = unit.getTimeLimitValue();
                final int hasExceededTimeLimit;
                // A missing time limit defaults to 100. For example, a maxScore of 80 with no
                // limit gives 80 < 100, so a time-up event is emitted and FALSE is returned. A
                // maxScore of 100 returns TRUE.
                if (maxScore < (timeLimitValue == null ? 100 : timeLimitValue))
                    hasExceededTimeLimit = 1;
                else hasExceededTimeLimit = 0;
                if (hasExceededTimeLimit != 0) {
                    viewModel.getTimeUpEvents().onNext(kotlin.Unit.INSTANCE);
                    result = Boolean.FALSE;
                    break;
                } else result = Boolean.TRUE;
                break;
            }
            default:
                // No file creates another id.
                throw new IllegalArgumentException("MultiCallback has no id " + id);
        }
        return result;
    }

    /**
     * Arguments are ordered target, argument, id, while the fields are assigned id first. Callers
     * must follow the parameter order.
     */
    public MultiCallback(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }
}

package surveys;

import java.io.Serializable;

/**
 * In-progress state of one survey, kept with its UserInteraction (which is saved with it, hence
 * Serializable).
 */
public class SurveyState implements Serializable {
}

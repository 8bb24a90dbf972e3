package surveys;

/**
 * Common interface of items that carry a survey id and a user interaction.
 */
public interface SurveyItem {
    /**
     * Ties the item to one survey, paired with getUserInteraction.
     */
    long getSurveyId();

    UserInteraction getUserInteraction();
}

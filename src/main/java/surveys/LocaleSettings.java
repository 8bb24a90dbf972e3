package surveys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable survey locale data, read and written under the JSON keys "localized",
 * "current_locale" and "locales".
 */
public class LocaleSettings implements Serializable {
    public boolean localized = false;
    /**
     * The locale used in the survey.
     */
    public String currentLocale;
    /**
     * Supported locales of the survey.
     */
    public List<String> locales;

    /**
     * Parses the locales from a JSON array and saves them in this LocaleSettings object
     *
     * @param locales JSON array of locales
     * @throws JSONException in case of invalid values
     */
    public void parseLocales(JSONArray locales) throws JSONException {
        // A fresh list is built on every call, so parsing replaces any locales held before instead
        // of appending to them.
        List<String> localesList = new ArrayList<>();
        for (int i = 0; i < locales.length(); ++i) {
            final String locale = locales.getString(i);
            localesList.add(locale);
        }
        this.locales = localesList;
    }

    /**
     * Fills this LocaleSettings from the passed JSON object
     *
     * @param jsonObject JSON Object contains LocaleSettings data
     * @throws JSONException in case of invalid values
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        localized = jsonObject.optBoolean("localized", false);
        currentLocale = jsonObject.optString("current_locale");
        // When "locales" is absent, the list already held is kept, not cleared.
        if (jsonObject.has("locales")) {
            parseLocales(jsonObject.getJSONArray("locales"));
        }
    }

    /**
     * Models the object in a JSONObject
     *
     * @param jsonObject The Json Object to fill the data in
     * @throws JSONException in case of invalid values
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("localized", localized);
        // Null fields are left out of the JSON rather than written as null.
        if (locales != null)
            jsonObject.put("locales", locales);
        if (currentLocale != null)
            jsonObject.put("current_locale", currentLocale);
    }

    /**
     * Callers never get null. The empty list is immutable, so callers must not add to it.
     */
    public List<String> getLocales() {
        return locales != null ? locales : Collections.<String>emptyList();
    }
}

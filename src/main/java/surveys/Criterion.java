package surveys;

import com.instabug.library.internal.storage.cache.Cacheable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single targeting rule read as "key operator value". It is cached and serialized as a JSON
 * string.
 */
public class Criterion implements Cacheable, Serializable {
    public String operator;
    /**
     * The key compared against the value.
     * <p>
     * Valid values: string.
     */
    public String key;
    /**
     * The compared value.
     * <p>
     * Valid values: string.
     */
    public String value;

    /**
     * Parses the JSON criterion and return its representation.
     *
     * @param criteria JSON Array of criteria
     * @return Array list of criteria depending on the passed JSON data
     * @throws JSONException in case of missing or wrong values.
     */
    public static ArrayList<Criterion> parseList(JSONArray criteria) throws JSONException {
        // An empty array gives an empty list. A non-object element makes getJSONObject throw,
        // which aborts the whole parse.
        ArrayList<Criterion> result = new ArrayList<>();
        for (int i = 0; i < criteria.length(); ++i) {
            final Criterion criterion = new Criterion();
            // Each element is turned back into a string so that the Cacheable fromJson(String)
            // path is reused.
            criterion.fromJson(criteria.getJSONObject(i).toString());
            result.add(criterion);
        }
        return result;
    }

    public static JSONArray toJsonArray(ArrayList<Criterion> criteria) throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        // A null list gives an empty JSON array, not null.
        if (criteria != null) {
            for (int i = 0; i < criteria.size(); i++) {
                final JSONObject jsonObject = new JSONObject(criteria.get(i).toJson());
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * Fills this criterion from a JSON string.
     *
     * @param json The Json string to read the data from
     * @throws JSONException in case of invalid values
     */
    @Override
    public void fromJson(String json) throws JSONException {
        final JSONObject jsonObject = new JSONObject(json);
        // Keys missing from the JSON leave the current field values in place, so a reused instance
        // can keep earlier values.
        if (jsonObject.has("key"))
            key = jsonObject.getString("key");
        if (jsonObject.has("value"))
            value = jsonObject.getString("value");
        if (jsonObject.has("operator"))
            operator = jsonObject.getString("operator");
    }

    /**
     * Models the object in a JSON string.
     *
     * @return A string representing this criterion.
     * @throws JSONException in case of invalid values
     */
    @Override
    public String toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        // With org.json, put with a null value removes the key, so unset fields are absent from
        // the output.
        jsonObject
                .put("key", key)
                .put("value", value)
                .put("operator", operator);
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // For example, key "os", operator "=" and value "android" give "(key: os) = (value:
        // android)".
        return "(key: " + key + ") " + operator + " (value: " + value + ")";
    }
}

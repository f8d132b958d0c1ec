/*
 * Parses an object from a tokener, then copies every member into map, so later changes to the
 * JSONObject are not reflected there.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A JSON object read from text; map holds its members by name. */
public final class JsonObject extends JSONObject {
    public final Map<String, Object> map = new HashMap<>();

    public JsonObject(JsonTokener tokener) throws JSONException {
        super(tokener);
        for (Iterator<String> names = keys(); names.hasNext(); ) {
            String name = names.next();
            map.put(name, opt(name));
        }
    }

    /** Reads a number written as text; throws NumberFormatException when it is none. */
    public static Number stringToNumber(String value) {
        // Example: " 12.50 " gives BigDecimal 12.50, and "1e3" is accepted too.
        return new BigDecimal(value.trim());
    }
}

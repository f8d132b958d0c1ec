/*
 * A thin JSONTokener over a string, handed to JsonObject for parsing.
 */
package json;

import org.json.JSONTokener;

public final class JsonTokener extends JSONTokener {
    public JsonTokener(String text) {
        super(text);
    }
}

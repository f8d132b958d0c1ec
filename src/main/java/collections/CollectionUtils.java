/*
 * listOf wraps the array as a fixed-size list that writes through to it.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public final class CollectionUtils {
    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}

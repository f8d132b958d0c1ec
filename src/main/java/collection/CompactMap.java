/*
 * A HashMap with Object keys and values, created with a caller-chosen initial capacity.
 */
package collection;

import java.util.HashMap;

/**
 * A small map; SceneTransitions keeps its running transitions in one (root -> list of transitions).
 */
public class CompactMap extends HashMap<Object, Object> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}

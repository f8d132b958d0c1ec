package collections;

import java.util.AbstractCollection;

/** A collection whose string form names itself "(this Collection)" (ActivityCallback's other kind). */
public abstract class BaseCollection extends AbstractCollection {
}

/*
 * Holds the captured property values for one view, together with a list of targeted transitions
 * that equality and hashing ignore.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import strings.StringHelper;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final View view;
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            // The view is compared by identity and the values map by content, so two captures of
            // the same view with equal entries are equal.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds the map hash to 31 times the view hash, so a null view throws here.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String result = StringHelper.concat(header + "    view = " + this.view + "\n", "    values:");
        for (String key : (Set<String>) this.values.keySet()) {
            result = result + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return result;
    }
}

/*
 * Abstract base whose single no-argument constructor runs through super() in every subclass
 * constructor.
 */
package prilemex;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class LinkedCollectionsBase {

    public LinkedCollectionsBase() {
        new LinkedHashMap<>();
        new LinkedHashSet<>();
    }
}

/*
 * Builds a space-separated "name/version" string from a set of LibraryVersion entries once, at
 * construction, and keeps it with an owning TypedHolder.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final String versionList;
    public final TypedHolder owner;

    public LibraryVersionList(Set libraries, TypedHolder owner) {
        // The text is built once here, so later changes to the set do not change versionList. Any
        // element that is not a LibraryVersion throws ClassCastException.
        this.versionList = formatLibraries(libraries);
        this.owner = owner;
    }

    /** Joins the entries as "name/version", separated by spaces. */
    public static String formatLibraries(Set libraries) {
        StringBuilder builder = new StringBuilder();
        for (Iterator it = libraries.iterator(); it.hasNext(); ) {
            LibraryVersion library = (LibraryVersion) it.next();
            builder.append(library.libraryName);
            builder.append('/');
            builder.append(library.version);
            // The space goes only between entries. For example, {core/1.2, net/3} gives "core/1.2
            // net/3" in the set's iteration order, and an empty set gives "".
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}

/*
 * Immutable pair of a library name and a version string with value equality, hashing and a
 * readable toString. The constructor rejects only a null version. The name is never checked, yet
 * equals and hashCode call methods on it, so it must be non-null for them to work.
 */
package app.versions;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
        } else {
            throw new NullPointerException("Null version");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            // Both fields must match. The version is always non-null, and the name is also needed
            // non-null here.
            return this.libraryName.equals(that.libraryName) && this.version.equals(that.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the prime 1000003, and int overflow simply wraps. Equal pairs
        // always get equal hashes, because each part comes from String.hashCode.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return j1.a_2.m(builder, this.version, "}");
    }
}

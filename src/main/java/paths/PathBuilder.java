package paths;

import java.io.File;

/**
 * Starts a file path inside a folder.
 */
public final class PathBuilder {

	/** The folder with a trailing separator, ready for a file name to be appended. */
	public static StringBuilder buildPath(String dir) {
		StringBuilder builder = new StringBuilder(dir);
		if (!dir.endsWith(File.separator)) {
			builder.append(File.separatorChar);
		}
		return builder;
	}
}

/* Stand-in for the host framework's file name helpers. */
package net.brirodor.util;

import java.io.File;

public final class FileTool {

	private FileTool() {
	} //FileTool()

	/** the file's name without its extension */
	public static String getBaseName(File pFile) {
		String name = pFile.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	} //getBaseName()

} //class FileTool

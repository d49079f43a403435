/* Stand-in for the host framework's resource locator inside a zip file. */
package net.brirodor.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ResourceLocatorImplZip {

	private final ZipFile mZipFile;
	private final String mPrefix;

	public ResourceLocatorImplZip(ZipFile pZipFile, String pPrefix) {
		mZipFile = pZipFile;
		mPrefix = pPrefix;
	} //ResourceLocatorImplZip()

	/** opens prefix + name from the zip */
	public InputStream openResource(String pName) throws IOException {
		ZipEntry entry = mZipFile.getEntry(mPrefix + pName);
		if (entry == null) {
			throw new FileNotFoundException(mPrefix + pName + " not found in " + mZipFile.getName());
		} //if
		return mZipFile.getInputStream(entry);
	} //openResource()

} //class ResourceLocatorImplZip

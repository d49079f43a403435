/* Stand-in for the host program's file type: the kind of file handed to a handler, told by the
 * file name's extension. */
package net.brirodor.gui.widget;

public final class FileType {

	private final String mExtension;

	public FileType(String pExtension) {
		mExtension = pExtension;
	} //FileType()

	@Override
	public String toString() {
		return mExtension;
	} //toString()

} //class FileType

/* Stand-in for the host program's file handler: the host shows its component, hands it a file
 * and switches read-only mode. */
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

public abstract class FileHandlerBase {

	private boolean mReadOnly;
	private Component mComponent;

	protected FileHandlerBase(boolean pReadOnly) {
		mReadOnly = pReadOnly;
	} //FileHandlerBase()

	/** the user interface, built once */
	public final Component getComponent() {
		if (mComponent == null) {
			mComponent = buildUserInterface();
		} //if
		return mComponent;
	} //getComponent()

	public final void setFile(File pFile, FileType pFileType) throws FileHandlerNotSupportedException {
		getComponent();
		setFileIntoControls(pFile, pFileType);
	} //setFile()

	public final boolean isReadOnly() {
		return mReadOnly;
	} //isReadOnly()

	public final void setReadOnly(boolean pReadOnly) {
		if (mReadOnly != pReadOnly) {
			mReadOnly = pReadOnly;
			notifyReadOnlyChanged();
		} //if
	} //setReadOnly()

	public abstract boolean needsScrollPane();

	public abstract boolean isModified();

	protected abstract void notifyReadOnlyChanged();

	protected abstract Component buildUserInterface();

	protected abstract void setFileIntoControls(File pFile, FileType pFileType) throws FileHandlerNotSupportedException;

} //class FileHandlerBase

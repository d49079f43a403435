/* Stand-in for the host program's file editor helper: the editor's state and its loading and
 * saving. */
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public abstract class FileEditorHelperBase {

	/** what the editor shows */
	public static class State {
		boolean mEditable;
		boolean mModified;
		File mFile;
		long mTimeOfLoadedVersion;

		public final boolean isEditable() {
			return mEditable;
		} //isEditable()

		public final boolean isModified() {
			return mModified;
		} //isModified()

		public final File getFile() {
			return mFile;
		} //getFile()
	} //class State

	/** the state as the editor sets it */
	public static final class WriteableState extends State {
		public void setEditable(boolean pEditable) {
			mEditable = pEditable;
		} //setEditable()

		public void setModified(boolean pModified) {
			mModified = pModified;
		} //setModified()

		public void setFile(File pFile) {
			mFile = pFile;
		} //setFile()

		public void setTimeOfLoadedVersion(long pTime) {
			mTimeOfLoadedVersion = pTime;
		} //setTimeOfLoadedVersion()
	} //class WriteableState

	private final Component mEditor;
	private final WriteableState mState = new WriteableState();

	protected FileEditorHelperBase(Component pEditor) {
		mEditor = pEditor;
	} //FileEditorHelperBase()

	public final State getState() {
		return mState;
	} //getState()

	public final WriteableState getWriteableState() {
		return mState;
	} //getWriteableState()

	/** loads the editor's file again and lays the editor out anew */
	void reload() throws IOException {
		try {
			doLoadFrom(mState.getFile());
		} finally {
			mEditor.revalidate();
			mEditor.repaint();
		} //finally
	} //reload()

	protected abstract void doSaveTo(File pTargetFile) throws IOException;

	protected abstract void doLoadFrom(File pSourceFile) throws IOException;

} //class FileEditorHelperBase

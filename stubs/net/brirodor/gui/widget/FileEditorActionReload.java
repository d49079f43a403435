/* Stand-in for the host program's reload action: loads the helper's file again. */
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class FileEditorActionReload extends DesktopAction {

	private static final long serialVersionUID = 1L;

	private final FileEditorHelperBase mHelper;

	public FileEditorActionReload(FileEditorHelperBase pHelper) {
		super(false);
		mHelper = pHelper;
	} //FileEditorActionReload()

	@Override
	protected void performAction(ActionEvent pEvent) throws Exception {
		mHelper.reload();
	} //performAction()

} //class FileEditorActionReload

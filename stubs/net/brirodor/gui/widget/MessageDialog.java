/* Stand-in for the host program's message dialog. Buttons and the default button are bit masks,
 * bit (id - 1) for button id (3 Yes, 5 No, 7 Retry, 8 Abort, 10 Ignore, 11 Ignore all); the type
 * is 0 plain, 1 information, 2 question, 3 warning, 4 error. */
package net.brirodor.gui.widget;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import net.brirodor.util.lang.Message;

public final class MessageDialog {

	private static final int[] MESSAGE_TYPES = { JOptionPane.PLAIN_MESSAGE, JOptionPane.INFORMATION_MESSAGE,
			JOptionPane.QUESTION_MESSAGE, JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE };

	private MessageDialog() {
	} //MessageDialog()

	public static int showConfirmationMessage(Component pParent, String pMessage, String pTitle, int pButtons,
			int pDefaultButton, int pType) {
		return showConfirmationMessage(pParent, pMessage, pTitle, pButtons, pDefaultButton, pType, null);
	} //showConfirmationMessage()

	/** the id of the button pressed; closing the dialog counts as the default button */
	public static int showConfirmationMessage(Component pParent, String pMessage, String pTitle, int pButtons,
			int pDefaultButton, int pType, Throwable pThrowable) {
		List<Integer> ids = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		for (int id = 1; id <= Integer.SIZE; id++) {
			if ((pButtons & (1 << (id - 1))) != 0) {
				ids.add(id);
				labels.add(new Message(MessageDialog.class, "button" + id).format());
			} //if
		} //for
		int defaultId = Integer.numberOfTrailingZeros(pDefaultButton) + 1;
		String message = pThrowable == null ? pMessage : pMessage + "\n(" + pThrowable.getClass().getName() + ")";
		int choice = JOptionPane.showOptionDialog(pParent, message, pTitle, JOptionPane.DEFAULT_OPTION,
				MESSAGE_TYPES[pType], null, labels.toArray(), labels.get(ids.indexOf(defaultId)));
		return choice >= 0 ? ids.get(choice) : defaultId;
	} //showConfirmationMessage()

} //class MessageDialog


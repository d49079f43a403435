/* Stand-in for the host program's action: name and help text from the subclass's texts
 * (keys name and help); an exception of the action is shown to the user. */
package net.brirodor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

public abstract class DesktopAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(DesktopAction.class);

	/** pOpensDialog: the name ends with "..." as the action asks for more before it acts */
	protected DesktopAction(boolean pOpensDialog) {
		putValue(NAME, new Message(getClass(), "name").format() + (pOpensDialog ? "..." : ""));
		String help = new Message(getClass(), "help").format();
		putValue(SHORT_DESCRIPTION, help);
		putValue(LONG_DESCRIPTION, help);
	} //DesktopAction()

	@Override
	public final void actionPerformed(ActionEvent pEvent) {
		try {
			performAction(pEvent);
		} catch (Exception ex) {
			logger.warn("action failed: " + ex, ex);
			Component parent = pEvent.getSource() instanceof Component ? (Component) pEvent.getSource() : null;
			JOptionPane.showMessageDialog(parent, ex.getMessage() != null ? ex.getMessage() : ex.toString(),
					(String) getValue(NAME), JOptionPane.ERROR_MESSAGE);
		} //catch
	} //actionPerformed()

	protected abstract void performAction(ActionEvent pEvent) throws Exception;

} //class DesktopAction

/* Stand-in for the host program: a window with a status bar and a "Read only" toggle that shows a
 * file handler, created by class name, on one file.
 * Start: DesktopApplication <handler class> <file> */
package net.brirodor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.brirodor.afw.Application;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;

public class DesktopApplication extends Application {

	private final JLabel mStatusBar = new JLabel(" ");

	public static DesktopApplication getDesktopInstance() {
		return (DesktopApplication) getAppInstance();
	} //getDesktopInstance()

	/** hovering a button of the container shows its action's help text in the status bar */
	public void displayHelpTextInStatusbarForActionItemsOf(Container pContainer) {
		for (Component component : pContainer.getComponents()) {
			if (component instanceof AbstractButton && ((AbstractButton) component).getAction() != null) {
				final Action action = ((AbstractButton) component).getAction();
				component.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent pEvent) {
						mStatusBar.setText((String) action.getValue(Action.LONG_DESCRIPTION));
					} //mouseEntered()

					@Override
					public void mouseExited(MouseEvent pEvent) {
						mStatusBar.setText(" ");
					} //mouseExited()
				});
			} //if
		} //for
	} //displayHelpTextInStatusbarForActionItemsOf()

	private void open(final FileHandlerBase pHandler, File pFile) {
		JFrame frame = new JFrame(pFile.getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Component component = pHandler.getComponent();
		frame.add(pHandler.needsScrollPane() ? new JScrollPane(component) : component, BorderLayout.CENTER);
		final JCheckBox readOnly = new JCheckBox("Read only", pHandler.isReadOnly());
		readOnly.addActionListener(pEvent -> pHandler.setReadOnly(readOnly.isSelected()));
		JPanel south = new JPanel(new BorderLayout());
		south.add(mStatusBar, BorderLayout.CENTER);
		south.add(readOnly, BorderLayout.EAST);
		frame.add(south, BorderLayout.SOUTH);
		frame.setSize(640, 400);
		frame.setVisible(true);
		try {
			pHandler.setFile(pFile, new FileType());
		} catch (FileHandlerNotSupportedException ex) {
			JOptionPane.showMessageDialog(frame, ex.getMessage(), "File not supported", JOptionPane.ERROR_MESSAGE);
		} //catch
	} //open()

	public static void main(final String[] pArgs) throws Exception {
		if (pArgs.length != 2) {
			System.err.println("usage: DesktopApplication <handler class> <file>");
			System.exit(2);
		} //if
		SwingUtilities.invokeAndWait(() -> {
			DesktopApplication application = new DesktopApplication();
			try {
				FileHandlerBase handler = (FileHandlerBase) Class.forName(pArgs[0]).getDeclaredConstructor().newInstance();
				application.open(handler, new File(pArgs[1]).getAbsoluteFile());
			} catch (ReflectiveOperationException ex) {
				throw new IllegalArgumentException("cannot create handler " + pArgs[0] + ": " + ex, ex);
			} //catch
		});
	} //main()

} //class DesktopApplication

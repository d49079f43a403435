/* Stand-in for the host framework's form layer: a view, the ordered controls of a form. */
package net.brirodor.gui.core;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class CoreTypeView {

	private final List<CoreTypeViewControl> mControls = new ArrayList<CoreTypeViewControl>();

	void addControl(CoreTypeViewControl pControl) {
		mControls.add(pControl);
	} //addControl()

	public Iterator<CoreTypeViewControl> controlIterator() {
		return mControls.iterator();
	} //controlIterator()

	/** a panel with a label and a widget a control, oriented as the parent; a title, when given, frames it */
	public Component createUI(Component pParent, String pTitle) {
		JPanel rows = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 4, 2, 4);
		constraints.anchor = GridBagConstraints.WEST;
		for (CoreTypeViewControl control : mControls) {
			JComponent widget = control.createWidget();
			JLabel label = new JLabel(control.getLabelText());
			label.setLabelFor(widget);
			constraints.gridx = 0;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			rows.add(label, constraints);
			constraints.gridx = 1;
			constraints.weightx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			rows.add(widget, constraints);
		} //for
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(rows, BorderLayout.NORTH);
		if (pTitle != null) {
			panel.setBorder(BorderFactory.createTitledBorder(pTitle));
		} //if
		panel.applyComponentOrientation(pParent.getComponentOrientation());
		return panel;
	} //createUI()

	/** a copy with its own controls */
	public CoreTypeView duplicate() {
		CoreTypeView copy = new CoreTypeView();
		for (CoreTypeViewControl control : mControls) {
			copy.addControl(control.duplicate());
		} //for
		return copy;
	} //duplicate()

} //class CoreTypeView

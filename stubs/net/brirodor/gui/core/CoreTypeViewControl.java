/* Stand-in for the host framework's form layer: one control of a view, a text field or a check box
 * for one field, labelled with the field's text. */
package net.brirodor.gui.core;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import net.brirodor.util.lang.PropertyTextResolver;

public final class CoreTypeViewControl {

	private final String mKind;
	private final String mField;
	private PropertyTextResolver mResolver;
	private JComponent mWidget;

	/** pKind: "text" or "check" */
	CoreTypeViewControl(String pKind, String pField) {
		mKind = pKind;
		mField = pField;
	} //CoreTypeViewControl()

	public String getField() {
		return mField;
	} //getField()

	public void setMessageArgumentResolver(PropertyTextResolver pResolver) {
		mResolver = pResolver;
	} //setMessageArgumentResolver()

	/** the field's text from the resolver, else the field's name */
	String getLabelText() {
		String text = mResolver != null ? mResolver.getText(CoreTypeViewControl.class, mField) : null;
		return text != null ? text : mField;
	} //getLabelText()

	JComponent createWidget() {
		mWidget = "check".equals(mKind) ? new JCheckBox() : new JTextField(20);
		mWidget.setName(mField);
		return mWidget;
	} //createWidget()

	/** the widget's text ("true" or "false" for a check box), null before the widget exists */
	String getText() {
		if (mWidget instanceof JCheckBox) {
			return Boolean.toString(((JCheckBox) mWidget).isSelected());
		} //if
		return mWidget != null ? ((JTextField) mWidget).getText() : null;
	} //getText()

	void setText(String pText) {
		if (mWidget instanceof JCheckBox) {
			((JCheckBox) mWidget).setSelected("true".equals(pText));
		} else if (mWidget != null) {
			((JTextField) mWidget).setText(pText);
		} //else if
	} //setText()

	CoreTypeViewControl duplicate() {
		return new CoreTypeViewControl(mKind, mField);
	} //duplicate()

} //class CoreTypeViewControl

/* Stand-in for the host framework's form layer: moves a complex value's fields into a view's
 * widgets and back. */
package net.brirodor.gui.core;

import java.util.Iterator;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeSchema;
import net.brirodor.core.CoreTypeValue;
import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.util.ArgumentTool;

public final class CoreTypeValueViewHelper {

	private final CoreTypeView mView;
	private final String mTypeName;
	private boolean mPerformSchemaValidation;

	public CoreTypeValueViewHelper(CoreTypeSchema pSchema, CoreTypeView pView, String pTypeName) {
		ArgumentTool.nonNullArgument(pSchema.getSpec(pTypeName), "pTypeName");
		mView = pView;
		mTypeName = pTypeName;
	} //CoreTypeValueViewHelper()

	/** with validation a control whose field the type lacks is refused, without it skipped */
	public void setPerformSchemaValidation(boolean pPerform) {
		mPerformSchemaValidation = pPerform;
	} //setPerformSchemaValidation()

	public void putValueToView(CoreTypeValue pValue) throws ConstraintViolationException {
		for (Iterator<CoreTypeViewControl> controls = mView.controlIterator(); controls.hasNext(); ) {
			CoreTypeViewControl control = controls.next();
			CoreTypeValue field = fieldOf(pValue, control);
			if (field != null) {
				control.setText(field.formatXML());
			} //if
		} //for
	} //putValueToView()

	/** a widget whose text its field refuses is refused, naming the field */
	public void getValueFromView(CoreTypeValue pValue) throws ConstraintViolationException {
		for (Iterator<CoreTypeViewControl> controls = mView.controlIterator(); controls.hasNext(); ) {
			CoreTypeViewControl control = controls.next();
			CoreTypeValue field = fieldOf(pValue, control);
			String text = control.getText();
			if (field != null && text != null) {
				try {
					field.parseXML(text);
				} catch (ConstraintViolationException ex) {
					throw new ConstraintViolationException(control.getField() + ": " + ex.getMessage());
				} //catch
			} //if
		} //for
	} //getValueFromView()

	private CoreTypeValue fieldOf(CoreTypeValue pValue, CoreTypeViewControl pControl) throws ConstraintViolationException {
		CoreTypeValue field = pValue.isComplex() ? ((CoreTypeValueMap) pValue).getMap().get(pControl.getField()) : null;
		if (field == null && mPerformSchemaValidation) {
			throw new ConstraintViolationException("field '" + pControl.getField() + "' is not in type " + mTypeName);
		} //if
		return field;
	} //fieldOf()

} //class CoreTypeValueViewHelper

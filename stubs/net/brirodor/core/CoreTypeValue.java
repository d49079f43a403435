/* Stand-in for the host framework's form layer: a value of a simple type, held as its XML text. */
package net.brirodor.core;

public class CoreTypeValue {

	private final CoreTypeSpec mSpec;
	private String mText;

	CoreTypeValue(CoreTypeSpec pSpec) {
		mSpec = pSpec;
		mText = "integer".equals(pSpec.getName()) ? "0" : "boolean".equals(pSpec.getName()) ? "false" : "";
	} //CoreTypeValue()

	public final boolean isComplex() {
		return mSpec.isComplex();
	} //isComplex()

	/** takes the text when the type allows it: an integer needs a whole number, a boolean true or false */
	public void parseXML(String pText) throws ConstraintViolationException {
		if ("integer".equals(mSpec.getName())) {
			try {
				mText = Integer.toString(Integer.parseInt(pText.trim()));
			} catch (NumberFormatException ex) {
				throw new ConstraintViolationException("not an integer: '" + pText + "'");
			} //catch
		} else if ("boolean".equals(mSpec.getName()) && ! ("true".equals(pText) || "false".equals(pText))) {
			throw new ConstraintViolationException("not a boolean: '" + pText + "'");
		} else {
			mText = pText;
		} //else
	} //parseXML()

	public String formatXML() {
		return mText;
	} //formatXML()

} //class CoreTypeValue

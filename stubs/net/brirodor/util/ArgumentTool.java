/* Stand-in for the host framework's argument checks. */
package net.brirodor.util;

public final class ArgumentTool {

	private ArgumentTool() {
	} //ArgumentTool()

	public static <T> T nonNullArgument(T pValue, String pName) {
		if (pValue == null) {
			throw new IllegalArgumentException(pName + " must not be null");
		} //if
		return pValue;
	} //nonNullArgument()

	public static String nonEmptyWhenTrimmed(String pValue, String pName) {
		if (nonNullArgument(pValue, pName).trim().isEmpty()) {
			throw new IllegalArgumentException(pName + " must not be empty");
		} //if
		return pValue;
	} //nonEmptyWhenTrimmed()

	public static int nonNegativeValue(int pValue, String pName) {
		if (pValue < 0) {
			throw new IllegalArgumentException(pName + " must not be negative: " + pValue);
		} //if
		return pValue;
	} //nonNegativeValue()

} //class ArgumentTool

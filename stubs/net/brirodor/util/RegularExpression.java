/* Stand-in for the host framework's compiled regular expression. */
package net.brirodor.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class RegularExpression {

	private final Pattern mPattern;

	public RegularExpression(String pPattern) throws RegularExpressionException {
		try {
			mPattern = Pattern.compile(pPattern);
		} catch (PatternSyntaxException ex) {
			throw new RegularExpressionException(ex.getMessage(), ex);
		} //catch
	} //RegularExpression()

	public boolean matches(String pText) {
		return mPattern.matcher(pText).matches();
	} //matches()

} //class RegularExpression

/* Stand-in for the host framework's file name filter, used on zip entry paths. */
package net.brirodor.util;

import java.util.regex.Pattern;

public final class GenericFilenameFilter {

	private final Pattern mWildcard;
	private final RegularExpression mRegularExpression;
	private final boolean mWholePath;

	/** '*' takes any characters, '/' too; '?' takes one character other than '/' */
	public GenericFilenameFilter(String pWildcard) {
		StringBuilder regex = new StringBuilder();
		for (String part : pWildcard.split("((?<=[*?])|(?=[*?]))")) {
			regex.append(part.equals("*") ? ".*" : part.equals("?") ? "[^/]" : Pattern.quote(part));
		} //for
		mWildcard = Pattern.compile(regex.toString());
		mRegularExpression = null;
		mWholePath = true;
	} //GenericFilenameFilter()

	/** pWholePath: the expression must match the whole path, else only the name after the last '/' */
	public GenericFilenameFilter(RegularExpression pRegularExpression, boolean pWholePath) {
		mWildcard = null;
		mRegularExpression = pRegularExpression;
		mWholePath = pWholePath;
	} //GenericFilenameFilter()

	public boolean acceptPath(String pPath) {
		String text = mWholePath ? pPath : pPath.substring(pPath.lastIndexOf('/') + 1);
		return mWildcard != null ? mWildcard.matcher(text).matches() : mRegularExpression.matches(text);
	} //acceptPath()

} //class GenericFilenameFilter

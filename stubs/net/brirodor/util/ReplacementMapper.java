/* Stand-in for the host framework's variable set: fills ${NAME} in text. */
package net.brirodor.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementMapper {

	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

	private final Map<String, String> mVariables = new LinkedHashMap<String, String>();

	public boolean containsVariable(String pName) {
		return mVariables.containsKey(pName);
	} //containsVariable()

	public String getVariable(String pName) {
		return mVariables.get(pName);
	} //getVariable()

	public void setVariable(String pName, String pValue) {
		mVariables.put(pName, pValue);
	} //setVariable()

	/** copies all of another mapper's variables */
	public void setVariables(ReplacementMapper pOther) {
		mVariables.putAll(pOther.mVariables);
	} //setVariables()

	/** sets FILE_NAME (base name) and FILE_DIR (absolute folder) of the file */
	public void setDynamicFileVariables(File pFile) {
		setVariable("FILE_NAME", FileTool.getBaseName(pFile));
		setVariable("FILE_DIR", pFile.getAbsoluteFile().getParent());
	} //setDynamicFileVariables()

	/** replaces each ${NAME}; an unknown name is refused */
	public String fill(String pText) throws ReplacementException {
		Matcher matcher = VARIABLE.matcher(pText);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			String name = matcher.group(1);
			if (! containsVariable(name)) {
				throw new ReplacementException("unknown variable: " + name);
			} //if
			matcher.appendReplacement(result, Matcher.quoteReplacement(getVariable(name)));
		} //while
		return matcher.appendTail(result).toString();
	} //fill()

} //class ReplacementMapper

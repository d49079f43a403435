/*
 * One extraction rule of a variant: which archive entries it matches, whether they are expanded or
 * copied, and whether their names go through variable filling. The match test builds a
 * GenericFilenameFilter lazily from the pattern, as a regular expression or as a filter pattern
 * depending on the regEx flag, and caches it. Equality and hash use the four configured fields
 * only, not the cached filter.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.GenericFilenameFilter;
import net.brirodor.util.HashTool;
import net.brirodor.util.Logger;
import net.brirodor.util.RegularExpression;
import net.brirodor.util.RegularExpressionException;

public final class TemplateExtractionSpec {
	
	private static final Logger logger = Logger.getLogger(TemplateExtractionSpec.class);

	private TemplateOp operation;

	private String pattern;

	private boolean regEx;

	private boolean rename;

	private transient GenericFilenameFilter filenameFilter;

	/**
	 * Leaves operation and pattern null and both flags false.
	 */
	public TemplateExtractionSpec() {
		super();
	}

	public TemplateExtractionSpec(TemplateOp pOperation, String pPattern, boolean pRegEx, boolean pRename) {
		super();
		operation = ArgumentTool.nonNullArgument(pOperation, "pOperation");
		pattern = ArgumentTool.nonEmptyWhenTrimmed(pPattern, "pPattern");
		regEx = pRegEx;
		rename = pRename;
	} //TemplateExtractionSpec()

	public final TemplateOp getOperation() {
		return operation;
	} //getOperation()

	public final String getPattern() {
		return pattern;
	} //getPattern()

	public final boolean isRegEx() {
		return regEx;
	} //isRegEx()

	public final boolean isRename() {
		return rename;
	} //isRename()
	
	/**
	 * Built on the first call and reused; an invalid regular expression throws before anything is
	 * cached, so the next call tries again.
	 */
	public final GenericFilenameFilter getFilenameFilter() throws RegularExpressionException {
		if (filenameFilter == null) {
			filenameFilter = regEx ? new GenericFilenameFilter(new RegularExpression(pattern), true) : new GenericFilenameFilter(pattern);
		} //if
		return filenameFilter;
	} //getFilenameFilter()
	
	/**
	 * Null names and patterns that fail to compile give false; in the latter case every call logs
	 * the warning again, since no filter is ever cached.
	 */
	public final boolean isMatch(String pEntryName) {
		if (pEntryName != null) {
			// Reads the field directly first, so the usual already-built case skips the exception
			// handling.
			GenericFilenameFilter fnf = filenameFilter;
			if (fnf == null) {
				try {
					fnf = this.getFilenameFilter();
				} catch (RegularExpressionException ex) {
					logger.warn("invalid regular expression: " + ex.getMessage(), ex);
				} //catch
			} //if
			if (fnf != null) {
				return fnf.acceptPath(pEntryName);
			} //if
		} //if
		return false;
	} //isMatch()

	@Override
	public final boolean equals(Object pObject) {
		if (pObject == this) {
			return true;
		} else if (pObject == null || (getClass() != pObject.getClass())) {
			return false;
		} else {
			return sameAs(pObject);
		} //else
	} //equals() (instance)

	private boolean sameAs(Object pObject) {
		TemplateExtractionSpec other = (TemplateExtractionSpec) pObject;
		return (EqualTool.equals(operation, other.operation) &&
				EqualTool.equals(pattern, other.pattern) &&
				EqualTool.equals(regEx, other.regEx) &&
				EqualTool.equals(rename, other.rename));
	} //sameAs()

	@Override
	public final int hashCode() {
		return HashTool.combine(getClass().hashCode(), computeHash());
	} //hashCode()

	private int computeHash() {
		return HashTool.combine(new int[] {
				HashTool.compute(operation), 
				HashTool.compute(pattern), 
				HashTool.compute(regEx), 
				HashTool.compute(rename)
		});
	} //computeHash()

	/**
	 * E.g. EXPAND with filter pattern "*.txt" and no renaming gives "EXPAND files matching filter
	 * '*.txt' without renaming".
	 */
	@Override
	public String toString() {
		return "" + operation + " files matching " + (regEx ? "regex '" : "filter '") + pattern + "' with" + (rename ? "" : "out") + " renaming";
	} //toString()
	
} //class TemplateExtractionSpec

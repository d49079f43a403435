/*
 * Holds what TemplateFiller obtains from loading one template archive: its file, maps keyed by
 * strings for variable sets, GUI schemas, views and texts, and the list of variants. Only the file
 * is fixed at construction. The getters hand out the live maps and list rather than copies, so
 * whatever a caller puts in them is stored here and seen by every other holder. Equality and
 * hashing both cover the file and all five collections.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.brirodor.core.CoreTypeSchema;
import net.brirodor.gui.core.CoreTypeView;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;
import net.brirodor.util.ReplacementMapper;

public final class TemplateInfo {
	
	private final File file;
	
	private final Map<String, ReplacementMapper> variables = new HashMap<String, ReplacementMapper>();
	
	private final Map<String, CoreTypeSchema> guiSchemas = new HashMap<String, CoreTypeSchema>();
	
	private final Map<String, CoreTypeView> guiViews = new HashMap<String, CoreTypeView>();
	
	private final Map<String, Properties> guiTexts = new HashMap<String, Properties>();
	
	/**
	 * Keeps the order in which variants were added; TemplateFiller sorts its own array copy by
	 * name for display.
	 */
	private final List<TemplateSpec> variants = new ArrayList<TemplateSpec>();
	
	public TemplateInfo(File pFile) {
		super();
		// The file is required; every collection starts empty.
		file = ArgumentTool.nonNullArgument(pFile, "pFile");
	} //TemplateInfo()
	
	public final File getFile() {
		return file;
	} //getFile()
	
	public final Map<String, ReplacementMapper> getVariables() {
		return variables;
	} //getVariables()
	
	public final Map<String, CoreTypeSchema> getGUISchemas() {
		return guiSchemas;
	} //getGUISchemas()
	
	public final Map<String, CoreTypeView> getGUIViews() {
		return guiViews;
	} //getGUIViews()
	
	public final Map<String, Properties> getGUITexts() {
		return guiTexts;
	} //getGUITexts()
	
	public final List<TemplateSpec> getVariants() {
		return variants;
	} //getVariants()
	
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
		TemplateInfo other = (TemplateInfo) pObject;
		return (EqualTool.equals(file, other.file) &&
				EqualTool.equals(variables, other.variables) &&
				EqualTool.equals(guiSchemas, other.guiSchemas) &&
				EqualTool.equals(guiViews, other.guiViews) &&
				EqualTool.equals(guiTexts, other.guiTexts) &&
				EqualTool.equals(variants, other.variants));
	} //sameAs()

	@Override
	public final int hashCode() {
		return HashTool.combine(getClass().hashCode(), computeHash());
	} //hashCode()

	private int computeHash() {
		return HashTool.combine(new int[] {
				HashTool.compute(file), 
				HashTool.compute(variables), 
				HashTool.compute(guiSchemas), 
				HashTool.compute(guiViews), 
				HashTool.compute(guiTexts), 
				HashTool.compute(variants)
		});
	} //computeHash()

} //class TemplateInfo

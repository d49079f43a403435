/*
 * Connects the framework's file-editor helper to TemplateFiller: loading goes to setFile, which
 * also records the file in this helper's state, and saving does nothing.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileEditorHelperBase;

public final class TemplateFillerHelper extends FileEditorHelperBase {
	
	private final TemplateFiller filler;
	
	public TemplateFillerHelper (TemplateFiller pTemplates) {
		super(pTemplates);
		filler = pTemplates;
	} //TemplateFillerHelper()
	
	protected final void doSaveTo(File pTargetFile) {
		//not supported
	} //doSaveTo()
	
	protected final void doLoadFrom(File pSourceFile) throws IOException {
		filler.setFile(pSourceFile);
	} //doLoadFrom()

} //class TemplateFillerHelper

/*
 * Adapts TemplateFiller to the file-handler framework: it builds the panel on request, keeps its
 * editability in step with the handler's read-only flag, and turns load failures into
 * FileHandlerNotSupportedException after logging them.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class TemplateFillerHandler extends FileHandlerBase {
	
	private static final Logger logger = Logger.getLogger(TemplateFillerHandler.class);

	private TemplateFiller filler;
	
	public TemplateFillerHandler () {
		super(false);
	} //TemplateFillerHandler()
	
	@Override
	public boolean needsScrollPane() {
		return false;
	} //needsScrollPane()
	
	@Override
	public final boolean isModified() {
		// False until the user interface has been built.
		return filler != null && filler.isModified();
	} //isModified()
	
	@Override
	protected void notifyReadOnlyChanged() {
		if (filler != null) {
			filler.setEditable(! this.isReadOnly());
		} //if
	} //notifyReadOnlyChanged()
	
	@Override
	protected Component buildUserInterface() {
		filler = new TemplateFiller();
		// The initial state is applied here as well, because notifyReadOnlyChanged does nothing
		// while filler is null.
		filler.setEditable(! this.isReadOnly());
		return filler;
	} //buildUserInterface()

	@Override
	protected void setFileIntoControls(File pFile, FileType pFileType)
			throws FileHandlerNotSupportedException {
		try {
			filler.setFile(pFile);
		} catch (IOException ex) {
			logger.warn("error loading file into controls: " + ex, ex);
			throw new FileHandlerNotSupportedException(ex);
		} //catch
	} //setFileIntoControls()

} //class TemplateFillerHandler

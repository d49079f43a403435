/*
 * Expands the active variant of a zip template into the directory that holds the archive. It fills
 * a variable mapper from the variant's controls, fresh UUIDs, optional application variables and
 * the config helper. It then plans every target: meta-data entries are dropped, the rest are
 * sorted by name, and each extraction filter claims the entries it matches, rejecting targets that
 * escape the directory, collide or clash with existing non-files. Only after this plan passes, and
 * after an overwrite question if one is needed, does a second pass write the entries, asking on
 * each failure whether to retry, skip, ignore all or abort.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.brirodor.afw.Application;
import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.widget.MessageDialog;
import net.brirodor.util.FileTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ReplacementException;
import net.brirodor.util.ReplacementMapper;
import net.brirodor.util.ReplacementMapperConfigXmlHelper;
import net.brirodor.util.StreamTool;
import net.brirodor.util.lang.Message;

public final class ExpandAction extends DesktopAction {

	private static final long serialVersionUID = 1887805917134208166L;
	
	private static final Logger logger = Logger.getLogger(ExpandAction.class);

	private final TemplateFiller mEditor;

	public ExpandAction(TemplateFiller pEditor) {
		super(false);
		mEditor = pEditor;
	}
	
	@Override
	protected void performAction(ActionEvent pEvent) throws Exception {
		File sourceFile = mEditor.getSourceFile();
		
		TemplateSpec spec = mEditor.getActiveVariant();
		
		// Without an archive on disk or a selected variant, the action ends quietly.
		if (sourceFile == null || (! sourceFile.isFile ()) || spec == null) {
			//nothing to do
		} else {
			File targetDir = sourceFile.getParentFile();

			// Control values are taken into the variant before the mapper is read, so current GUI
			// edits are filled in; a TemplateException here ends the action before the archive is
			// opened.
			spec.getVariablesFromGUI();
			spec.generateUUIDs();
			ReplacementMapper variables = spec.getVariables();

			if (spec.isCopyAppVars()) {
				variables.setVariables(Application.getAppInstance().getVariableReplacer());
			} //if
			
			ReplacementMapperConfigXmlHelper.updateMapper(variables);
			
			variables.setVariable("TEMPLATE_NAME", FileTool.getBaseName(sourceFile));
			variables.setVariable("TEMPLATE_DIR", targetDir.getAbsolutePath());

			ZipFile template = new ZipFile(sourceFile);
			try {
				int n = template.size();
				ArrayList<ZipEntry> tempEntries = new ArrayList<ZipEntry>(n);
	
				Enumeration<? extends ZipEntry> entryIter = template.entries();
				while (entryIter.hasMoreElements()) {
					ZipEntry entry = entryIter.nextElement();
					if (! entry.getName().startsWith(TemplateInfoLoader.META_INFORMATION_DIRECTORY_PREFIX)) {
						//skip entries in meta data directory
						tempEntries.add(entry);
					} //if
				} //while
				
				n = tempEntries.size();
				ZipEntry[] entries = new ZipEntry[n];
				tempEntries.toArray(entries);
				tempEntries = null;
				
				// Sorting by name puts "src/" before "src/Main.java", since a prefix compares
				// lower, so a directory entry is handled before the files inside it.
				Arrays.sort(entries, new Comparator<ZipEntry>() {
					@Override
					public int compare(ZipEntry pE1, ZipEntry pE2) {
						return pE1.getName().compareTo(pE2.getName());
					} //compare()
				});
				
				// These arrays run parallel to entries; a null target marks an entry that no
				// filter matched, and the write pass skips it.
				TemplateExtractionSpec[] entrySpecs = new TemplateExtractionSpec[n];
				File[] targetFiles = new File[n];
				boolean overwrite = false;
				HashSet<String> targetPaths = new HashSet<String>(n);
				// Filters run in order, and a later one may re-claim an entry, replacing its
				// operation and target, so the last matching filter wins; the old target path is
				// dropped from targetPaths first so the entry does not collide with itself.
				for (TemplateExtractionSpec extractionSpec : spec.getExtractionFilters()) {
					for (int i = 0; i < n; i++) {
						ZipEntry entry = entries[i];
						if (entry != null && extractionSpec.isMatch(entry.getName())) {
							String entryPath = entry.getName();
							// Rejects rooted names and names starting with ".."; the normalized
							// check below also catches "a/../../b" and names that renaming turns
							// into such paths.
							if ((entryPath.startsWith("/")) || (entryPath.startsWith("..")) || (new File(entryPath).isAbsolute())) {
								throw new TemplateException("outside of template directory: " + entryPath);
							} //if
							entrySpecs[i] = extractionSpec;
							// Renamed paths go through variables.fill before the per-file dynamic
							// variables exist, because those are set only in the write pass.
							File targetFile = new File(targetDir, extractionSpec.isRename() ? variables.fill(entryPath) : entryPath);
							//inner ".." segments or renaming must not lead out of the template directory
							if (! targetFile.toPath().toAbsolutePath().normalize().startsWith(targetDir.toPath().toAbsolutePath().normalize())) {
								throw new TemplateException("outside of template directory: " + entryPath);
							} //if
							if (targetFiles[i] != null) {
								targetPaths.remove(targetFiles[i].getAbsolutePath());
							} //if
							targetFiles[i] = targetFile;
							String targetPath = targetFile.getAbsolutePath();
							
							boolean isDir = entry.isDirectory();
							// Directory entries may share a target, but two files mapping to one
							// path, e.g. a.txt and b.txt both renamed to out.txt, fail the run
							// before anything is written.
							if (targetPaths.contains(targetPath) && (! isDir)) {
								throw new TemplateException("multiple files expand to " + targetPath);
							} //if
							targetPaths.add(targetPath);
                            // A directory onto an existing directory passes silently; a directory
                            // onto a non-directory, or a file onto a directory, is an error; a
                            // file onto a file only sets overwrite, so the user is asked once per
                            // run.
                            if (targetFile.exists()) {
                                boolean targetFileIsDir = targetFile.isDirectory();
                                if ((! targetFileIsDir) || (! isDir)) {
                                    if ((targetFileIsDir) || (isDir)) {
                                        if (isDir) {
                                            throw new TemplateException("cannot create directory " + targetPath + ": name already exists as a non-directory (file, link, ...)");
                                        } else {
                                            throw new TemplateException("cannot overwrite existing " + targetPath + ": not a file");
                                        } //else
                                    } else {
                                        overwrite = true;
                                    } //else
                                } //if
                            } //if
						} //if
					} //for
				} //for
				
				boolean ok = true;
				if (overwrite) {
					// With nothing to overwrite there is no question; otherwise writing proceeds
					// only when the dialog returns 3.
					ok = (MessageDialog.showConfirmationMessage(
							mEditor,
							new Message(ExpandAction.class, "overwrite-query").format(),
							new Message(ExpandAction.class, "overwrite-title").format(),
							20,
							16,
							2) == 3);
				} //if

				if (ok) {
					boolean ignoreAllErrors = false;
					boolean abort = false;
					for (int i = 0; i < n && (! abort); i++) {
						File targetFile = targetFiles[i];
						if (targetFile != null) {
							IOException ioEx = null;
							ReplacementException replacementEx = null;
							try {
								ZipEntry entry = entries[i];
								// A TemplateException thrown in this block is not caught per
								// entry, so a directory that cannot be created ends the whole
								// action without a prompt.
								if (entry.isDirectory()) {
									if (targetFile.isDirectory()) {
										//ignore, directory already exists
									} else if (targetFile.mkdirs()) {
										//ignore, directory was successfully created
									} else {
										throw new TemplateException("could not create directory: " + targetFile);
									} //else
								} else {
									File parentDir = targetFile.getParentFile();
									if (parentDir.isDirectory() || parentDir.mkdirs()) {
										//ignore, parent directory exists or was created
									} else {
										throw new TemplateException("could not create directory: " + parentDir);
									} //if
									TemplateExtractionSpec extractionSpec = entrySpecs[i];
									InputStream in = template.getInputStream(entry);
									try {
										TemplateOp templateOp = extractionSpec.getOperation();
										switch (templateOp) {
											// EXPAND reads the whole entry into memory, sets this
											// target's dynamic variables, fills the text and
											// writes it with FileWriter, which uses the platform
											// default charset.
											case EXPAND: {
												String content = StreamTool.readIntoString(in);
												variables.setDynamicFileVariables(targetFile);
												content = variables.fill(content);
												FileWriter out = new FileWriter(targetFile);
												try {
													out.write(content);
													out.flush();
												} finally {
													out.close();
												} //finally
												break;
											}
											case COPY: {
												FileOutputStream out = new FileOutputStream(targetFile);
												try {
													StreamTool.copy(in, out, true);
													out.flush();
												} finally {
													out.close();
												} //finally
												break;
											}
											default:
												throw new IllegalStateException("unsupported case: " + templateOp);
										} //switch
									} finally {
										in.close();
									} //finally
								} //else
							} catch (IOException ex) {
								ioEx = ex;
							} catch (ReplacementException ex) {
								replacementEx = ex;
							} //catch
							// Only IOException and ReplacementException reach this prompt;
							// anything else leaves the action, and the outer finally still closes
							// the archive.
							if (ioEx != null || replacementEx != null) {
								Exception ex = ioEx != null ? ioEx : replacementEx;
								if (ignoreAllErrors) {
									if (logger.isDebugEnabled()) {
										logger.warn("cannot expand " + targetFile, ex);
									} else {
										logger.warn("cannot expand " + targetFile + ": " + ex);
									} //else
								} else {
									int answer = MessageDialog.showConfirmationMessage (
											mEditor,
											new Message(ExpandAction.class, "expand-error-query").format(
													new Object [] { targetFile, ex.getMessage() }
											),
											new Message(ExpandAction.class, "expand-error-title").format(),
											1728,
											128,
											4,
											ex
									);
									switch (answer) {
									// Answer 7 steps i back so the loop increment revisits this
									// entry, 8 stops after it, 10 moves on, and 11 moves on and
									// turns later failures into log lines.
									case 7:
										//retry the same entry
										i--;
										break;
									case 8:
										abort = true;
										break;
									case 10:
										//ignore error
										break;
									case 11:
										ignoreAllErrors = true;
										break;
									default:
										throw new IllegalStateException("unsupported case: " + answer);
									} //switch
								} //else
							} //if
						} //if
					} //for
				} //if
			} finally {
				template.close();
			} //finally
		} //else
	} //performAction()

} //class ExpandAction

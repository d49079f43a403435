package net.brirodor.plugins.filehandler.templatefiller;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;

/** Test helpers: template zips made from examples/demo, opened as the host opens them. */
final class TemplateZips {

	private TemplateZips() {
	}

	/** the example template's files, entry name to content */
	static Map<String, String> example() throws IOException {
		// Relative to the working directory, so tests must run from the project root.
		Path root = Paths.get("examples/demo");
		// Sorted for a stable entry order, and mutable so tests can add and replace entries.
		Map<String, String> entries = new TreeMap<String, String>();
		try (var files = Files.walk(root)) {
			// A for loop rather than forEach, so the IOException of readString can propagate.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Zip entry names use '/', whatever the platform's separator.
				entries.put(root.relativize(file).toString().replace(File.separatorChar, '/'), Files.readString(file));
			}
		}
		return entries;
	}

	/** the example's variable set, schema, view and texts with one spec around the given extract filters */
	static Map<String, String> withFilters(String pFilters) throws IOException {
		Map<String, String> entries = example();
		// Drops every spec and every entry outside TEMPLATE-INF, so only the test's own entries
		// are extracted.
		entries.keySet().removeIf(name -> name.endsWith(".TemplateSpec") || ! name.startsWith("TEMPLATE-INF/"));
		entries.put("TEMPLATE-INF/t.TemplateSpec", "<template name=\"t\"><vars from=\"vars.xml\"/><extract>" + pFilters
				+ "</extract><gui schema=\"schema.xml\" type=\"Project\" view=\"view.xml\" text=\"texts.properties\"/></template>");
		return entries;
	}

	static File zip(Path pDir, Map<String, String> pEntries) throws IOException {
		// Always the same name, so a second call overwrites the zip the handler already read.
		File file = pDir.resolve("demo.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (Map.Entry<String, String> entry : pEntries.entrySet()) {
				// No directory entries are written; folders exist only in entry names.
				out.putNextEntry(new ZipEntry(entry.getKey()));
				out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	/** the handler as the host makes it and hands it the file */
	static TemplateFillerHandler open(File pZip) throws FileHandlerNotSupportedException {
		// The handler needs a running application; it is made only once, as its constructor makes
		// itself the instance all tests share.
		if (DesktopApplication.getDesktopInstance() == null) {
			new DesktopApplication();
		}
		TemplateFillerHandler handler = new TemplateFillerHandler();
		handler.setFile(pZip, new FileType());
		return handler;
	}

	static TemplateFiller filler(TemplateFillerHandler pHandler) {
		return (TemplateFiller) pHandler.getComponent();
	}

	/** the form's text field of a variable */
	static JTextField field(TemplateFillerHandler pHandler, String pName) {
		// Found by component name, which the view sets to the field's name.
		return find((Container) pHandler.getComponent(), JTextField.class, pName);
	}

	/** the toolbar button with that text */
	static AbstractButton button(TemplateFillerHandler pHandler, String pText) {
		return find((Container) pHandler.getComponent(), AbstractButton.class, pText);
	}

	/** the first component of the type with that name or button text (any, for null) */
	static <T extends Component> T find(Container pParent, Class<T> pType, String pNameOrText) {
		// Depth first, in component order; null when nothing matches. Text matches only buttons.
		for (Component child : pParent.getComponents()) {
			if (pType.isInstance(child) && (pNameOrText == null || pNameOrText.equals(child.getName())
					|| child instanceof AbstractButton && pNameOrText.equals(((AbstractButton) child).getText()))) {
				return pType.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, pType, pNameOrText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Calls performAction directly rather than clicking, so an exception reaches the test instead
	 * of the error dialog actionPerformed shows.
	 */
	static void expand(TemplateFillerHandler pHandler) throws Exception {
		((ExpandAction) button(pHandler, "Expand").getAction()).performAction(null);
	}
}

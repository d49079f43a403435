/*
 * Opens template zips and checks what the loader builds. The example gives sorted variants with
 * the first one active, form fields filled from the variable set, and labels from the texts. A zip
 * without a spec gets one default variant. A broken spec, variable set, schema, view or text
 * reference makes setFile fail with a FileHandlerNotSupportedException whose message carries the
 * loader's reason.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import static net.brirodor.plugins.filehandler.templatefiller.TemplateZips.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.brirodor.gui.widget.FileHandlerNotSupportedException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTemplateTest {

	@TempDir
	Path dir;

	@Test
	void showsVariantsSortedWithTheFirstSelected() throws Exception {
		TemplateFillerHandler handler = open(zip(dir, example()));
		JComboBox<?> variants = find(filler(handler), JComboBox.class, null);
		// The two variants appear sorted by name, so basic comes first.
		assertEquals(2, variants.getItemCount());
		assertEquals("basic", variants.getItemAt(0).toString());
		assertEquals("full", variants.getItemAt(1).toString());
		// The first item is the active variant right after opening.
		assertEquals(variants.getItemAt(0), filler(handler).getActiveVariant());
		assertEquals("demo", field(handler, "PROJECT").getText());
		assertEquals("8080", field(handler, "PORT").getText());
		assertFalse(find(filler(handler), JCheckBox.class, "DEBUG").isSelected());
		// The field's parent holds the label and widget rows, so component 0 is the first row's
		// label, PROJECT's, with its text from the texts file.
		assertEquals("Project name", ((JLabel) field(handler, "PROJECT").getParent().getComponent(0)).getText());
		// A variable may take its text from a file rather than a value attribute, as the
		// neither-value-nor-file case below shows; LICENSE holds several sentences and keeps its
		// trailing newline.
		assertEquals("Free to use, change and share.\n", filler(handler).getActiveVariant().getVariables().getVariable("LICENSE"));
	}

	@Test
	void zipWithoutSpecGetsDefaultVariantCopyingAll() throws Exception {
		// No TEMPLATE-INF entries, so there is no spec to read.
		TemplateFiller filler = filler(open(zip(dir, Map.of("a.txt", "${X}", "b/c.bin", "x"))));
		assertEquals("default", filler.getActiveVariant().getName());
		// The default variant's first filter matches even a non-text file in a subfolder.
		assertTrue(filler.getActiveVariant().getExtractionFilters().get(0).isMatch("b/c.bin"));
	}

	@Test
	void refusesBrokenTemplatesWithTheLoadersMessage() throws Exception {
		// Each row gives the entry to alter, the text to replace, its replacement and a part of
		// the expected message. An empty replacement deletes the value attribute.
		String[][] cases = {
				{ "TEMPLATE-INF/basic.TemplateSpec", "<gui ", "<nogui ", "nogui" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "vars.xml", "none.xml", "variable set not found: TEMPLATE-INF/none.xml" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "schema.xml", "none.xml", "GUI schema not found: TEMPLATE-INF/none.xml" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "view.xml", "none.xml", "GUI view not found: TEMPLATE-INF/none.xml" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "texts.properties", "none.txt", "GUI texts not found: TEMPLATE-INF/none.txt" },
				{ "TEMPLATE-INF/full.TemplateSpec", ".*\\.properties", "*(", "invalid regular expression" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "\"Project\"", "\"Other\"", "GUI type not found: Other" },
				{ "TEMPLATE-INF/basic.TemplateSpec", "\"Project\"", "\"string\"", "GUI type not complex: string" },
				{ "TEMPLATE-INF/full.TemplateSpec", "count=\"2\"", "count=\"two\"", "invalid attribute" },
				{ "TEMPLATE-INF/vars.xml", "value=\"demo\"", "", "variable PROJECT has neither value nor file" },
				{ "TEMPLATE-INF/schema.xml", "\"integer\"", "\"number\"", "unknown type 'number' of field 'PORT'" },
		};
		for (String[] refused : cases) {
			// example() gives a fresh map on each pass, so each case changes exactly one thing.
			Map<String, String> entries = example();
			entries.put(refused[0], entries.get(refused[0]).replace(refused[1], refused[2]));
			// Loader failures surface from open, that is from setFile, not later.
			FileHandlerNotSupportedException ex = assertThrows(FileHandlerNotSupportedException.class, () -> open(zip(dir, entries)));
			assertTrue(ex.getMessage().contains(refused[3]), ex.getMessage());
		}
	}
}

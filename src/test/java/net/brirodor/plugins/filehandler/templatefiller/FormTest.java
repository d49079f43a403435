/*
 * Drives the form of an opened template through its widgets: switching variants, reloading the
 * zip, the read-only toggle and refusing a non-numeric integer field. Each test opens the example
 * zip and reaches the widgets by name or button text.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import static net.brirodor.plugins.filehandler.templatefiller.TemplateZips.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormTest {

	@TempDir
	Path dir;

	@Test
	void switchingVariantsCarriesTypedValues() throws Exception {
		TemplateFillerHandler handler = open(zip(dir, example()));
		field(handler, "PROJECT").setText("shop");
		JComboBox<?> variants = find(filler(handler), JComboBox.class, null);
		// Index 1 is full, the second in sorted order.
		variants.setSelectedIndex(1);
		assertEquals("full", filler(handler).getActiveVariant().getName());
		// The typed value survives the switch rather than being reset to the new variant's
		// default.
		assertEquals("shop", field(handler, "PROJECT").getText());
	}

	@Test
	void reloadReadsTheZipAgain() throws Exception {
		Map<String, String> entries = example();
		TemplateFillerHandler handler = open(zip(dir, entries));
		field(handler, "PROJECT").setText("typed");
		entries.put("TEMPLATE-INF/vars.xml", entries.get("TEMPLATE-INF/vars.xml").replace("\"demo\"", "\"changed\""));
		// zip always writes dir/demo.zip, so this overwrites the file the handler already has
		// open.
		zip(dir, entries);
		button(handler, "Reload").doClick();
		// Reload takes the new default from the zip, replacing the typed text.
		assertEquals("changed", field(handler, "PROJECT").getText());
	}

	@Test
	void readOnlyDisablesExpand() throws Exception {
		TemplateFillerHandler handler = open(zip(dir, example()));
		handler.setReadOnly(true);
		assertFalse(button(handler, "Expand").isEnabled());
		handler.setReadOnly(false);
		assertTrue(button(handler, "Expand").isEnabled());
	}

	@Test
	void refusesAnIntegerFieldThatIsNoNumber() throws Exception {
		File zip = zip(dir, example());
		TemplateFillerHandler handler = open(zip);
		// Both an empty field and text that is not a number must be refused, and the message must
		// name the field.
		for (String refused : new String[] { "", "abc" }) {
			field(handler, "PORT").setText(refused);
			TemplateException ex = assertThrows(TemplateException.class, () -> expand(handler));
			assertTrue(ex.getMessage().contains("PORT"), ex.getMessage());
		}
		// The refused expansion must have written nothing next to the zip.
		assertFalse(new File(zip.getParentFile(), "README.txt").exists());
		// The form stays usable after the refusal.
		find(filler(handler), JComboBox.class, null).setSelectedIndex(1);
		assertEquals("full", filler(handler).getActiveVariant().getName());
	}
}

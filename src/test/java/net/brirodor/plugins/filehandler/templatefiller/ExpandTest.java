/*
 * Expands template zips built by TemplateZips into the temp folder that holds the zip, then checks
 * the written files. Form values and variables fill the contents, and the TEMPLATE-INF folder is
 * not written out. Where several filters match an entry, the last one decides. Entries whose
 * filled names leave the folder, or land on the same target, are refused and nothing is written.
 */
package net.brirodor.plugins.filehandler.templatefiller;

import static net.brirodor.plugins.filehandler.templatefiller.TemplateZips.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExpandTest {

	@TempDir
	Path dir;

	@Test
	void expandsTheExampleWithTheFormsValues() throws Exception {
		TemplateFillerHandler handler = open(zip(dir, example()));
		// Index 1 picks the second of the sorted variants, full.
		find(filler(handler), JComboBox.class, null).setSelectedIndex(1);
		field(handler, "PROJECT").setText("shop");
		expand(handler);
		String readme = Files.readString(dir.resolve("README.txt"));
		assertTrue(readme.startsWith("shop listens on port 8080 (debug: false).\nMade from template demo in " + dir.toAbsolutePath()), readme);
		assertTrue(readme.contains("this is README in " + dir.toAbsolutePath() + ".\n\nFree to use"), readme);
		String properties = Files.readString(dir.resolve("config/shop.properties"));
		// (?s) lets .* cross line breaks. The id must be 36 upper-case hex digits and dashes, the
		// length of a UUID's text, and author must equal the JVM's user.name property.
		assertTrue(properties.matches("(?s)project=shop\n.*id=[0-9A-F-]{36}\n.*author=" + System.getProperty("user.name") + "\n"), properties);
		assertEquals("name,port\n", Files.readString(dir.resolve("config/hosts.csv")));
		assertFalse(Files.exists(dir.resolve("TEMPLATE-INF")));
	}

	@Test
	void theLastMatchingFilterWins() throws Exception {
		// Both filters match raw/kept.txt and only the expand filter matches filled.txt, so each
		// entry shows which filter was applied.
		Map<String, String> entries = withFilters("<expand pattern=\"*\"/><copy pattern=\"raw/*\"/>");
		entries.put("filled.txt", "${PROJECT}");
		entries.put("raw/kept.txt", "${UNKNOWN}");
		expand(open(zip(dir, entries)));
		assertEquals("demo", Files.readString(dir.resolve("filled.txt")));
		assertEquals("${UNKNOWN}", Files.readString(dir.resolve("raw/kept.txt")));
	}

	@Test
	void refusesEntriesLeavingTheFolderOrSharingATarget() throws Exception {
		// Each row gives the extra entry's name, the PROJECT value and the start of the expected
		// message. With PROJECT "..", the second name fills to ../x.txt; with "a", the third fills
		// to a.txt, which the other entry already takes.
		String[][] cases = {
				{ "../up.txt", "demo", "outside of template directory: ../up.txt" },
				{ "${PROJECT}/x.txt", "..", "outside of template directory: ${PROJECT}/x.txt" },
				{ "${PROJECT}.txt", "a", "multiple files expand to " },
		};
		for (String[] refused : cases) {
			// The cases depend on rename="true" filling placeholders in entry names.
			Map<String, String> entries = withFilters("<expand pattern=\"*\" rename=\"true\"/>");
			entries.put("a.txt", "a");
			entries.put(refused[0], "b");
			TemplateFillerHandler handler = open(zip(dir, entries));
			field(handler, "PROJECT").setText(refused[1]);
			TemplateException ex = assertThrows(TemplateException.class, () -> expand(handler));
			assertTrue(ex.getMessage().startsWith(refused[2]), ex.getMessage());
			// Even a.txt, a valid entry, must be absent, so the refusal comes before any file is
			// written.
			assertFalse(new File(dir.toFile(), "a.txt").exists());
		}
	}
}

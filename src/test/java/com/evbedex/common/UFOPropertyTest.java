/*
 * Checks the property-file wrapper end to end. A file written in KSC5601 is loaded, read, changed,
 * stored and read again, and a missing file must make the constructor throw. Each instance keeps
 * its changes in memory until store() or refresh() writes them to the file.
 */
package com.evbedex.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class UFOPropertyTest {

	@Test
	public void loadsChangesStoresAndRefreshesAPropertyFile() throws Exception {
		File file = new File(System.getProperty("ufo.sys"), "test-ufo.property");
		file.getParentFile().mkdirs();
		// The file is encoded as KSC5601, so the non-ASCII name only reads back equal if the
		// loader decodes it with that charset.
		Files.write(file.toPath(), "# test\nname=\ud64d\uae38\ub3d9\nmode=dev\n".getBytes("KSC5601"));
		String path = file.getPath();

		UFOProperty prop = new UFOProperty(path);
		assertEquals("\ud64d\uae38\ub3d9", prop.getProperty("name"));
		// An absent key yields an empty string, not null.
		assertEquals("", prop.getProperty("none"));

		assertEquals("prod", prop.setProperty("mode", "prod"));
		assertEquals("prod", prop.getProperty("mode"));
		// A fresh instance still reads dev, so setProperty changes only the loaded copy until
		// store() runs.
		assertEquals("dev", new UFOProperty(path).getProperty("mode"));
		assertTrue(prop.store());
		assertEquals("prod", new UFOProperty(path).getProperty("mode"));

		prop.setProperty("added", "1");
		assertTrue(prop.refresh());
		assertEquals("1", prop.getProperty("added"));
		UFOProperty reread = new UFOProperty(path);
		// A new instance sees the key that was added before refresh(), so refresh() also writes
		// pending changes to the file.
		assertEquals("1", reread.getProperty("added"));
		assertEquals("\ud64d\uae38\ub3d9", reread.getProperty("name"));
	}

	@Test(expected = Exception.class)
	public void aMissingFileFailsTheLoad() throws Exception {
		new UFOProperty(new File(System.getProperty("ufo.sys"), "missing.property").getPath());
	}
}

/*
 * Checks, through GameTestBase's app() and logs(), that the application object is a
 * CmgameApplication and that the "TalraTor" log holds "Loaded megjb".
 */
package com.talrator.billing;

import static org.junit.Assert.assertTrue;

import cn.cmgame.demo.CmgameApplication;

import org.junit.Test;

public class ProcessStartTest extends GameTestBase {

	@Test
	public void applicationFromTheManifestLoadsTheNativeLibrary() {
		assertTrue(app() instanceof CmgameApplication);
		assertTrue(logs("TalraTor").contains("Loaded megjb"));
	}
}

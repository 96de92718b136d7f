/*
 * Checks what MyBilling.initializeApp does with settings. It starts the operator SDK chosen by
 * SIM, location and forced operator, and saves manifest and remote settings. Update checks and
 * init failures reach the events server.
 */
package com.talrator.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.common.Settings;

import org.junit.Test;

public class InitializeTest extends GameTestBase {

	@Test
	public void chinaMobileSimOnChinaMainGivesCmccBillingAndSavesTheManifestSettings() {
		setSim("46000");
		startGame();
		// A first start with nothing saved reads the manifest and saves its values to the phone.
		assertTrue(logs("GameInterface").contains("initializeApp"));
		assertEquals("demo_game", phone().getString("app_id", null));
		assertEquals("china_main", phone().getString("target_location", null));
	}

	@Test
	public void simOperatorIsLookedUpInTheTargetLocationsMap() {
		setSim("46001");
		// The saved test location with this SIM starts the Unicom SDK, showing that the SIM is
		// looked up in the test location's map.
		startGame("target_location", "test");
		assertTrue(logs("Utils").contains("initSDK 0"));
	}

	@Test
	public void taiwanTargetGivesNoBilling() {
		setSim("46000");
		startGame("target_location", "taiwan");
		// Taiwan gets no operator SDK: billing gives no answer, the China Mobile SDK sees no call,
		// and the music state reads 2.
		MyBilling.doBilling(activity, "1", payCallback());
		assertTrue(logs("GameInterface").isEmpty());
		assertEquals(2, MyBilling.isMusicEnabled());
		assertTrue(answers.isEmpty());
	}

	@Test
	public void forcedOperatorWinsOverTheSim() {
		setSim("46000");
		// force_operator wins over the SIM match: Telecom's EgamePay starts and the China Mobile
		// SDK is never called.
		startGame("target_location", "china_main", "force_operator", "ChinaTelecom");
		assertTrue(logs("EgamePay").contains("init"));
		assertTrue(logs("GameInterface").isEmpty());
	}

	@Test
	public void remoteSettingsLandInSettingsAndAreSavedAtTheNextSavePoint() throws Exception {
		setOnline(true);
		// Online, with the local server as base URL, the start fetches the settings on a
		// background thread; waitFor polls until the sample settings report an update.
		startGame("app_id", "demo_game", "events_base_url", startServer());
		waitFor(() -> Settings.Instance.isUpdateAvailable());
		assertTrue(Settings.Instance.isJsonRead());

		// The exit path saves the settings to the phone, which writes the remote size and clears
		// jsonRead.
		MyBilling.exit(activity, new TalraTorExitCallback(exitListener()));
		assertEquals("12 MB", phone().getString("new_version_size", null));
		assertFalse(Settings.Instance.isJsonRead());
	}

	@Test
	public void updateCheckAsksForTheSettingsAgainOnceTheIntervalHasPassed() throws Exception {
		// The saved values make a check due: a 7-day interval and a previous check at 0.
		startGame("app_id", "demo_game", "events_base_url", startServer(), "check_for_updates", "true",
				"update_check_interval", "7", "prev_update_check", "0");
		// The first start ran offline, so no check ran and no update is known yet.
		assertFalse(Settings.Instance.isUpdateAvailable());

		setOnline(true);
		// Online now, initializing again runs the due check, which fetches the settings carrying
		// the update flag.
		MyBilling.initializeApp(activity);
		waitFor(() -> Settings.Instance.isUpdateAvailable());
		assertTrue(Settings.Instance.isUpdateAvailable());
	}

	@Test
	public void failedCmccInitializationIsReportedAndStartUpGoesOn() throws Exception {
		// The China Mobile SDK throws on init; the report reaches the server with the message and
		// method name, and start-up still goes on, with the music state reading 1.
		GameInterface.initializeFailure = new IllegalStateException("no SIM card");
		startGame("app_id", "demo_game", "events_base_url", startServer());
		waitFor(() -> !server.errorReports.isEmpty());
		assertTrue(server.errorReports.get(0).contains("no SIM card"));
		assertTrue(server.errorReports.get(0).contains("\"method\":\"initializeApp\""));
		assertEquals(1, MyBilling.isMusicEnabled());
	}
}

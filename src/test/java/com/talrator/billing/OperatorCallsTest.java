/*
 * Checks the calls passed through to each operator's SDK: the music state, the more-games page,
 * and pause and resume.
 */
package com.talrator.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.common.Consts;

import org.junit.Test;

import java.util.Arrays;

public class OperatorCallsTest extends GameTestBase {

	@Test
	public void musicStateFollowsTheOperatorAndTheOpeningScreen() {
		startGame();
		// Under China Mobile, the SDK's music flag shows as 1 or 0; this screens value gives 2 and
		// unicom_smart_tv gives 0.
		assertEquals(1, MyBilling.isMusicEnabled());
		GameInterface.musicEnabled = false;
		assertEquals(0, MyBilling.isMusicEnabled());
		GameInterface.musicEnabled = true;
		startGame("screens", "0");
		assertEquals(2, MyBilling.isMusicEnabled());
		startGame("target_location", "unicom_smart_tv");
		assertEquals(0, MyBilling.isMusicEnabled());
	}

	@Test
	public void moreGamesOpenTheOperatorsPage() {
		startGame();
		MyBilling.viewMoreGames(activity);
		MyBilling.viewMoreGames(activity, Consts.GameStore.Telecom);
		// Under China Mobile, only one viewMoreGames is logged, so the Telecom store overload
		// makes no China Mobile call.
		assertEquals(Arrays.asList("initializeApp", "viewMoreGames"), logs("GameInterface"));
		startGame("force_operator", "ChinaUnicom");
		MyBilling.viewMoreGames(activity);
		assertTrue(logs("Utils").contains("MoreGame"));
		startGame("force_operator", "ChinaTelecom");
		MyBilling.viewMoreGames(activity);
		// Telecom starts a view intent for a web page instead of making an SDK call.
		assertEquals(Uri.parse("http://www.play.cn"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void pauseAndResumeReachTelecomsAgentOnly() {
		startGame();
		MyBilling.onPause(activity);
		MyBilling.onResume(activity);
		startGame("force_operator", "ChinaTelecom");
		MyBilling.onPause(activity);
		MyBilling.onResume(activity);
		// Only the Telecom game logs pause and resume; the China Mobile calls reach no EgameAgent.
		assertEquals(Arrays.asList("onPause", "onResume"), logs("EgameAgent"));
	}
}

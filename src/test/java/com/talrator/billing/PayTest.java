/*
 * Checks doBilling for each operator. It covers the biller id each SDK gets and how SDK answers
 * become result codes. It also checks that every listener on a callback hears once, and how
 * unknown indexes, deprecated overloads and the Unity form behave.
 */
package com.talrator.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unicom.dcLoader.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayTest extends GameTestBase {

	/**
	 * Parses the i-th collected answer back from its Gson JSON.
	 */
	private JsonObject answer(int i) {
		return JsonParser.parseString(answers.get(i)).getAsJsonObject();
	}

	private List<Integer> resultCodes() {
		List<Integer> codes = new ArrayList<Integer>();
		for (int i = 0; i < answers.size(); i++)
			codes.add(answer(i).get("resultCode").getAsInt());
		return codes;
	}

	@Test
	public void cmccPaysWithTheBillerIdAndTellsEveryListenerOnce() {
		startGame();
		ChinaBillingPayCallback callback = payCallback();
		// The same listener is added twice yet hears once per billing, so duplicate adds have no
		// effect.
		IChinaBillingListener second = result -> answers.add("second");
		callback.addListener(second);
		callback.addListener(second);

		MyBilling.doBilling(activity, "1", callback);
		// Index 1 reaches the China Mobile SDK as 001, and the default answer gives result code 2.
		assertTrue(logs("GameInterface").contains("doBilling 001"));
		assertEquals(2, answer(0).get("resultCode").getAsInt());
		assertEquals(Arrays.asList(answers.get(0), "second"), answers);

		// Switching the SDK answer to 1 gives result code 1, with the index kept in billingIndex.
		GameInterface.billingResult = 1;
		answers.clear();
		MyBilling.doBilling(activity, "1", callback);
		assertEquals(1, answer(0).get("resultCode").getAsInt());
		assertEquals("1", answer(0).get("billingIndex").getAsString());
	}

	@Test
	public void telecomPaysWithToolsAliasAndMapsItsAnswers() {
		startGame("force_operator", "ChinaTelecom");
		// EgamePay answers 2, 1 and 3 give result codes 2, 1 and 3; log entry 1, the first pay
		// after init, shows index 2 sent as alias TOOL2.
		for (int payResult : new int[] {2, 1, 3}) {
			EgamePay.payResult = payResult;
			MyBilling.doBilling(activity, "2", payCallback());
		}
		assertTrue(logs("EgamePay").get(1).contains("toolsAlias=TOOL2"));
		assertEquals(Arrays.asList(2, 1, 3), resultCodes());
		// The first, failed answer carries the point's description and code -1.
		assertEquals("Unlock all levels", answer(0).get("desc").getAsString());
		assertEquals("-1", answer(0).get("code").getAsString());
	}

	@Test
	public void unipayFlagsMapToResultCodes() {
		startGame("force_operator", "ChinaUnicom");
		// Traced Unipay flags: 2 gives 2, 1 gives 1, 9 and 15 give 1, 3 gives 3, and 5, an
		// unmapped flag, gives 0.
		for (int flag : new int[] {2, 1, 9, 15, 3, 5}) {
			Utils.payFlag = flag;
			MyBilling.doBilling(activity, "1", payCallback());
		}
		// Unipay gets its own biller id for index 1.
		assertTrue(logs("Utils").contains("pay 130101000001"));
		assertEquals(Arrays.asList(2, 1, 1, 1, 3, 0), resultCodes());
	}

	@Test
	public void unknownIndexFailsWithTheErrorTextWithoutAskingTheSdk() {
		for (String operator : new String[] {"ChinaMobile", "ChinaTelecom", "ChinaUnicom"}) {
			startGame("force_operator", operator);
			// Index 99 has no billing point, so each operator fails with code 2 and the error
			// text, and no SDK logs anything beyond its init.
			MyBilling.doBilling(activity, "99", payCallback());
		}
		assertEquals(Arrays.asList(2, 2, 2), resultCodes());
		assertTrue(answer(0).get("desc").getAsString().contains("Billing Point '99' is null"));
		assertEquals(Arrays.asList("initializeApp"), logs("GameInterface"));
		assertEquals(Arrays.asList("init"), logs("EgamePay"));
		assertEquals(Arrays.asList("initSDK 0"), logs("Utils"));
	}

	@Test
	public void deprecatedBillingCallsPayToo() throws Exception {
		startGame();
		// The deprecated overloads with extra flags, and retryBilling, still pay; index 2 reaches
		// China Mobile as 002.
		MyBilling.doBilling(activity, true, false, "1", payCallback());
		MyBilling.retryBilling(activity, "1", payCallback());
		MyBilling.retryBilling(activity, true, false, "2", payCallback());
		assertEquals(Arrays.asList(2, 2, 2), resultCodes());
		assertTrue(logs("GameInterface").contains("doBilling 002"));
	}

	@Test
	public void unityBillingSendsTheResultsJson() {
		startGame();
		// The Unity form sends one message to the named object and method, with the result JSON,
		// starting at billingIndex, as its argument.
		MyBilling.doBillingUnity(activity, "1", "Shop", "OnBillingResult");
		List<String> sent = logs("UnityPlayer");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith("Shop.OnBillingResult({\"billingIndex\":\"1\",\"resultCode\":2"));
	}
}

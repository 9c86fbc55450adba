/*
 * Opens row 6 of the personal tab, checks that the share text carries the demo phone, taps share
 * and waits until the server's growValue reaches 430, which is 10 above the 420 the account starts
 * with.
 */
package com.calnedor.campustool.personal;

import static com.calnedor.campustool.TestSupport.text;
import static org.junit.Assert.assertTrue;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;

import org.junit.Test;

public class InviteFriendsTest extends PersonalTestBase {

	@Test
	public void shareCarriesPhoneAndRewardReachesServer() {
		InviteFriends invite = openRow(6, InviteFriends.class);
		String text = text(invite.getWindow().getDecorView(), R.id.et_share_content);
		assertTrue(text, text.contains(TestSupport.DEMO_PHONE));

		tap(invite, R.id.tv_share);

		TestSupport.waitFor(() -> member().getIntValue("growValue") == 430);
	}
}

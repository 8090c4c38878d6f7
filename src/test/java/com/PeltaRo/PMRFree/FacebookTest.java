/*
 * Checks the Facebook parts of the app with the SDK classes the tests run against: the login
 * screen's result, the rule that sharing needs the user_friends permission, and how MainActivity
 * handles an incoming app link. appLink builds a VIEW intent carrying al_applink_data. Its target
 * URL names the action in fb_action_types, and its fb_ref extra holds a question path, then "@",
 * then a question number.
 */
package com.PeltaRo.PMRFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FacebookTest extends AppTest {
	@Test
	public void loginScreenReturnsLoginSuccessWithTheFriendsPermission() {
		FacebookLoginViewActivity login = Robolectric.buildActivity(FacebookLoginViewActivity.class).setup().get();
		((LoginButton) login.findViewById(R.id.fbLoginButton)).performClick();
		// After the button, the login screen finishes itself with RESULT_OK and result
		// "LoginSuccess", and its token includes user_friends.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("LoginSuccess", shadowOf(login).getResultIntent().getStringExtra("result"));
		assertTrue(login.GetCurrentAccessToken().getPermissions().contains("user_friends"));
		// Logging out clears the token that the screen reports.
		LoginManager.getInstance().logOut();
		assertNull(login.GetCurrentAccessToken());
	}

	@Test
	public void aTokenWithoutTheFriendsPermissionMustLogInAgainBeforeSharing() {
		// The token lacks user_friends. Choosing Facebook (item 0 of share menu 6) must start the
		// login screen, and the unchanged last content shows that nothing was shared.
		AccessToken.setCurrentAccessToken(new AccessToken(Arrays.asList("public_profile")));
		MainActivity main = startApp();
		ShareOpenGraphContent lastShared = ShareDialog.getLastContent();
		clickMenu(main, 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(FacebookLoginViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertSame(lastShared, ShareDialog.getLastContent());
	}

	private static Intent appLink(String actionType, String ref) {
		Bundle extras = new Bundle();
		extras.putString("fb_app_id", "000000000000000");
		extras.putString("fb_ref", ref);
		Bundle referer = new Bundle();
		referer.putString("url", "fb://post/1");
		Bundle data = new Bundle();
		// fb_action_types is URL-encoded, so %3A is ":" and the value reads as the namespace "ns",
		// a colon, then the action type.
		data.putString("target_url", "http://download.example/app?fb_action_ids=42&fb_action_types=ns%3A" + actionType + "&action_object_map=%7B%7D");
		data.putBundle("extras", extras);
		data.putBundle("referer_app_link", referer);
		return new Intent(Intent.ACTION_VIEW).putExtra("al_applink_data", data);
	}

	@Test
	public void appLinkOpensTheQuestionInNeedHelpModeAndAnsweringMovesTheAppBack() {
		AccessToken.setCurrentAccessToken(new AccessToken(Arrays.asList("user_friends")));
		// With ref "Math/2011/K2/Q1/@0", the part before "@" becomes QuestionURL; in need_help
		// mode the page has no fbShare button.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, appLink("need_help", "Math/2011/K2/Q1/@0")).setup().get();
		QuestionDetailsActivity details = follow(main, QuestionDetailsActivity.class);
		assertEquals("Math/2011/K2/Q1/", details.getIntent().getStringExtra("QuestionURL"));
		assertEquals(null, details.findViewById(R.id.fbShare));
		Button answer = (Button) details.findViewById(R.id.needHelp);
		assertEquals("Let me help you", answer.getText().toString());
		assertFalse(shadowOf(details).isTaskMovedToBack());
		answer.performClick();
		// Pressing the answer button moves the task to the back.
		assertTrue(shadowOf(details).isTaskMovedToBack());

		// The study action gives the same page with a "Join the study" button.
		MainActivity studyLink = Robolectric.buildActivity(MainActivity.class, appLink("study", "BI/2010/K1/Q1/@1")).setup().get();
		Button join = (Button) follow(studyLink, QuestionDetailsActivity.class).findViewById(R.id.needHelp);
		assertEquals("Join the study", join.getText().toString());
	}

	@Test
	public void anAppLinkWithoutAQuestionNumberOrAppLinkDataShowsTheMenuAndOneWithoutARefererStillOpens() {
		// A ref without an "@" number starts nothing and leaves the menu shown, and so does a
		// plain URL with no al_applink_data.
		MainActivity noNumber = Robolectric.buildActivity(MainActivity.class, appLink("study", "BI/2010/K1/Q1/")).setup().get();
		assertNull(shadowOf(noNumber).getNextStartedActivity());
		assertNotNull(noNumber.findViewById(R.id.mainMenuGridView));
		Intent plainUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example/app?fb_action_types=ns%3Astudy"));
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class, plainUrl).setup().get()).getNextStartedActivity());

		Intent noReferer = appLink("study", "BI/2010/K1/Q1/@1");
		// Without the referer bundle the link still opens, and QuestionNumber is "1", the text
		// after "@".
		noReferer.getBundleExtra("al_applink_data").remove("referer_app_link");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, noReferer).setup().get();
		assertEquals("1", follow(main, QuestionDetailsActivity.class).getIntent().getStringExtra("QuestionNumber"));
	}
}

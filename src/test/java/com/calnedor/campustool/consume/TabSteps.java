/*
 * Shared UI lookups for the tab tests. text searches a view tree depth first for a TextView whose
 * text contains a string. row polls a ListView's on-screen children until one of them holds such a
 * text. login fills the Login screen with the demo account and waits until that screen finishes.
 * The class only holds static methods, so its constructor is private.
 */
package com.calnedor.campustool.consume;

import static com.calnedor.campustool.TestSupport.next;
import static com.calnedor.campustool.TestSupport.settle;
import static com.calnedor.campustool.TestSupport.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnedor.campustool.R;
import com.calnedor.campustool.TestSupport;
import com.calnedor.campustool.personal.Login;

/** Steps the cart and orders tests share: the rows that show a text, and the login screen. */
public final class TabSteps {

	private TabSteps() {
	}

	/** The first TextView under root whose text contains text, or null. */
	public static TextView text(View root, String text) {
		// The root is tested before its children, so the search is pre-order and returns the first
		// match found. It matches on contains, so a row's text such as "金额：¥26.80" matches the
		// fragment "¥26.80".
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown row of list that holds text, waiting for the list to show it. */
	public static View row(ListView list, String text) {
		// A one-element array carries the found row out of the lambda, which may only capture
		// effectively final locals.
		View[] row = new View[1];
		TestSupport.waitFor(() -> {
			// Settles on every attempt so pending loads and layout can add rows between checks.
			settle();
			// Only attached children are searched, so a row scrolled off screen is never found.
			for (int i = 0; i < list.getChildCount(); i++) {
				if (text(list.getChildAt(i), text) != null) {
					row[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return row[0];
	}

	/** The demo account on the login screen the app has just opened. */
	public static void login() {
		// Takes the Login activity the app just started. Waiting for isFinishing shows the login
		// went through and closed the screen.
		Login login = next(Login.class);
		type(login, R.id.et_login_phone, TestSupport.DEMO_PHONE);
		type(login, R.id.et_login_pwd, TestSupport.DEMO_PASSWORD);
		login.findViewById(R.id.tv_login).performClick();
		TestSupport.waitFor(login::isFinishing);
	}
}

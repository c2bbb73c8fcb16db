/*
 * Writes and reads three keys of the LoginSession preferences. createLoginSession sets the flag,
 * name and email together, isLoggedIn and getUserDetails read them, and logoutUser wipes the file.
 */
package baseclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The login session, kept in one preferences file so that every instance sees the same login.
 */
public class SessionManager {
	private static final String PREF_NAME = "LoginSession";
	private static final String KEY_IS_LOGIN = "IsLoggedIn";
	public static final String KEY_NAME = "name";
	public static final String KEY_EMAIL = "email";

	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String email) {
		// commit writes synchronously, so the login is saved before the next statement runs.
		pref.edit().putBoolean(KEY_IS_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_EMAIL, email).commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(KEY_IS_LOGIN, false);
	}

	/**
	 * When nobody is logged in, both values are empty strings.
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, ""));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, ""));
		return user;
	}

	/**
	 * Clears the session only; the caller rebuilds the menu and chooses the next screen.
	 */
	public void logoutUser() {
		// clear removes every key of the file, the login flag included, so isLoggedIn then returns
		// false.
		pref.edit().clear().commit();
	}
}

// Stand-in for the in-app billing helper library (IabHelper, under the obfuscated names the app calls):
// p is the result of a billing call (IabResult); response 0 is success.
package com.a.a.a.a;

public final class p {
	private final int response;
	private final String message;

	public p(int response, String message) {
		this.response = response;
		// Kept as given; IabResult appends a description of the response code.
		this.message = message;
	}

	/** The response code. */
	public int a() {
		return response;
	}

	/** The message. */
	public String b() {
		return message;
	}

	/** Success. */
	public boolean c() {
		return response == 0;
	}

	/** Failure. */
	public boolean d() {
		return !c();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}

/*
 * Reads the whole response as UTF-8 text and parses it as one JSON array, and any failure along
 * the way ends in null.
 */
package baseclass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * A blocking GET of a web service URL whose answer is a JSON array. Callers run it on background
 * threads and encode the parameters themselves.
 */
public class JSONParser {

	/**
	 * Returns null when the request or the parsing fails.
	 */
	public JSONArray getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// An HTTP error status makes getInputStream throw, and that also ends in null.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				// Lines are joined again with newlines, which the JSON parser treats as
				// whitespace.
				while ((line = reader.readLine()) != null)
					body.append(line).append('\n');
				return new JSONArray(body.toString());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

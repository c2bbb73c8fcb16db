// Stands in for the audiobook store's web service (the "ws"/"WS" keys the app sends, its cover images and audio files, and
// its payment page): state in memory, seeded from stubs/server/store.json.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StoreServer {

	public static class User {
		public String username, password = "", code = "", name = "", family = "", mobile = "", telphone = "", address = "", postcode = "",
				birthdate = "", marriagedate = "";
		public boolean active, sex, marriage;
		public int id, cityid, subcityid, sharescore, wallet;
	}

	/** An order from saveorder (paid from the wallet or on the payment page), or a Bazaar purchase (bank "bazar", code = token). */
	public static class Order {
		public int id, price;
		public String code, username, offer, bank, name, family, mobile, date;
		public List<Integer> books = new ArrayList<>();
		public boolean paid;
	}

	/** State a test may read: users by username (activation code in {@code code}), orders, registered device ids. */
	public final Map<String, User> users = new LinkedHashMap<>();
	public final List<Order> orders = new ArrayList<>();
	public final Set<String> devices = new LinkedHashSet<>();

	private final JSONObject data;
	private final Map<Integer, JSONObject> books = new LinkedHashMap<>();
	private final Map<Integer, Map<String, Integer>> ratings = new HashMap<>();
	private final Map<String, String> shareKeys = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Random random = new Random();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "store-server");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http;
	private ServerSocket front;

	private StoreServer(JSONObject data) throws Exception {
		this.data = data;
		JSONArray u = data.getJSONArray("users"), b = data.getJSONArray("books");
		for (int i = 0; i < u.length(); i++) {
			JSONObject o = u.getJSONObject(i);
			User user = new User();
			for (Field f : User.class.getFields())
				if (o.has(f.getName()))
					f.set(user, f.getType() == int.class ? o.getInt(f.getName()) : f.getType() == boolean.class ? o.getBoolean(f.getName()) : o.getString(f.getName()));
			user.id = i + 1;
			users.put(user.username, user);
		}
		// Every book and track file served here is this same one-second quiet tone, whatever
		// Length the listings report, where the real store serves each title's own recording.
		byte[] wav = wav();
		files.put("/product.mp3", wav);
		for (int i = 0; i < b.length(); i++) {
			JSONObject o = b.getJSONObject(i);
			int id = o.getInt("ID");
			books.put(id, o);
			Map<String, Integer> r = new HashMap<>();
			for (int j = 0; j < o.getJSONArray("ratings").length(); j++)
				r.put("#" + j, o.getJSONArray("ratings").getInt(j));
			ratings.put(id, r);
			files.put("/files/cover/" + id + ".png", png(120, 160, id));
			files.put("/files/audio/" + id + ".wav", wav);
			JSONArray t = o.getJSONArray("tracks");
			for (int j = 0; j < t.length(); j++) {
				files.put("/files/track/" + t.getJSONObject(j).getInt("ID") + ".png", png(96, 96, t.getJSONObject(j).getInt("ID")));
				files.put("/files/audio/" + t.getJSONObject(j).getInt("ID") + ".wav", wav);
			}
		}
		for (String[] k : new String[][] { { "groups", "group", "96" }, { "publishers", "pub", "96" }, { "banners", "banner", "360" } })
			for (int i = 0; i < data.getJSONArray(k[0]).length(); i++) {
				int id = data.getJSONArray(k[0]).getJSONObject(i).getInt("ID");
				files.put("/files/" + k[1] + "/" + id + ".png", png(Integer.parseInt(k[2]), k[1].equals("banner") ? 140 : 96, id + k[1].length()));
			}
	}

	/** Starts the server on 127.0.0.1 on a free port. */
	public static StoreServer start() throws IOException {
		return start(0);
	}

	/** Starts the server on 127.0.0.1 on the given port (0: a free one). */
	public static StoreServer start(int port) throws IOException {
		StoreServer s;
		try {
			s = new StoreServer(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/store.json")), UTF_8)));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		InetAddress local = InetAddress.getByName("127.0.0.1");
		s.http = HttpServer.create(new InetSocketAddress(local, 0), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(s.pool);
		s.http.start();
		s.front = new ServerSocket();
		s.front.setReuseAddress(true);
		s.front.bind(new InetSocketAddress(local, port), 50);
		s.pool.execute(s::accept);
		return s;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + front.getLocalPort() + "/";
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
		}
		http.stop(0);
		pool.shutdownNow();
	}

	// The JDK's HttpServer refuses a request line with raw spaces or raw UTF-8 bytes, which the app sends in some values (a
	// device's HttpURLConnection escapes them, the JVM's does not): each connection's request line is escaped on the way in,
	// and the connection carries that one request.
	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket c = front.accept();
				pool.execute(() -> relay(c));
			} catch (IOException e) {
			}
		}
	}

	private void relay(Socket c) {
		try (Socket client = c; Socket s = new Socket(http.getAddress().getAddress(), http.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int ch; (ch = in.read()) != -1 && ch != '\n';)
				line.write(ch);
			String l = new String(line.toByteArray(), ISO_8859_1).trim();
			int a = l.indexOf(' '), z = l.lastIndexOf(' ');
			StringBuilder t = new StringBuilder(l.substring(0, a + 1));
			for (int i = a + 1; i < z; i++) {
				char ch = l.charAt(i);
				boolean escape = ch == '%' && !(i + 2 < z && Character.digit(l.charAt(i + 1), 16) >= 0 && Character.digit(l.charAt(i + 2), 16) >= 0);
				t.append(escape || ch <= ' ' || ch >= 127 || "\"<>\\^`{|}".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
			}
			s.getOutputStream().write((t + l.substring(z) + "\r\nConnection: close\r\n").getBytes(ISO_8859_1));
			pool.execute(() -> {
				try {
					in.transferTo(s.getOutputStream());
				} catch (IOException e) {
				}
			});
			s.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException | RuntimeException e) {
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			params(ex.getRequestURI().getRawQuery(), q);
			params(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
			String path = ex.getRequestURI().getPath(), key = q.getOrDefault("key", "").trim().toLowerCase(), id = q.getOrDefault("id", "").trim();
			if (path.equalsIgnoreCase("/ws") && key.matches("audiobookimage|audiotrackimage|audiotrackfile"))
				path = key.equals("audiobookimage") ? "/files/cover/" + id + ".png" : key.equals("audiotrackimage") ? "/files/track/" + id + ".png" : "/files/audio/" + id + ".wav";
			if (path.equalsIgnoreCase("/ws")) {
				JSONArray a;
				synchronized (this) {
					a = answer(key, q);
				}
				if (a == null)
					send(ex, 400, "text/plain; charset=utf-8", ("unknown key: " + key).getBytes(UTF_8));
				else
					send(ex, 200, "application/json; charset=utf-8", a.toString().getBytes(UTF_8));
			} else if (path.equals("/pay")) {
				synchronized (this) {
					send(ex, 200, "text/html; charset=utf-8", pay(q.getOrDefault("ordercode", ""), q.getOrDefault("result", "")).getBytes(UTF_8));
				}
			} else if (files.containsKey(path))
				send(ex, 200, path.endsWith(".png") ? "image/png" : "audio/wav", files.get(path));
			else
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private JSONArray answer(String key, Map<String, String> q) throws Exception {
		JSONArray out = new JSONArray();
		User u = user(q.get("username"));
		int id = num(q.get("id"), 0);
		JSONObject b = books.get(id);
		String name = q.getOrDefault("name", "").trim(), pass = q.getOrDefault("password", "").trim(), un = q.getOrDefault("username", "").trim();
		switch (key) {
		case "bannerlist":
			return list("banners", "banner");
		case "grouplist":
			return list("groups", "group");
		case "publist":
			return list("publishers", "pub");
		case "citylist":
			for (int i = 0; i < data.getJSONArray("cities").length(); i++) {
				JSONObject c = data.getJSONArray("cities").getJSONObject(i);
				out.put(new JSONObject().put("ID", c.getInt("ID")).put("Title", c.getString("Title")));
			}
			return out;
		case "audiobook":
			return b == null ? out : out.put(book(b, u));
		case "audiobooklistparam":
			return bookList(q, u);
		case "audiobooklistlike": {
			List<JSONObject> like = new ArrayList<>(books.values());
			like.remove(b);
			Set<String> groups = new HashSet<>(Arrays.asList(b == null ? new String[0] : b.getString("_Groupid").split(",")));
			like.sort(Comparator.comparing((JSONObject o) -> Collections.disjoint(groups, Arrays.asList(o.optString("_Groupid").split(","))))
					.thenComparing(o -> -rate(o.optInt("ID"))));
			for (JSONObject o : like)
				out.put(book(o, u));
			return out;
		}
		case "audiotracklist":
			if (b != null)
				for (int i = 0; i < b.getJSONArray("tracks").length(); i++) {
					JSONObject t = b.getJSONArray("tracks").getJSONObject(i);
					int tid = t.getInt("ID");
					out.put(new JSONObject().put("ID", tid).put("Audiobookid", id).put("Row", i + 1).put("Title", t.getString("Title")).put("Status", "True")
							.put("Datetime", b.getString("_Datetime")).put("Summary", b.getString("Title") + " - " + t.getString("Title"))
							.put("Length", t.getString("Length")).put("Rate", rate(id)).put("Ratecount", ratings.get(id).size())
							.put("Picture", url("files/track/" + tid + ".png")).put("_Thpicture", url("files/track/" + tid + ".png"))
							.put("Filelink", url("files/audio/" + tid + ".wav")));
				}
			return out;
		case "commentlist":
			if (b != null)
				for (int i = b.getJSONArray("comments").length() - 1; i >= 0; i--) {
					JSONObject c = b.getJSONArray("comments").getJSONObject(i);
					out.put(new JSONObject().put("Name", c.getString("Name")).put("Text", c.getString("Text")));
				}
			return out;
		case "userorderbooklist":
			for (int o : owned(u))
				out.put(book(books.get(o), u));
			return out;
		case "messagelist":
			for (int i = data.getJSONArray("messages").length() - 1; u != null && i >= 0; i--) {
				JSONObject m = data.getJSONArray("messages").getJSONObject(i);
				if (m.getString("username").isEmpty() || m.getString("username").equals(u.username))
					out.put(new JSONObject().put("ID", m.getInt("ID")).put("Title", m.getString("Title")).put("Text", m.getString("Text")).put("_Datetime", m.getString("_Datetime")));
			}
			return out;
		case "transactionlist":
			for (int i = orders.size() - 1; u != null && i >= 0; i--) {
				Order o = orders.get(i);
				if (o.username.equals(u.username))
					out.put(new JSONObject().put("Transactionid", o.id).put("Price", String.valueOf(o.price)).put("_Datetime", o.date).put("Success", tf(o.paid)));
			}
			return out;
		case "getuser":
			if (u != null)
				out.put(new JSONObject().put("ID", String.valueOf(u.id)).put("Name", u.name).put("Family", u.family).put("Telphone", u.telphone)
						.put("Address", u.address).put("Mobile", u.mobile).put("Sex", tf(u.sex)).put("Marriage", tf(u.marriage)).put("Cityid", u.cityid)
						.put("Subcityid", u.subcityid).put("Birthdate", u.birthdate).put("_Birthdate", u.birthdate).put("Marriagedate", u.marriagedate)
						.put("_Marriagedate", u.marriagedate).put("Postcode", u.postcode).put("_Sharescore", u.sharescore));
			return out;
		case "offerstatus": {
			JSONObject o = u == null ? null : offer(q.get("offer"));
			return out.put(new JSONObject().put("Success", o != null).put("Offertype", o == null ? 0 : o.getInt("Offertype"))
					.put("Valuetype", o == null ? 0 : o.getInt("Valuetype")).put("Value", o == null ? "0" : o.getString("Value"))
					.put("Offercode", q.getOrDefault("offer", "").trim()));
		}
		case "checkorder": {
			Order o = order(q.get("ordercode"));
			return out.put(new JSONObject().put("success", o != null && o.paid));
		}
		case "createuser2": {
			String mobile = q.getOrDefault("email", "").trim();
			if (name.isEmpty() || mobile.isEmpty() || pass.isEmpty())
				return result(false, "لطفا همه‌ی موارد را وارد کنید");
			if (users.containsKey(mobile))
				return result(false, "این شماره موبایل قبلا ثبت شده است");
			User n = newUser(mobile, name);
			n.password = pass;
			n.mobile = mobile;
			n.code = code(5);
			return result(true, "ثبت نام انجام شد، کد فعالسازی ارسال شد");
		}
		case "activeuser":
			if (u == null)
				return result(false, "کاربری با این مشخصات یافت نشد");
			if (u.code.isEmpty() || !u.code.equals(q.getOrDefault("code", "").trim()))
				return result(false, "کد فعالسازی نادرست است");
			u.active = true;
			u.code = "";
			return result(true, "حساب کاربری فعال شد");
		case "sendactivecode":
			if (u == null || u.active)
				return result(false, u == null ? "کاربری با این مشخصات یافت نشد" : "حساب کاربری قبلا فعال شده است");
			u.code = code(5);
			return result(true, "کد فعالسازی ارسال شد");
		case "validateuser":
			if (u == null || !u.password.equals(pass) || pass.isEmpty())
				return result(false, "نام کاربری یا رمز عبور نادرست است");
			return result(u.active, u.active ? "" : "حساب کاربری فعال نشده است");
		case "validateuser_googlesignin":
			if (un.isEmpty() || un.equals("null"))
				return result(false, "ایمیل نامعتبر است");
			if (u == null)
				newUser(un, name).active = true;
			return result(true, "");
		case "forgotpassword":
			if (u == null)
				return result(false, "کاربری با این مشخصات یافت نشد");
			u.password = code(6);
			return result(true, "رمز عبور جدید برای " + u.username + " ارسال شد");
		case "changepassword":
			if (u == null || pass.isEmpty() || u.password.isEmpty() || !u.password.equals(q.getOrDefault("oldpassword", "").trim()))
				return result(false, "رمز عبور فعلی نادرست است");
			u.password = pass;
			return result(true, "");
		case "updateuser":
			if (u == null)
				return result(false, "کاربری با این مشخصات یافت نشد");
			u.name = name;
			u.family = q.getOrDefault("family", "");
			u.mobile = q.getOrDefault("mobile", "");
			u.telphone = q.getOrDefault("telphone", "");
			u.address = q.getOrDefault("address", "");
			u.postcode = q.getOrDefault("postcode", "");
			u.birthdate = q.getOrDefault("birthdate", "");
			u.marriagedate = q.getOrDefault("marriagedate", "");
			u.sex = yes(q.get("sex"));
			u.marriage = yes(q.get("marriage"));
			u.cityid = num(q.get("cityid"), u.cityid);
			u.subcityid = num(q.get("subcityid"), u.subcityid);
			return result(true, "ذخیره شد");
		case "savecomment": {
			String text = q.getOrDefault("text", "").trim();
			if (u == null || b == null || text.isEmpty())
				return result(false, u == null ? "ابتدا وارد شوید" : "نظر ثبت نشد");
			String who = !name.isEmpty() ? name : (u.name + " " + u.family).trim();
			b.getJSONArray("comments").put(new JSONObject().put("Name", who.isEmpty() ? u.username : who).put("Text", text).put("username", u.username).put("_Datetime", now()));
			return result(true, "");
		}
		case "saverate": {
			double score;
			try {
				score = Double.parseDouble(q.getOrDefault("score", "").trim());
			} catch (NumberFormatException e) {
				score = -1;
			}
			if (u == null || b == null || score < 0 || score > 5)
				return result(false, u == null ? "ابتدا وارد شوید" : "امتیاز ثبت نشد");
			ratings.get(id).put(u.username, (int) Math.round(score));
			return result(true, "");
		}
		case "saveorder":
			return saveOrder(q, u);
		case "sharekey": {
			String kind = q.getOrDefault("sharekey", "").trim();
			if (u == null || (kind.equals("book") && b == null))
				return out.put(new JSONObject().put("result", "False").put("message", u == null ? "لطفا ابتدا وارد شوید" : "کتاب یافت نشد").put("key", ""));
			String k = shareKeys.computeIfAbsent(u.username + "|" + kind + "|" + id, x -> Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
			return out.put(new JSONObject().put("result", "True").put("message", "").put("key", k));
		}
		case "registerdevice":
		case "unregisterdevice": {
			String reg = q.getOrDefault("regId", "").trim();
			if (reg.isEmpty())
				return result(false, "");
			if (key.equals("registerdevice"))
				devices.add(reg);
			else
				devices.remove(reg);
			return result(true, "");
		}
		case "savebazarorder": {
			String token = q.getOrDefault("token", "").trim();
			for (JSONObject o : books.values())
				if (b == null && o.getString("Bazarid").equals(q.getOrDefault("id", "").trim()))
					b = o;
			if (u == null || b == null || token.isEmpty())
				return out.put(new JSONObject().put("Success", false));
			if (order(token) == null) {
				Order o = newOrder(u, token, "bazar");
				o.books.add(b.getInt("ID"));
				o.price = b.getInt("Price");
				o.paid = true;
			}
			return out.put(new JSONObject().put("Success", true));
		}
		}
		return null;
	}

	private JSONArray saveOrder(Map<String, String> q, User u) throws Exception {
		if (u == null)
			return result(false, "لطفا ابتدا وارد شوید");
		List<Integer> ids = new ArrayList<>();
		int total = 0;
		for (String p : q.getOrDefault("pids", "").split(",")) {
			JSONObject b = books.get(num(p, -1));
			if (b == null)
				return result(false, "سبد خرید نامعتبر است");
			ids.add(b.getInt("ID"));
			total += b.getInt("Price");
		}
		JSONObject off = offer(q.get("offer"));
		if (off != null) {
			int value = num(off.getString("Value"), 0);
			total = Math.max(0, off.getInt("Valuetype") == 1 ? total - value : total - Math.min(100, value) * total / 100);
		}
		String bank = q.getOrDefault("bank", "saderat").trim();
		if (bank.equals("wallet") && u.wallet < total)
			return result(false, "موجودی کیف پول کافی نیست");
		Order o = newOrder(u, null, bank);
		o.books = ids;
		o.price = total;
		o.offer = off == null ? "" : off.getString("Offercode");
		o.name = q.getOrDefault("name", "");
		o.family = q.getOrDefault("family", "");
		o.mobile = q.getOrDefault("mobile", "");
		if (bank.equals("wallet")) {
			u.wallet -= total;
			o.paid = true;
		}
		return new JSONArray().put(new JSONObject().put("result", "True").put("message", o.paid ? "wallet" : url("pay?ordercode=" + o.code)).put("ordercode", o.code));
	}

	/** The bank's payment page for a saveorder order: result=ok pays it, result=cancel leaves it unpaid. */
	private String pay(String code, String result) throws Exception {
		Order o = order(code);
		String body;
		if (o == null)
			body = "<p>سفارش یافت نشد</p>";
		else {
			// Sending result=ok is enough to mark the order paid here. No card or bank step
			// happens, unlike the bank payment page this stands in for.
			if (result.equals("ok") && !o.paid)
				o.paid = true;
			body = o.paid ? "<p>پرداخت سفارش " + o.code + " با موفقیت انجام شد</p>" : result.equals("cancel") ? "<p>پرداخت انجام نشد</p>"
					: "<p>مبلغ سفارش " + o.code + ": " + o.price + " ریال</p><p><a href=\"/pay?ordercode=" + o.code + "&result=ok\">پرداخت</a> | <a href=\"/pay?ordercode="
							+ o.code + "&result=cancel\">انصراف</a></p>";
		}
		return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>پرداخت</title></head><body>" + body + "</body></html>";
	}

	private JSONArray bookList(Map<String, String> q, User u) throws Exception {
		String g = q.get("groupid"), p = q.get("pubid"), l = q.get("lan"), s = persian(q.getOrDefault("search", "").trim().toLowerCase()), by = q.getOrDefault("sortby", "").trim();
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject b : books.values()) {
			String text = persian(b.getString("Title") + " " + b.getString("Author") + " " + b.getString("Narrator") + " " + b.getString("Summary")).toLowerCase();
			if ((!yes(q.get("ismain")) || b.getBoolean("main")) && (blank(g) || Arrays.asList(b.getString("_Groupid").split(",")).contains(g.trim()))
					&& (blank(p) || p.trim().equals(String.valueOf(b.getInt("Pubid"))))
					&& (blank(l) || l.trim().equals(String.valueOf(b.getInt("lan"))))
					&& text.contains(s))
				list.add(b);
		}
		Comparator<JSONObject> c = by.equals("price") ? Comparator.comparingInt(b -> b.optInt("Price"))
				: by.equals("author") ? Comparator.comparing(b -> persian(b.optString("Author")))
				: by.equals("pub") ? Comparator.comparing(b -> persian(publisher(b.optInt("Pubid"))))
				: by.equals("rate") ? Comparator.comparingInt(b -> rate(b.optInt("ID")))
				: by.equals("name") ? Comparator.comparing(b -> persian(b.optString("Title"))) : null;
		if (c != null && "desc".equalsIgnoreCase(q.getOrDefault("sortorder", "").trim()))
			c = c.reversed();
		if (yes(q.get("isnew")))
			c = Comparator.comparing((JSONObject b) -> b.optString("_Datetime")).reversed();
		if (yes(q.get("isorder")))
			c = Comparator.comparingInt((JSONObject b) -> sales(b.optInt("ID"))).reversed();
		if (c != null)
			list.sort(c);
		JSONArray out = new JSONArray();
		for (JSONObject b : list)
			out.put(book(b, u));
		return out;
	}

	private JSONObject book(JSONObject b, User u) throws Exception {
		JSONObject o = new JSONObject();
		for (String f : new String[] { "ID", "Title", "Author", "Narrator", "Pubid", "_Groupid", "_Datetime", "Summary", "Text", "Length", "Bazarid" })
			o.put(f, b.get(f));
		int id = b.getInt("ID");
		return o.put("Price", String.valueOf(b.getInt("Price"))).put("Rate", rate(id)).put("_Trackcount", String.valueOf(b.getJSONArray("tracks").length()))
				.put("_Isorder", tf(owned(u).contains(id))).put("Picture", url("files/cover/" + id + ".png")).put("Filelink", url("files/audio/" + id + ".wav"));
	}

	private JSONArray list(String name, String dir) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < data.getJSONArray(name).length(); i++) {
			JSONObject o = data.getJSONArray(name).getJSONObject(i);
			out.put(new JSONObject().put("ID", o.getInt("ID")).put("Title", o.getString("Title")).put("Picture", url("files/" + dir + "/" + o.getInt("ID") + ".png")));
		}
		return out;
	}

	private static JSONArray result(boolean ok, String message) throws Exception {
		return new JSONArray().put(new JSONObject().put("result", tf(ok)).put("message", message));
	}

	private User newUser(String username, String name) {
		User n = new User();
		n.username = username;
		n.name = name;
		n.id = users.size() + 1;
		users.put(username, n);
		return n;
	}

	private Order newOrder(User u, String code, String bank) {
		Order o = new Order();
		o.id = 1001 + orders.size();
		o.code = code != null ? code : "RB" + o.id;
		o.username = u.username;
		o.bank = bank;
		o.date = now();
		orders.add(o);
		return o;
	}

	private Order order(String code) {
		for (Order o : orders)
			if (code != null && o.code.equals(code.trim()))
				return o;
		return null;
	}

	private JSONObject offer(String code) throws Exception {
		JSONArray a = data.getJSONArray("offers");
		for (int i = 0; code != null && i < a.length(); i++)
			if (a.getJSONObject(i).getString("Offercode").equalsIgnoreCase(code.trim()) && a.getJSONObject(i).getBoolean("active"))
				return a.getJSONObject(i);
		return null;
	}

	/** The books a user owns: those of the user's paid orders and Bazaar purchases. */
	private Set<Integer> owned(User u) {
		Set<Integer> s = new LinkedHashSet<>();
		for (Order o : orders)
			if (u != null && o.paid && o.username.equals(u.username))
				s.addAll(o.books);
		return s;
	}

	private int sales(int id) {
		int n = books.get(id).optInt("sales");
		for (Order o : orders)
			if (o.paid && o.books.contains(id))
				n++;
		return n;
	}

	private int rate(int id) {
		Map<String, Integer> r = ratings.get(id);
		return r.isEmpty() ? 0 : (int) Math.round(r.values().stream().mapToInt(Integer::intValue).average().getAsDouble());
	}

	private String publisher(int id) {
		JSONArray a = data.optJSONArray("publishers");
		for (int i = 0; i < a.length(); i++)
			if (a.optJSONObject(i).optInt("ID") == id)
				return a.optJSONObject(i).optString("Title");
		return "";
	}

	/** A key in Persian alphabetical order (the JDK has no Persian collation), also used to search; Arabic kaf and yeh count as Persian. */
	private static String persian(String s) {
		String alphabet = "آاأإبپتثجچحخدذرزژسشصضطظعغفقکگلمنوهیئ";
		StringBuilder k = new StringBuilder();
		for (char c : s.replace('ك', 'ک').replace('ي', 'ی').replace('\u200c', ' ').toCharArray())
			k.append(alphabet.indexOf(c) >= 0 ? (char) (0x600 + alphabet.indexOf(c)) : c);
		return k.toString();
	}

	private User user(String name) {
		return name == null ? null : users.get(name.trim());
	}

	private String url(String path) {
		return baseUrl() + path;
	}

	/**
	 * Activation codes from createuser2 and sendactivecode, and new passwords from forgotpassword,
	 * are only stored on the User here. The reply still says they were sent, but nothing reaches
	 * the user, so a test reads them from users.
	 */
	private String code(int digits) {
		return String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
	}

	private static String tf(boolean b) {
		return b ? "True" : "False";
	}

	private static boolean yes(String s) {
		return s != null && s.trim().equalsIgnoreCase("true");
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || s.trim().equals("0") || s.trim().equals("null");
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** Query or form text into q (first value wins); percent escapes are UTF-8, a '+' stays a '+' (the app escapes spaces as %20). */
	private static void params(String raw, Map<String, String> q) {
		if (raw == null || raw.isEmpty())
			return;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			q.putIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		byte[] in = s.getBytes(UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i++) {
			if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
				out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
				i += 2;
			} else
				out.write(in[i]);
		}
		return new String(out.toByteArray(), UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/**
	 * Each cover, track, group, publisher and banner picture here is one flat colour picked from
	 * the id. A real store would serve actual artwork.
	 */
	private static byte[] png(int w, int h, int seed) throws IOException {
		int[] palette = { 0x4e79a7, 0xf28e2b, 0xe15759, 0x76b7b2, 0x59a14f, 0xedc948, 0xb07aa1 };
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, palette[Math.floorMod(seed, palette.length)]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** One second of a quiet 440 Hz tone: 8 kHz, 16-bit mono PCM. */
	private static byte[] wav() {
		int rate = 8000, n = rate;
		ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes(ISO_8859_1)).putInt(2 * n);
		for (int i = 0; i < n; i++)
			b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
		return b.array();
	}
}

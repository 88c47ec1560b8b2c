// Stand-in for the game-centre server (a game's server, not rebuilt here); details below.
package gcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game-centre server a game embedding com.app.settings talks to (reached in the
 * field through an operator gateway at 10.0.0.172). It answers the paths under /cmgcenter that
 * GameCenterApp requests with the reply XML its parsers read, keeps what the client sends in
 * memory, checks X-OF-Signature as the client makes it, and serves /img/... as placeholder PNGs.
 * Point the client at it with -Dgamecenter.gateway=http://127.0.0.1:PORT.
 *
 * Run: java -cp target/classes gcserver.GameCenterServer [port] [data file] (default 8080, no data).
 */
public final class GameCenterServer {
	public static final String APP_KEY = "demo-key";
	public static final String ENCODE_KEY = "demo-secret";
	public static final String IMAGE_HOST = "http://img.gamecenter.example";

	/** A player: uid, ub (account), nickname, phone and the movements shown on their page. */
	public static final class User {
		public final String uid;
		public String nick;
		public String tel;
		public final List<String> movements = new ArrayList<String>();
		public final List<String> friends = new ArrayList<String>();
		public final List<String> requests = new ArrayList<String>();
		public final List<String> games = new ArrayList<String>();

		public User(String uid, String nick, String tel) {
			this.uid = uid;
			this.nick = nick;
			this.tel = tel;
		}
	}

	/** A message; from "0" is a system message, to null a public one. status 1: not yet delivered. */
	public static final class Message {
		public final String id, from, to, content, date;
		public int status = 1;

		public Message(String id, String from, String to, String content) {
			this.id = id;
			this.from = from;
			this.to = to;
			this.content = content;
			this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		}
	}

	/** A challenge: its sponsor, opponent, level, type for the player (5 open, 0 to answer) and scores. */
	public static final class Challenge {
		public final String id, sponsor, target, level;
		public final int hours;
		public final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

		public Challenge(String id, String sponsor, String target, String level, int hours) {
			this.id = id;
			this.sponsor = sponsor;
			this.target = target;
			this.level = level;
			this.hours = hours;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** leaderboard id to {title, type, parent}; the high scores per leaderboard: uid to score. */
	public final Map<String, String[]> leaderboards = new LinkedHashMap<String, String[]>();
	public final Map<String, Map<String, Integer>> scores = new LinkedHashMap<String, Map<String, Integer>>();
	/** When each high score was stored: "uid/leaderboard id" to date. */
	public final Map<String, String> scored = new LinkedHashMap<String, String>();
	/** achievement id to {title, description, points}; unlocked: "uid/id" to date. */
	public final Map<String, String[]> achievements = new LinkedHashMap<String, String[]>();
	public final Map<String, String> unlocked = new LinkedHashMap<String, String>();
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Challenge> challenges = new ArrayList<Challenge>();
	/** Recommended games: {name, players, details url}. */
	public final List<String[]> games = new ArrayList<String[]>();
	public final List<String> gameMovements = new ArrayList<String>();
	/** module tag to on or off, in product_module_list order. */
	public final Map<String, Boolean> modules = new LinkedHashMap<String, Boolean>();
	/** Paths requested, in order, with their query. */
	public final List<String> requests = new ArrayList<String>();
	/** Paths (after /op/games/N) answered with a server error instead of XML. */
	public final Set<String> broken = new HashSet<String>();
	/** The uid auto_reg gives; login answers with this player. */
	public String deviceUid = "1";
	/** Status of the next sponsorChallenge reply ("0" to accept). */
	public String sponsorStatus = "0";
	private int nextId = 100;
	private HttpServer server;

	public GameCenterServer() {
		String[] names = {"leaderboard", "achievement", "challenger", "friend", "message", "stroll", "userAccount", "sharing"};
		for (int i = 0; i < names.length; i++) {
			modules.put(names[i], Boolean.TRUE);
		}
	}

	/**
	 * Reads the starting state from a data file: a line a record, its first word the kind, then its
	 * fields split by spaces, the last taking the rest of the line. Lines of no kind here are skipped.
	 */
	public void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("user")) {
				users.put(f[1], new User(f[1], rest(line, 3), f[2]));
			} else if (f[0].equals("leaderboard")) {
				leaderboards.put(f[1], new String[] {rest(line, 4), f[2], f[3]});
			} else if (f[0].equals("score")) {
				GameCenterServerScores.store(this, f[1], f[2], Integer.parseInt(f[3]));
			} else if (f[0].equals("achievement")) {
				achievements.put(f[1], new String[] {f[3], rest(line, 4), f[2]});
			} else if (f[0].equals("game")) {
				games.add(new String[] {rest(line, 3), f[1], f[2]});
			} else if (f[0].equals("message")) {
				messages.add(new Message(newId(), f[1], f[2].equals("-") ? null : f[2], rest(line, 3)));
			} else if (f[0].equals("movement")) {
				(f[1].equals("0") ? gameMovements : user(f[1]).movements).add(rest(line, 2));
			} else if (f[0].equals("request")) {
				user(f[1]).requests.add(f[2]);
			} else if (f[0].equals("challenge")) {
				Challenge c = new Challenge(newId(), f[1], f[2], f[3], Integer.parseInt(f[4]));
				c.scores.put(f[1], Integer.valueOf(f[5]));
				challenges.add(c);
			}
		}
	}

	private static String rest(String line, int n) {
		return line.trim().split("\\s+", n + 1)[n];
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				reply(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GameCenterServer s = new GameCenterServer();
		if (args.length > 1) {
			s.load(args[1]);
		}
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("game centre stand-in on http://127.0.0.1:" + port
				+ " (run the client with -Dgamecenter.gateway=http://127.0.0.1:" + port + ")");
	}

	/** The signature the client sends for a path (without /cmgcenter) and its decoded query pairs. */
	public static String sign(String path, List<String[]> pairs) throws Exception {
		List<String[]> sorted = new ArrayList<String[]>(pairs);
		sorted.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
		StringBuilder base = new StringBuilder(path).append('+').append(ENCODE_KEY).append("+GET+");
		for (int i = 0; i < sorted.size(); i++) {
			base.append(i == 0 ? "" : "&").append(sorted.get(i)[0]).append('=').append(sorted.get(i)[1]);
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((ENCODE_KEY + "&").getBytes("UTF-8"), "HmacSHA1"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(base.toString().getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private synchronized void handle(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getRawPath();
		if (path.startsWith("/img/")) {
			reply(ex, 200, "image/png", png(path));
			return;
		}
		String raw = ex.getRequestURI().getRawQuery();
		List<String[]> pairs = new ArrayList<String[]>();
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null && raw.length() > 0) {
			for (String piece : raw.split("&", -1)) {
				String pair = URLDecoder.decode(piece, "UTF-8");
				int eq = pair.indexOf('=');
				String[] kv = eq < 0 ? new String[] {pair, ""} : new String[] {pair.substring(0, eq), pair.substring(eq + 1)};
				pairs.add(kv);
				q.put(kv[0], kv[1]);
			}
		}
		path = path.substring("/cmgcenter".length());
		requests.add(path + (raw == null ? "" : "?" + URLDecoder.decode(raw, "UTF-8")));
		if (!APP_KEY.equals(ex.getRequestHeaders().getFirst("X-OF-Key"))
				|| !sign(path, pairs).equals(ex.getRequestHeaders().getFirst("X-OF-Signature"))) {
			xml(ex, "<response><status>1002</status><message>签名错误</message></response>");
			return;
		}
		String uid = ex.getRequestHeaders().getFirst("UID");
		User me = uid == null ? null : users.get(uid);
		String op = path.replaceFirst("^/op/games/\\d+", "");
		if (broken.contains(op)) {
			reply(ex, 500, "text/plain", "broken".getBytes("UTF-8"));
			return;
		}
		xml(ex, answer(op, q, me));
	}

	private String answer(String op, Map<String, String> q, User me) {
		if (op.equals("/auto_reg")) {
			User u = users.get(deviceUid);
			return "<response><status>0</status><user><uid>" + u.uid + "</uid><ub>ub" + u.uid + "</ub><nickName>" + esc(u.nick)
					+ "</nickName><score>" + total(u.uid) + "</score></user></response>";
		}
		if (op.equals("/product_module_list")) {
			StringBuilder sb = new StringBuilder("<response><status>0</status><modules>");
			for (Map.Entry<String, Boolean> m : modules.entrySet()) {
				sb.append('<').append(m.getKey()).append('>').append(m.getValue()).append("</").append(m.getKey()).append('>');
			}
			return sb.append("</modules></response>").toString();
		}
		if (me == null) {
			return "<response><status>1003</status><message>请先登录</message></response>";
		}
		int pageNo = q.containsKey("pageNo") ? Integer.parseInt(q.get("pageNo")) : 1;
		int pageSize = q.containsKey("pageSize") ? Integer.parseInt(q.get("pageSize")) : 10;
		if (op.equals("/game_movement")) {
			return list("movements", movements(gameMovements), pageNo, pageSize);
		}
		if (op.equals("/friend_movement")) {
			List<String> all = new ArrayList<String>();
			for (String f : me.friends) {
				all.addAll(users.get(f).movements);
			}
			return list("movements", movements(all), pageNo, pageSize);
		}
		if (op.equals("/user_movement")) {
			return list("movements", movements(user(q.get("uid")).movements), pageNo, pageSize);
		}
		if (op.equals("/user_game_list")) {
			List<String> items = new ArrayList<String>();
			for (String g : user(q.get("uid")).games) {
				items.add(gameInfo("userGame", find(g)));
			}
			return list("gameList", items, pageNo, pageSize);
		}
		if (op.equals("/gameStore/recommended_game_list")) {
			List<String> items = new ArrayList<String>();
			for (String[] g : games) {
				items.add(gameInfo("gameInfo", g));
			}
			return list("gameList", items, pageNo, pageSize);
		}
		if (op.equals("/up_nick_name")) {
			me.nick = q.get("name");
			return ok("修改成功");
		}
		if (op.startsWith("/leaderboards") || op.startsWith("/achievements") || op.startsWith("/challenger")) {
			return GameCenterServerScores.answer(this, op, q, me, pageNo, pageSize);
		}
		return GameCenterServerFriends.answer(this, op, q, me, pageNo, pageSize);
	}

	private String[] find(String name) {
		for (String[] g : games) {
			if (g[0].equals(name)) {
				return g;
			}
		}
		return new String[] {name, "0", "http://store.example/" + name};
	}

	private String gameInfo(String tag, String[] g) {
		return "<" + tag + "><productName>" + esc(g[0]) + "</productName><gameImgUrl>" + IMAGE_HOST + "/img/" + Math.abs(g[0].hashCode())
				+ ".png</gameImgUrl><userNum>" + g[1] + "</userNum><gameDetailsUrl>" + esc(g[2]) + "</gameDetailsUrl></" + tag + ">";
	}

	private static List<String> movements(List<String> texts) {
		List<String> items = new ArrayList<String>();
		for (String t : texts) {
			items.add("<movement><message>" + esc(t) + "</message></movement>");
		}
		return items;
	}

	User user(String uid) {
		User u = users.get(uid);
		if (u == null) {
			throw new IllegalArgumentException("no user " + uid);
		}
		return u;
	}

	int total(String uid) {
		int sum = 0;
		for (Map<String, Integer> board : scores.values()) {
			Integer s = board.get(uid);
			sum += s == null ? 0 : s.intValue();
		}
		return sum;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** One page of items inside a container that carries the page attributes. */
	static String list(String container, List<String> items, int pageNo, int pageSize) {
		int pages = Math.max(1, (items.size() + pageSize - 1) / pageSize);
		int page = Math.max(1, Math.min(pageNo, pages));
		StringBuilder sb = new StringBuilder("<response><status>0</status><").append(container)
				.append(" pagecount=\"").append(pages).append("\" currentPage=\"").append(page).append("\">");
		for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) {
			sb.append(items.get(i));
		}
		return sb.append("</").append(container).append("></response>").toString();
	}

	static String ok(String message) {
		return "<response><status>0</status><message>" + esc(message) + "</message></response>";
	}

	static String fail(String status, String message) {
		return "<response><status>" + status + "</status><message>" + esc(message) + "</message></response>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void xml(HttpExchange ex, String body) throws IOException {
		reply(ex, 200, "application/octet-stream", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes("UTF-8"));
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A 60x60 square whose colour comes from the path, so different images look different. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 60);
		g.setColor(new Color(path.hashCode() & 0xFFFFFF));
		g.fillRect(6, 6, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}

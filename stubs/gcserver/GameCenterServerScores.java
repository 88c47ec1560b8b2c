// Stand-in for the game-centre server (a game's server, not rebuilt here): see GameCenterServer.
package gcserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the game-centre server (see GameCenterServer): its leaderboard,
 * achievement and challenge paths.
 */
final class GameCenterServerScores {

	private GameCenterServerScores() {
	}

	static String answer(GameCenterServer s, String op, Map<String, String> q, GameCenterServer.User me, int pageNo, int pageSize) {
		if (op.equals("/leaderboards/game_type_leaderboard_list")) {
			if (s.leaderboards.isEmpty()) {
				// a game with one plain leaderboard: its high scores under their own root
				return answer(s, "/leaderboards/high_scores", q, me, pageNo, pageSize).replace("response>", "leaderboardResponse>");
			}
			StringBuilder sb = new StringBuilder("<gameLeaderboardListResponse><status>0</status>");
			for (Map.Entry<String, String[]> b : s.leaderboards.entrySet()) {
				sb.append("<leaderboard leaderboardId=\"").append(b.getKey()).append("\" parent=\"").append(b.getValue()[2])
						.append("\"><title>").append(GameCenterServer.esc(b.getValue()[0])).append("</title><type>")
						.append(b.getValue()[1]).append("</type></leaderboard>");
			}
			return sb.append("</gameLeaderboardListResponse>").toString();
		}
		if (op.equals("/leaderboards/")) {
			store(s, q.get("leaderboard_id"), me.uid, Integer.parseInt(q.get("score")));
			return GameCenterServer.ok("成绩已上传");
		}
		if (op.equals("/leaderboards/high_scores") || op.equals("/leaderboards/friends_scores")) {
			Map<String, Integer> board = q.containsKey("leaderboard_id") ? board(s, q.get("leaderboard_id")) : totals(s);
			Set<String> ids = q.containsKey("leaderboard_id") ? Set.of(q.get("leaderboard_id")) : s.scores.keySet();
			List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(board.entrySet());
			if (op.endsWith("friends_scores")) {
				rows.removeIf(e -> !e.getKey().equals(me.uid) && !me.friends.contains(e.getKey()));
			}
			rows.sort((a, b) -> b.getValue().compareTo(a.getValue()));
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < rows.size(); i++) {
				GameCenterServer.User u = s.user(rows.get(i).getKey());
				String date = ""; // when stored; on the totals, the player's latest
				for (String id : ids) {
					String d = s.scored.get(u.uid + "/" + id);
					date = d != null && d.compareTo(date) > 0 ? d : date;
				}
				items.add("<highScore><uid>" + u.uid + "</uid><nickName>" + GameCenterServer.esc(u.nick) + "</nickName><rank>" + (i + 1)
						+ "</rank><score>" + rows.get(i).getValue() + "</score><completeDate>" + date + "</completeDate></highScore>");
			}
			return GameCenterServer.list("highScores", items, pageNo, pageSize);
		}
		if (op.equals("/leaderboards/game_levels")) {
			List<String> items = new ArrayList<String>();
			for (Map.Entry<String, String[]> b : s.leaderboards.entrySet()) {
				items.add("<levels><title>" + GameCenterServer.esc(b.getValue()[0]) + "</title><leaderboardId>" + b.getKey() + "</leaderboardId></levels>");
			}
			return GameCenterServer.list("levelList", items, 1, 100);
		}
		if (op.equals("/achievements")) {
			List<String> items = new ArrayList<String>();
			for (Map.Entry<String, String[]> a : s.achievements.entrySet()) {
				String date = s.unlocked.get(me.uid + "/" + a.getKey());
				items.add("<achievement><title>" + GameCenterServer.esc(a.getValue()[0]) + "</title><description>"
						+ GameCenterServer.esc(a.getValue()[1]) + "</description><feint>" + a.getValue()[2] + "</feint><isUnlocked>"
						+ (date != null) + "</isUnlocked><unlockDate>" + (date == null ? "" : date) + "</unlockDate></achievement>");
			}
			return GameCenterServer.list("achievements", items, 1, 100);
		}
		if (op.startsWith("/achievements/") && op.endsWith("/unlock")) {
			if (!s.achievements.containsKey(q.get("achievementId"))) {
				return GameCenterServer.fail("2001", "没有这个成就");
			}
			s.unlocked.put(me.uid + "/" + q.get("achievementId"), now());
			return GameCenterServer.ok("成就已解锁");
		}
		if (op.equals("/challenger/user_challenger")) {
			int won = 0, lost = 0;
			for (GameCenterServer.Challenge c : s.challenges) {
				if (done(c) && c.scores.containsKey(me.uid)) {
					String winner = c.scores.get(c.sponsor) >= c.scores.get(c.target) ? c.sponsor : c.target;
					if (winner.equals(me.uid)) {
						won++;
					} else {
						lost++;
					}
				}
			}
			return "<userChallengerResponse><status>0</status><victoryNum>" + won + "</victoryNum><failureNum>" + lost
					+ "</failureNum><ratio>" + (won + lost == 0 ? 0 : won * 100 / (won + lost)) + "%</ratio><honorPoints>" + won * 10
					+ "</honorPoints></userChallengerResponse>";
		}
		if (op.equals("/challenger/user_sponsor_challenge")) {
			if (!s.sponsorStatus.equals("0")) {
				return GameCenterServer.fail(s.sponsorStatus, "你已有一个进行中的挑战");
			}
			GameCenterServer.Challenge c = new GameCenterServer.Challenge(s.newId(), me.uid, q.get("by_challenger_uid"),
					q.get("g_leaderboard_id"), Integer.parseInt(q.get("time_long")));
			s.challenges.add(c);
			return "<response><status>0</status><message>挑战已发起</message>" + challenger(s, c, me, 0) + "</response>";
		}
		if (op.equals("/challenger/my_challenge_list") || op.equals("/challenger/my_challenge_exp")) {
			boolean results = op.endsWith("exp");
			List<String> items = new ArrayList<String>();
			for (GameCenterServer.Challenge c : s.challenges) {
				boolean mine = c.sponsor.equals(me.uid) || me.uid.equals(c.target);
				boolean done = done(c);
				if (mine && done == results) {
					items.add(challenger(s, c, me, c.scores.containsKey(me.uid) ? 5 : 0));
				}
			}
			return GameCenterServer.list("challengers", items, pageNo, pageSize);
		}
		if (op.equals("/challenger/challenge_situation")) {
			List<String> items = new ArrayList<String>();
			for (GameCenterServer.Challenge c : s.challenges) {
				if (c.id.equals(q.get("challenger_id"))) {
					List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(c.scores.entrySet());
					rows.sort((a, b) -> b.getValue().compareTo(a.getValue()));
					for (int i = 0; i < rows.size(); i++) {
						items.add("<challengeUser><name>" + GameCenterServer.esc(s.user(rows.get(i).getKey()).nick) + "</name><uid>"
								+ rows.get(i).getKey() + "</uid><challengeScore>" + rows.get(i).getValue() + "</challengeScore><challengeRank>"
								+ (i + 1) + "</challengeRank></challengeUser>");
					}
				}
			}
			return GameCenterServer.list("users", items, pageNo, pageSize);
		}
		if (op.equals("/challenger/delete_challenger")) {
			s.challenges.removeIf(c -> c.id.equals(q.get("challengerId")));
			return GameCenterServer.ok("已删除");
		}
		if (op.equals("/challenger/upload_challenge_score")) {
			for (GameCenterServer.Challenge c : s.challenges) {
				if (c.id.equals(q.get("challenger_id"))) {
					c.scores.put(me.uid, Integer.valueOf(q.get("challenge_score")));
					int rank = 1;
					for (Integer other : c.scores.values()) {
						rank += other > c.scores.get(me.uid) ? 1 : 0;
					}
					return "<userChallengeScore><status>0</status><message>成绩已上传</message><challengeScore>" + q.get("challenge_score")
							+ "</challengeScore><challengeRank>" + rank + "</challengeRank></userChallengeScore>";
				}
			}
			return GameCenterServer.fail("3002", "没有这个挑战");
		}
		return GameCenterServer.fail("404", "未知请求");
	}

	/** A challenge as the player sees it: type 5 once they have a score in it (play again or view), else 0. */
	private static String challenger(GameCenterServer s, GameCenterServer.Challenge c, GameCenterServer.User me, int type) {
		String text = s.user(c.sponsor).nick + " 挑战 " + s.user(c.target).nick + " 关卡" + c.level + " " + c.hours + "小时";
		return "<challenger><challengerId>" + c.id + "</challengerId><content>" + GameCenterServer.esc(text) + "</content><challengerUid>"
				+ c.sponsor + "</challengerUid><challengerType>" + type + "</challengerType><leaderboardId>" + c.level
				+ "</leaderboardId></challenger>";
	}

	/** Both sponsor and opponent have a score. */
	private static boolean done(GameCenterServer.Challenge c) {
		return c.scores.containsKey(c.sponsor) && c.scores.containsKey(c.target);
	}

	/** Keeps the player's high score on the board and when it was stored. */
	static void store(GameCenterServer s, String id, String uid, int score) {
		Map<String, Integer> b = board(s, id);
		if (!b.containsKey(uid) || b.get(uid) < score) {
			b.put(uid, score);
			s.scored.put(uid + "/" + id, now());
		}
	}

	private static Map<String, Integer> board(GameCenterServer s, String id) {
		Map<String, Integer> b = s.scores.get(id);
		if (b == null) {
			b = new LinkedHashMap<String, Integer>();
			s.scores.put(id, b);
		}
		return b;
	}

	private static Map<String, Integer> totals(GameCenterServer s) {
		Map<String, Integer> t = new LinkedHashMap<String, Integer>();
		for (Map<String, Integer> b : s.scores.values()) {
			for (String uid : b.keySet()) {
				t.put(uid, s.total(uid));
			}
		}
		return t;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

// Stand-in for the game-centre server (a game's server, not rebuilt here): see GameCenterServer.
package gcserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the game-centre server (see GameCenterServer): its friend, message and
 * user-setting paths.
 */
final class GameCenterServerFriends {

	private GameCenterServerFriends() {
	}

	static String answer(GameCenterServer s, String op, Map<String, String> q, GameCenterServer.User me, int pageNo, int pageSize) {
		if (op.equals("/op/friend_requests/friend_list")) {
			return GameCenterServer.list("users", users(s, me.friends), pageNo, pageSize);
		}
		if (op.equals("/op/friend_requests/friend_applyList")) {
			return GameCenterServer.list("applyList", users(s, me.requests), pageNo, pageSize);
		}
		if (op.equals("/op/friend_requests/friend_query")) {
			if (q.get("name") == null && q.get("tel") == null) {
				return GameCenterServer.fail("4002", "请输入手机号码或昵称");
			}
			List<String> found = new ArrayList<String>();
			for (GameCenterServer.User u : s.users.values()) {
				if (!u.uid.equals(me.uid) && (q.get("name") == null || u.nick.contains(q.get("name")))
						&& (q.get("tel") == null || u.tel.equals(q.get("tel")))) {
					found.add(u.uid);
				}
			}
			return GameCenterServer.list("users", users(s, found), pageNo, pageSize);
		}
		String friend = q.get("friendId");
		if (op.equals("/op/friend_requests/friend_add")) {
			GameCenterServer.User u = s.user(friend);
			if (u.friends.contains(me.uid) || u.requests.contains(me.uid)) {
				return GameCenterServer.fail("4001", "已经发送过请求");
			}
			u.requests.add(me.uid);
			return GameCenterServer.ok("好友请求已发送");
		}
		if (op.equals("/op/friend_requests/friend_accept")) {
			me.requests.remove(friend);
			me.friends.add(friend);
			s.user(friend).friends.add(me.uid);
			return GameCenterServer.ok("已添加好友");
		}
		if (op.equals("/op/friend_requests/friend_ignore")) {
			me.requests.remove(friend);
			return GameCenterServer.ok("已忽略");
		}
		if (op.equals("/op/friend_requests/friend_delete")) {
			me.friends.remove(friend);
			s.user(friend).friends.remove(me.uid);
			return GameCenterServer.ok("已删除好友");
		}
		if (op.equals("/op/message/receive_messages") || op.equals("/op/message/user_sys_msgList")) {
			boolean inbox = op.endsWith("receive_messages");
			List<GameCenterServer.Message> shown = new ArrayList<GameCenterServer.Message>();
			for (GameCenterServer.Message m : s.messages) {
				if (inbox ? me.uid.equals(m.to) : m.from.equals("0")) {
					shown.add(0, m);
				}
			}
			if (!inbox && !"1".equals(q.get("all_flag"))) {
				shown = shown.subList(0, Math.min(shown.size(), 3));
				pageNo = 1;
				pageSize = 3;
			}
			int pages = Math.max(1, (shown.size() + pageSize - 1) / pageSize);
			int page = Math.max(1, Math.min(pageNo, pages));
			StringBuilder sb = new StringBuilder("<response><status>0</status><messages pagecount=\"" + pages + "\" currentPage=\"" + page + "\">");
			for (int i = (page - 1) * pageSize; i < Math.min(shown.size(), page * pageSize); i++) {
				GameCenterServer.Message m = shown.get(i);
				sb.append("<message><msgid>").append(m.id).append("</msgid><msgfromid>").append(m.from).append("</msgfromid><msgfrom>")
						.append(GameCenterServer.esc(m.from.equals("0") ? "系统" : s.user(m.from).nick)).append("</msgfrom><content>")
						.append(GameCenterServer.esc(m.content)).append("</content><dateline>").append(m.date).append("</dateline><status>")
						.append(m.status).append("</status></message>");
				if (inbox) {
					m.status = 0; // new only once: the client keeps the unread mark itself
				}
			}
			return sb.append("</messages></response>").toString();
		}
		if (op.equals("/op/message/send_message")) {
			s.user(friend);
			s.messages.add(new GameCenterServer.Message(s.newId(), me.uid, friend, q.get("message")));
			return GameCenterServer.ok("发送成功");
		}
		if (op.equals("/op/message/delete_message")) {
			s.messages.removeIf(m -> m.id.equals(q.get("msgid")) && me.uid.equals(m.to));
			return GameCenterServer.ok("已删除");
		}
		if (op.equals("/op/user/update_userCfg")) {
			return GameCenterServer.ok("已保存");
		}
		if (op.equals("/op/user/user_install_list")) {
			return "<response><status>0</status></response>";
		}
		return GameCenterServer.fail("404", "未知请求");
	}

	private static List<String> users(GameCenterServer s, List<String> uids) {
		List<String> items = new ArrayList<String>();
		for (String uid : uids) {
			GameCenterServer.User u = s.user(uid);
			items.add("<user><uid>" + u.uid + "</uid><ub>ub" + u.uid + "</ub><nickName>" + GameCenterServer.esc(u.nick) + "</nickName><score>"
					+ s.total(u.uid) + "</score></user>");
		}
		return items;
	}
}

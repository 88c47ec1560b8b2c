package com.app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Vector;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

/** The rules the game centre's requests and replies rest on. */
public class GameCentreRulesTest extends GameCentreHarness {

	@Test
	public void hmacMatchesTheStandardForShortAndLongKeysAndData() throws Exception {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			data.append("数据").append(i);
		}
		for (String key : new String[] {"k&", "0123456789012345678901234567890123456789012345678901234567890123", data.substring(0, 90)}) {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			assertArrayEquals(mac.doFinal(data.toString().getBytes("UTF-8")), AppUtil.hmacSha1(data.toString(), key));
		}
		assertEquals("00ff", AppUtil.toHexString(new byte[] {0, -1}));
	}

	@Test
	public void signedQueriesAreAcceptedAndAWrongKeyIsRefused() throws Exception {
		server.users.get("2").nick = "玩家二";
		GameCenterApp.setAppInfo(0, "demo-key", "demo-secret");
		GameCenterApp.loadUserInfoWithRetry();
		// sent as pageNo, pageSize, name; signed sorted, with the name unencoded
		Vector found = GameCenterApp.findPlayers("玩家", "", 1, 10);
		assertEquals(1, found.size());
		assertEquals("2", ((UserProfile) found.elementAt(0)).userId);
		GameCenterApp.setAppInfo(0, "demo-key", "other-secret");
		assertEquals(0, GameCenterApp.findPlayers("玩家", "", 1, 5).size());
		assertArrayEquals(new String[] {"leaderboard_id", ""}, AppUtil.split("leaderboard_id=", "="));
	}

	@Test
	public void parserReportsDocumentStartEmptyElementsAndEnd() throws Exception {
		XmlParser p = new XmlParser(new StringReader("<?xml version=\"1.0\"?>\n<!-- c --><r><a/><b>x &amp; y</b><c></c></r>"));
		assertEquals(0, p.nextEvent());
		assertEquals(2, p.nextEvent());
		assertEquals("r", p.tagName());
		assertEquals(2, p.nextEvent());
		assertEquals(3, p.nextEvent());
		assertEquals("a", p.tagName());
		p.nextEvent();
		assertEquals(4, p.nextEvent());
		assertEquals("x & y", p.text());
		p.nextEvent();
		p.nextEvent();
		assertEquals(3, p.nextEvent());
		assertEquals("", p.text());
		assertNull(p.attribute("x"));
		p.nextEvent();
		assertEquals(1, p.nextEvent());
		assertEquals(1, p.nextEvent());
	}

	@Test
	public void listRepliesGivePagesAndStopAtAFailedStatus() throws Exception {
		Vector users = GameCenterApp.parseResponseList(new ByteArrayInputStream(("<response><status>0</status><users pagecount=\"3\" currentPage=\"2\">"
				+ "<user><uid>7</uid><nickName>n</nickName><score>5</score></user></users></response>").getBytes("UTF-8")));
		assertEquals(1, users.size());
		assertEquals(3, GameCenterApp.pageCount);
		assertEquals(2, GameCenterApp.currentPage);
		assertEquals(0, GameCenterApp.parseResponseList(new ByteArrayInputStream(
				"<response><status>1</status><users><user><uid>7</uid></user></users></response>".getBytes("UTF-8"))).size());
		assertEquals(2, GameCenterApp.parseResponseList(new ByteArrayInputStream(
				"<response><status>0</status><game><productName>a</productName></game><game></game></response>".getBytes("UTF-8"))).size());
	}

	@Test
	public void noServerShowsANoticeAndNoHomePage() throws Exception {
		server.stop();
		example = new com.emag.open.example.GameCenterExample();
		example.startApp();
		idle(8000);
		assertEquals("连接失败,请修改网络设置,采用CMWAP连接", notice());
		assertNull(GameCenterApp.userInfo);
		assertEquals(BaseMenu.class, GameCenterApp.screens[0].getClass());
		server.start(0);
	}
}

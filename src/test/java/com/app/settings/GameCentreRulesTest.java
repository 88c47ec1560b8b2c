/*
 * Checks the rules under the centre's traffic without the page flow: signed queries, the XML pull
 * parser, list replies and their paging fields, list selection and hit testing, and the notice
 * shown when no server answers. Most cases call GameCenterApp, XmlParser or the list classes
 * directly.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrero.api.ui.GameIcon;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Vector;
import org.junit.Test;

/** The rules the game centre's requests and replies rest on. */
public class GameCentreRulesTest extends GameCentreHarness {

	@Test
	public void signedQueriesAreAcceptedAndAWrongKeyIsRefused() throws Exception {
		// Only user 2 gets a nickname starting with 玩家, so the search below must return just that
		// user.
		server.users.get("2").nick = "玩家二";
		GameCenterApp.setAppInfo(0, "demo-key", "demo-secret");
		GameCenterApp.loadUserInfoWithRetry();
		// sent as pageNo, pageSize, name; signed sorted, with the name unencoded
		Vector found = GameCenterApp.findPlayers("玩家", "", 1, 10);
		assertEquals(1, found.size());
		assertEquals("2", ((UserProfile) found.elementAt(0)).userId);
		GameCenterApp.leaderboardId = "";
		GameCenterApp.uploadChallengeScore(5); // an empty value is signed too, and the request goes out
		assertTrue(server.requests.get(server.requests.size() - 1).contains("leaderboard_id=&challenge_score=5"));
		GameCenterApp.setAppInfo(0, "demo-key", "other-secret");
		// Signing with a different secret makes the same search come back empty, so the signature
		// is checked.
		assertEquals(0, GameCenterApp.findPlayers("玩家", "", 1, 5).size());
	}

	@Test
	public void parserReportsDocumentStartEmptyElementsAndEnd() throws Exception {
		XmlParser p = new XmlParser(new StringReader("<?xml version=\"1.0\"?>\n<!-- c --><r><a/><b>x &amp; y</b><c></c></r>"));
		// Trace: the declaration and comment yield no events; 0 is document start, each of r and a
		// opens with 2, and the self-closing a then reports 3 as its end.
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
		// After the end of r, 1 marks the document end, and a further call returns 1 again.
		assertEquals(1, p.nextEvent());
	}

	@Test
	public void listRepliesGivePagesAndStopAtAFailedStatus() throws Exception {
		Vector users = GameCenterApp.parseResponseList(new ByteArrayInputStream(("<response><status>0</status><users pagecount=\"3\" currentPage=\"2\">"
				+ "<user><uid>7</uid><nickName>n</nickName><score>5</score></user></users></response>").getBytes("UTF-8")));
		assertEquals(1, users.size());
		// The paging attributes land in GameCenterApp's static pageCount and currentPage.
		assertEquals(3, GameCenterApp.pageCount);
		assertEquals(2, GameCenterApp.currentPage);
		// A status other than 0 yields an empty list even when users follow.
		assertEquals(0, GameCenterApp.parseResponseList(new ByteArrayInputStream(
				"<response><status>1</status><users><user><uid>7</uid></user></users></response>".getBytes("UTF-8"))).size());
		assertEquals(2, GameCenterApp.parseResponseList(new ByteArrayInputStream(
				"<response><status>0</status><game><productName>a</productName></game><game></game></response>".getBytes("UTF-8"))).size());
	}

	@Test
	public void listSelectionStaysInRangeAndATapOnAScrolledRowHits() throws Exception {
		ItemList list = new ItemList();
		list.setBounds(0, 0, 200, 100);
		list.active = true;
		AppCanvas.keyAction = 1; // back on an empty list
		list.update();
		AppCanvas.keyAction = 0;
		list.addTextLast("a");
		list.paintWithScroll(GameIcon.createBlank(200, 100).getGraphics());
		assertEquals(-1, list.selIdx);
		// a row body scrolled down 5 rows, tapped (as its row hands it on) low in what it shows
		SelectList body = new SelectList();
		body.setBounds(0, 0, 200, 40);
		for (int i = 0; i < 10; i++) {
			body.selectableItems.addElement(body.addTextLast("line" + i));
		}
		MenuItem2 fifth = (MenuItem2) body.items.elementAt(5);
		body.scrollOffset = fifth.y;
		AppCanvas.pointerScreenX = 2;
		// pendingCommand carries the tap's y here: with the body scrolled to row 5's top, a y of
		// row 5's height plus 1 falls just past row 5, so selIdx becomes 6.
		AppCanvas.pendingCommand = fifth.height + 1;
		body.updateSelection();
		assertEquals(6, body.selIdx);
	}

	@Test
	public void noServerShowsANoticeAndNoHomePage() throws Exception {
		server.stop();
		example = new com.emag.open.example.GameCenterExample();
		example.startApp();
		idle(8000);
		assertEquals("连接失败,请修改网络设置,采用CMWAP连接", notice());
		assertNull(GameCenterApp.userInfo);
		// With no user, screens[0] stays a plain BaseMenu rather than the home page.
		assertEquals(BaseMenu.class, GameCenterApp.screens[0].getClass());
		server.start(0);
	}
}

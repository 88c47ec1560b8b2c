/*
 * Drives the game-centre social pages the way a player would, through key presses, taps and typed
 * input, against the in-process GameCenterServer from GameCentreHarness, and then checks both what
 * the page shows and what the server now holds. Each test first seeds the server's users, messages
 * or games, and only then opens a page. Then it walks the page with key codes, taps and the shared
 * input view. The helpers reach the friend screen through main-menu entry 3 and read the server's
 * user records directly. Rows are compared as their item texts joined with '|'.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Form;
import gcserver.GameCenterServer;
import java.time.Duration;
import org.junit.Test;
import org.meteoroid.core.ActivityHolder;

/** Friends, player search, a friend's home page, messages, recommended games, settings. */
public class GameCentreSocialTest extends GameCentreHarness {

	/**
	 * The object returned is the one held in server.users, so adding to its friends or requests
	 * lists changes what the server serves and shows what the pages did.
	 */
	private GameCenterServer.User user(String uid) {
		return server.users.get(uid);
	}

	/**
	 * Opens the main page, picks menu entry 3 and returns the FriendScreen that shown() yields.
	 */
	private FriendScreen friends() throws Exception {
		open(MainPage.class);
		menu(3);
		return shown(FriendScreen.class);
	}

	/** Types into the input form the page opened and confirms it. */
	private void type(String text) throws Exception {
		// Waits until the input view has replaced the game canvas; without this the check below
		// could still see the canvas and write into the wrong box.
		waitFor(() -> Display.active().getCurrent() != GameCenterApp.canvas);
		// The page opens either the text box or the number box; whichever one is current receives
		// the text.
		if (Display.active().getCurrent() == GameCenterApp.getInputView().getTextBox()) {
			GameCenterApp.getInputView().getTextBox().setString(text);
		} else {
			GameCenterApp.getInputView().getNumberBox().setString(text);
		}
		command("确定");
	}

	@Test
	public void friendRequestsAreAnsweredFromTheTappedTab() throws Exception {
		// Seeded as 3 then 2, so the first row is player3, and player2 moves up once player3 is
		// answered.
		user("1").requests.add("3");
		user("1").requests.add("2");
		FriendScreen page = friends();
		ItemList tabs = (ItemList) page.children.elementAt(1);
		MenuItem2 right = (MenuItem2) tabs.items.elementAt(1);
		// Taps the middle of the second tab, 10 px below the tab list's origin, to switch to the
		// requests list.
		tap(tabs.originX + right.x + right.width / 2, tabs.originY + 10);
		waitFor(() -> page.children.contains(page.requestsMenu));
		assertEquals("player3||添加|拒绝", row(page.requestsMenu, 0));
		// Down onto the first row; FIRE then takes its first action.
		press(-2);
		press(-5); // 添加
		assertEquals("已添加好友", notice());
		press(-5);
		assertTrue(user("1").friends.contains("3"));
		waitFor(() -> row(page.requestsMenu, 0).startsWith("player2"));
		// Right moves to the row's second action.
		press(-4);
		press(-5); // 拒绝, then its confirm
		waitFor(() -> GameCenterApp.screens[1] instanceof FirstChoiceListener);
		press(-5);
		// Both requests are gone, but only the accepted one became a friend.
		assertTrue(user("1").requests.isEmpty());
		assertFalse(user("1").friends.contains("2"));
	}

	@Test
	public void deletingTheLastFriendShowsTheNewList() throws Exception {
		// The friendship is set on both sides, so the row offers send, view and delete.
		user("1").friends.add("2");
		user("2").friends.add("1");
		FriendScreen page = friends();
		assertEquals("player2||发信息|查看|删除", row(page.friendsMenu, 0));
		// Down, then right twice, reaches the third action on the row.
		press(-2);
		press(-4);
		press(-4);
		press(-5); // 删除
		waitFor(() -> GameCenterApp.screens[1] instanceof SecondChoiceListener);
		press(-6); // MENU closes the confirm; the page keeps its soft keys
		assertEquals(null, GameCenterApp.screens[1]);
		assertEquals("菜单", page.buttonLabels[0]);
		press(-5); // 删除
		waitFor(() -> GameCenterApp.screens[1] instanceof SecondChoiceListener);
		press(-5); // 确定
		assertTrue(user("1").friends.isEmpty());
		assertTrue(page.children.contains(page.friendsMenu));
		// Kind 2 is the placeholder row, the same kind that the empty search and inbox lists show
		// below.
		assertEquals(2, ((MenuItem2) page.friendsMenu.items.elementAt(0)).kind);
		assertEquals(3, page.children.size());
	}

	@Test
	public void messageToAFriendIsSent() throws Exception {
		user("1").friends.add("2");
		friends();
		press(-2);
		press(-5); // 发信息
		ReplyScreen reply = shown(ReplyScreen.class);
		// The reply header is "TO", the friend's name and a colon.
		assertEquals("TOplayer2:", ((MenuItem2) reply.children.elementAt(0)).text);
		press(-5);
		type("晚上一起打");
		press(-2);
		press(-5); // 发送
		shown(FriendScreen.class);
		// The message stores the typed text and the friend's id "2" as its recipient.
		assertEquals("晚上一起打", server.messages.get(0).content);
		assertEquals("2", server.messages.get(0).to);
	}

	@Test
	public void playerSearchSendsWhatWasTypedAndRefusesEmptyFields() throws Exception {
		FriendScreen page = friends();
		// Up, then FIRE, picks the add-friend entry and opens the search form.
		press(-1);
		press(-5); // 添加好友
		AddFriendMenu form = shown(AddFriendMenu.class);
		ItemList panel = (ItemList) form.children.elementAt(0);
		MenuItem2 search = (MenuItem2) panel.items.elementAt(2);
		// A pixel 3 px into the search button at half its height, offset by the panel's origin and
		// padding, is not white, so the button is drawn.
		assertTrue(pixel(panel.originX + panel.leftPad + search.x + 3, panel.originY + panel.topPad + search.y + search.height / 2) != 0xFFFFFF);
		// Two downs reach the search button with both fields still empty; the result is the kind-2
		// placeholder row.
		press(-2);
		press(-2);
		press(-5); // 搜索 with both fields empty
		SearchResultMenu none = shown(SearchResultMenu.class);
		assertEquals(2, ((MenuItem2) none.resultList.items.elementAt(0)).kind);
		press(-7);
		form = shown(AddFriendMenu.class);
		press(-5);
		type("13800000003");
		assertEquals("13800000003", form.phoneField.text);
		press(-2);
		press(-2);
		press(-5);
		SearchResultMenu found = shown(SearchResultMenu.class);
		// The query carries the typed number as tel and asks for page 1 with 10 rows per page.
		assertTrue(server.requests.contains("/op/friend_requests/friend_query?pageNo=1&pageSize=10&tel=13800000003"));
		assertEquals("player3||添加好友|查看", row(found.resultList, 0));
		press(-5); // 添加好友
		// Adding from the result puts user 1 into player3's pending requests.
		assertTrue(user("3").requests.contains("1"));
		press(-5); // closes the notice
		press(-1); // Up on the first row wraps to the last
		// On the first row, Up wraps the selection to the last index, size - 1.
		assertEquals(found.resultList.items.size() - 1, found.resultList.selIdx);
	}

	@Test
	public void friendHomePageShowsMovementsAndGamesAndDownloads() throws Exception {
		user("1").friends.add("2");
		user("2").movements.add("player2 通过了第一关");
		user("2").games.add("游戏甲");
		// A game entry is its name, its player count and its download URL; the download below
		// opens the third field.
		server.games.add(new String[] {"游戏甲", "12", "http://store.example/a"});
		friends();
		press(-2);
		press(-4);
		press(-5); // 查看
		FriendHomePage home = shown(FriendHomePage.class);
		assertEquals("player2 通过了第一关", row(home.dynamicListView, 0));
		// Up leaves the movement list for the page buttons, where FIRE sends a request to user 2.
		press(-1);
		press(-5); // 加好友
		assertTrue(user("2").requests.contains("1"));
		press(-5);
		press(-2);
		press(-4); // TA的游戏
		waitFor(() -> home.children.contains(home.gameListView));
		press(-2);
		press(-5); // 下载
		// The download starts an activity whose data is the game's URL.
		Intent view = shadowOf(ActivityHolder.getActivity()).getNextStartedActivity();
		assertEquals("http://store.example/a", view.getDataString());
	}

	@Test
	public void upFromAnEmptyGameListGoesBackToTheTabs() throws Exception {
		user("1").friends.add("2");
		friends();
		press(-2);
		press(-4);
		press(-5); // 查看
		FriendHomePage home = shown(FriendHomePage.class);
		press(-4); // TA的游戏: no games
		waitFor(() -> home.children.contains(home.gameListView));
		// Down into an empty list and then Up leaves selIdx at -1, so no game row is left
		// selected.
		press(-2);
		press(-1);
		assertEquals(-1, home.gameListView.selIdx);
	}

	@Test
	public void messagesOpenReplyAndDelete() throws Exception {
		GameCenterServer.Message hello = new GameCenterServer.Message(server.newId(), "2", "1", "你好");
		hello.status = 1;
		server.messages.add(hello);
		// A second message from "0" with no recipient appears under the system tab.
		server.messages.add(new GameCenterServer.Message(server.newId(), "0", null, "系统维护通知"));
		open(MainPage.class);
		menu(5);
		MessageListScreen list = shown(MessageListScreen.class);
		// Opening the list records the seeded message in AppUtil's index map; viewing it removes
		// the entry again.
		assertTrue(AppUtil.loadIndexMap().containsKey(hello.id));
		press(-4); // 系统消息
		// sysList is null until the tab has loaded it, so the null check comes first.
		waitFor(() -> list.sysList != null && list.children.contains(list.sysList));
		press(-2);
		press(-5);
		MessageDetailScreen detail = shown(MessageDetailScreen.class);
		assertEquals(1, MessageDetailScreen.viewMode);
		press(-7);
		shown(MessageListScreen.class);
		press(-2);
		press(-5); // 查看 the unread message
		detail = shown(MessageDetailScreen.class);
		assertEquals("发送者:player2", ((MenuItem2) ((ItemList) detail.children.elementAt(0)).items.elementAt(0)).text);
		assertFalse(AppUtil.loadIndexMap().containsKey(hello.id));
		press(-5); // 回复
		shown(ReplyScreen.class);
		press(-5);
		// Confirming empty text brings up a Form; after the alert's 3 seconds the text box is
		// current again and is cancelled.
		type("");
		assertTrue(Display.active().getCurrent() instanceof Form);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the alert's time
		assertSame(GameCenterApp.getInputView().getTextBox(), Display.active().getCurrent());
		command("取消");
		press(-2);
		press(-5); // 发送 with nothing typed
		assertEquals("不能为空!", notice());
		press(-5);
		press(-1);
		press(-5);
		// A text with '&' is refused, while the later text with a space is sent.
		type("a&b");
		press(-2);
		press(-5);
		assertEquals("含有特殊字符", notice());
		press(-5);
		press(-1);
		press(-5);
		type("收到 谢谢");
		press(-2);
		press(-5);
		detail = shown(MessageDetailScreen.class);
		// Index 2: the two seeded messages come first, so the reply is the third.
		GameCenterServer.Message reply = server.messages.get(2);
		assertEquals("2", reply.to);
		assertEquals("收到 谢谢", reply.content);
		assertEquals("发送成功", notice());
		press(-5);
		press(-4);
		// Right to the delete action; FIRE opens its confirm dialog in screens[1], and FIRE again
		// deletes.
		press(-5); // 删除, then its confirm
		waitFor(() -> GameCenterApp.screens[1] instanceof DetailDeleteConfirmDialog);
		press(-5);
		shown(MessageListScreen.class);
		assertFalse(server.messages.contains(hello));
	}

	@Test
	public void recommendedGamesPageAndDownload() throws Exception {
		// Twelve games make one full page of 10 and a second page of 2.
		for (int i = 1; i <= 12; i++) {
			server.games.add(new String[] {"游戏" + i, String.valueOf(i), "http://store.example/" + i});
		}
		open(MainPage.class);
		menu(6);
		RecommendPage page = shown(RecommendPage.class);
		assertEquals(10, page.entries.size());
		ImageTextItem first = (ImageTextItem) page.menu.items.elementAt(0);
		// The expected colour is the low 24 bits of the hash code of the icon path that is built
		// from the game name's hash, taken at (20,20).
		assertEquals(("/img/" + Math.abs("游戏1".hashCode()) + ".png").hashCode() & 0xFFFFFF, first.icon.getBitmap().getPixel(20, 20) & 0xFFFFFF);
		MenuItem2 download = (MenuItem2) first.textRow.selectableItems.elementAt(0);
		// Taps the middle of the first row's download button, adding up the menu, text-row and
		// padding offsets.
		tap(page.menu.originX + first.textRow.originX + download.x + download.width / 2,
				page.menu.originY + first.textRow.originY + first.textRow.topPad + download.y + download.height / 2);
		assertEquals("http://store.example/1", shadowOf(ActivityHolder.getActivity()).getNextStartedActivity().getDataString());
		// Ten downs pass the ten rows and reach the paging buttons; Right and FIRE choose the next
		// page.
		for (int i = 0; i < 10; i++) {
			press(-2);
		}
		press(-4);
		press(-5); // 下一页
		waitFor(() -> page.entries != null && page.entries.size() == 2);
		assertEquals("游戏11|有11人在玩|下载", row(page.menu, 0));
	}

	@Test
	public void settingsAndSharingFieldsShowWhatWasTyped() throws Exception {
		open(MainPage.class);
		menu(7);
		AccountPage account = shown(AccountPage.class);
		press(-5);
		type("acc1");
		assertEquals("acc1", account.nameField.text);
		press(-2);
		press(-5);
		type("secret");
		// The password field shows one '*' per character, six for "secret", while the page keeps
		// the typed text.
		assertEquals("******", account.passwordField.text);
		assertEquals("secret", account.password);
		press(-7);
		shown(MainPage.class);
		menu(8);
		SharingPage sharing = shown(SharingPage.class);
		press(-5);
		type("weibo");
		assertEquals("weibo", sharing.nameField.text);
	}

	@Test
	public void messagesPageOpensWhenTheServerIsGone() throws Exception {
		open(MainPage.class);
		// The server is stopped before the menu entry, so the page loads nothing and shows the
		// kind-2 placeholder.
		server.stop();
		menu(5);
		MessageListScreen list = shown(MessageListScreen.class);
		assertEquals(2, ((MenuItem2) list.inboxList.items.elementAt(0)).kind);
		server.start(0);
	}
}

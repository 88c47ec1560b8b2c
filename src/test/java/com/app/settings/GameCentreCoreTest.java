/*
 * Exercises the game centre end to end through GameCentreHarness: open starts the example MIDlet
 * against the local server, press and tap feed keys and points between canvas frames, and the
 * assertions read pages from GameCenterApp.screens, rows from their item lists, pixels from the
 * last frame and what the server recorded.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calrero.api.ui.Display;
import com.calrero.api.ui.MenuForm;
import java.util.concurrent.Callable;
import org.junit.Test;

/** Login and the home page, the module menu, the nickname edit, back to the game, recommend mode. */
public class GameCentreCoreTest extends GameCentreHarness {

	@Test
	public void loginShowsTheHomePageWithTheProfile() throws Exception {
		MainPage home = open(MainPage.class);
		assertEquals("player1", GameCenterApp.userInfo.userName);
		// Login happens without any key: the first request the server logged is the automatic
		// registration path.
		assertEquals("/op/games/0/auto_reg", server.requests.get(0));
		ImageTextItem header = (ImageTextItem) ((ItemList) home.item).items.elementAt(0);
		assertEquals("player1", ((MenuItem2) header.textRow.items.elementAt(0)).text);
		// the avatar from /res/p.png is drawn in the header
		assertEquals(0x808090, pixel(home.innerLeft + header.leftPad + 16, home.innerTop + header.height / 2));
	}

	@Test
	public void menuShowsDisabledModulesGreyed() throws Exception {
		// Turning the friend module off is what makes cell 3 below draw grey and ignore selection.
		server.modules.put("friend", Boolean.FALSE);
		open(MainPage.class);
		press(-6);
		MainMenuPage menu = (MainMenuPage) GameCenterApp.screens[1];
		ItemList grid = (ItemList) menu.children.elementAt(0);
		press(-3); // from 动态 to 好友
		assertEquals(3, grid.selIdx);
		MenuItem2 cell = (MenuItem2) grid.items.elementAt(3);
		assertEquals(0x969696, pixel(grid.originX + cell.x + 2, grid.originY + cell.y + 2));
		press(-5);
		assertSame(menu, GameCenterApp.screens[1]);
		press(-4);
		cell = (MenuItem2) grid.items.elementAt(4);
		assertEquals(0x3296D4, pixel(grid.originX + cell.x + 2, grid.originY + cell.y + 2));
	}

	@Test
	public void nicknameEditRefusesBadNamesAndSavesAGoodOne() throws Exception {
		MainPage home = open(MainPage.class);
		// Each attempt goes through editName, and each refusal leaves a notice that -5 dismisses
		// before the next try.
		editName("ab&cd");
		assertEquals("含有特殊字符", notice());
		press(-5);
		editName("abc");
		assertEquals("输入的昵称长度请大于4,小于16", notice());
		press(-5);
		editName("勇者小明");
		// A valid name reaches the server's user 1 and the header row, and the home page still
		// holds its list.
		assertEquals("勇者小明", server.users.get("1").nick);
		ImageTextItem header = (ImageTextItem) ((ItemList) home.item).items.elementAt(0);
		assertEquals("勇者小明", ((MenuItem2) header.textRow.items.elementAt(0)).text);
		assertTrue(home.children.contains(home.item));
	}

	/** Taps the profile header and types the name into the input form. */
	private void editName(String name) throws Exception {
		tap(100, 40);
		// The form shows only after the tap has been handled, so this polls for it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Display.active().getCurrent() instanceof MenuForm;
			}
		});
		GameCenterApp.getInputView().getNumberBox().setString(name);
		command("确定");
		assertSame(GameCenterApp.canvas, Display.active().getCurrent());
	}

	@Test
	public void backToGameResumesTheExample() throws Exception {
		open(MainPage.class);
		press(-7);
		idle(300);
		// Backing out hands the display away from the centre's canvas while AppCanvas.running
		// stays true.
		assertNotSame(GameCenterApp.canvas, Display.active().getCurrent());
		assertTrue(AppCanvas.running);
	}

	@Test
	public void recommendModeShowsTheRecommendPage() throws Exception {
		// The harness clears this property before each test, so only this test runs in recommend
		// mode.
		System.setProperty("gamecenter.mode", "recommend");
		server.games.add(new String[] {"游戏甲", "12", "http://store.example/a"});
		server.games.add(new String[] {"游戏乙", "5", "http://store.example/b"});
		RecommendPage page = open(RecommendPage.class);
		assertEquals("精品推荐", page.caption);
		assertEquals("返回游戏", page.buttonLabels[1]);
		assertEquals(2, page.entries.size());
		// The menu holds one more item than the two games the server lists.
		assertEquals(3, page.menu.items.size());
		assertFalse(GameCenterApp.standalone);
	}
}

/*
 * Drives the centre's score features through the pages and the example game: leaderboards and
 * their drill-down, achievements, challenges from the list, setup, records and failures, and
 * scores and unlocks sent from the game side. Each test fills the server's maps first, then opens
 * the home page, moves with press and menu, and compares rows, notices, the example's status text
 * or what the server stored.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gcserver.GameCenterServer;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/** Leaderboards, achievements, challenges and the game-side score calls. */
public class GameCentreScoresTest extends GameCentreHarness {

	private void leaderboards() {
		// The third field names a parent: 第一关 sits under 关卡排行, so that entry opens children while
		// 第一关 is a leaf.
		server.leaderboards.put("10", new String[] {"关卡排行", "1", "-1"});
		server.leaderboards.put("1", new String[] {"第一关", "1", "10"});
		server.leaderboards.put("0", new String[] {"总排行", "0", "-1"});
		Map<String, Integer> board = new LinkedHashMap<String, Integer>();
		board.put("2", 500);
		board.put("3", 300);
		// Scores go on leaderboard 1 only, player2 with 500 ahead of player3 with 300, and user 1
		// befriends user 3, so the friends tab lists player3 first.
		server.scores.put("1", board);
		server.scored.put("2/1", "2026-12-16 12:00:00");
		server.scored.put("3/1", "2026-12-16 12:00:00");
		server.users.get("1").friends.add("3");
	}

	@Test
	public void leaderboardsDrillDownAndChallengeFromARow() throws Exception {
		leaderboards();
		open(MainPage.class);
		menu(0);
		shown(RankMenuPage.class);
		press(-5); // 关卡排行 opens its children
		press(-5); // 第一关 is a leaf
		SingleRankPage single = shown(SingleRankPage.class);
		assertEquals("第一关", single.caption);
		assertEquals("1. player2|2026-12-16 12:00|分数:500|发起挑战", row(single.singleMenu, 0));
		press(-7);
		shown(RankMenuPage.class);
		press(-2);
		press(-5); // 总排行
		RankPage rank = shown(RankPage.class);
		assertEquals("2.player3|2026-12-16 12:00|  分数:300|发起挑战", row(rank.overallMenu, 1));
		press(-4); // 好友排名
		idle(500);
		assertEquals(2, rank.friendMenu.items.size());
		assertEquals("1.player3|2026-12-16 12:00|  分数:300|发起挑战", row(rank.friendMenu, 0));
		press(-2);
		press(-5);
		shown(ChallengeSetupScreen.class);
		assertEquals("3", ChallengeSetupScreen.targetId);
		assertEquals(12, ChallengeSetupScreen.returnScreen);
	}

	@Test
	public void aPlainLeaderboardOpensRankPageAndChallengesOnLevelZero() throws Exception {
		server.scores.put("1", new LinkedHashMap<String, Integer>(Map.of("2", 500)));
		server.scored.put("2/1", "2026-12-16 12:00:00");
		open(MainPage.class);
		menu(0);
		RankPage rank = shown(RankPage.class);
		// With no leaderboards defined the menu opens RankPage straight away and clears
		// rankTypeMode, which the harness set true.
		assertEquals(false, GameCenterApp.rankTypeMode);
		assertEquals("1.player2|2026-12-16 12:00|  分数:500|发起挑战", row(rank.overallMenu, 0));
		press(-2);
		press(-5);
		shown(ChallengeSetupScreen.class);
		press(-2);
		press(-2); // 确定 and 取消 are the last row: Down stays there
		press(-5); // 确定, the third selectable without levels
		waitFor(() -> example.status.length() > 0);
		assertEquals("挑战开始: 关卡 0", example.status);
		assertEquals("2", server.challenges.get(0).target);
	}

	@Test
	public void achievementsShowUnlockedAndLockedWithDatesAndPoints() throws Exception {
		server.achievements.put("1", new String[] {"初出茅庐", "完成第一关", "10"});
		server.achievements.put("2", new String[] {"百战百胜", "赢得一百场", "50"});
		server.unlocked.put("1/1", "2026-12-01 08:30:00");
		open(MainPage.class);
		menu(1);
		AchievementScreen page = shown(AchievementScreen.class);
		ItemList list = (ItemList) page.children.elementAt(0);
		// An unlocked achievement shows name, points and unlock time to the minute; a locked one
		// shows name and description.
		assertEquals("初出茅庐|10|2026-12-01 08:30", row(list, 0));
		assertEquals("百战百胜|赢得一百场", row(list, 1));
	}

	private GameCenterServer.Challenge challenge(String sponsor, String target, String level) {
		// Every challenge made here lasts 24 hours and gets a fresh server id.
		GameCenterServer.Challenge c = new GameCenterServer.Challenge(server.newId(), sponsor, target, level, 24);
		server.challenges.add(c);
		return c;
	}

	@Test
	public void challengesShowRecordArenaAndResultsAndTheirActionsWork() throws Exception {
		GameCenterServer.Challenge asked = challenge("2", "1", "1");
		GameCenterServer.Challenge mine = challenge("1", "3", "1");
		challenge("3", "1", "0").scores.put("1", 800);
		GameCenterServer.Challenge done = challenge("1", "2", "1");
		done.scores.put("1", 900);
		done.scores.put("2", 100);
		open(MainPage.class);
		menu(2);
		ChallengeScreen page = shown(ChallengeScreen.class);
		// With the one finished challenge won by player1 900 to 100, the rate reads 100%.
		assertEquals("胜率:100%", ((MenuItem2) page.children.elementAt(1)).text);
		// Rows follow the user's role: a challenge received offers 应战 and 拒绝, one player1
		// sponsored offers 继续 and 删除, and one already scored by player1 offers 参加 and 查看.
		assertEquals("player2 挑战 player1 关卡1 24小时|应战|拒绝", row(page.challengeList, 0));
		assertEquals("player1 挑战 player3 关卡1 24小时|继续|删除", row(page.challengeList, 1));
		assertEquals("player3 挑战 player1 关卡0 24小时|参加|查看", row(page.challengeList, 2));
		press(-4); // 查看战果
		idle(500);
		// The challenge both players scored on shows under the results tab, offering only 查看.
		assertEquals("player1 挑战 player2 关卡1 24小时|查看", row(page.recordList, 0));
		press(-3);
		press(-2);
		press(-2);
		press(-2);
		press(-4);
		press(-5); // 查看 on the third row
		ChallengeRecordsScreen records = shown(ChallengeRecordsScreen.class);
		assertEquals("1. player1|分数:800", row((ItemList) records.children.elementAt(0), 0));
		press(-7);
		page = shown(ChallengeScreen.class);
		press(-2);
		press(-4);
		press(-5); // 拒绝 the first
		assertEquals("已删除", notice());
		press(-5);
		// Refusing removes the challenge from the server and the list shifts up, so row 0 becomes
		// player1's own pending one.
		assertTrue(!server.challenges.contains(asked));
		assertEquals("player1 挑战 player3 关卡1 24小时|继续|删除", row(page.challengeList, 0));
		press(-5); // 继续
		idle(300);
		assertEquals("挑战开始: 关卡 1", example.status);
		// Continuing hands level 1 to the example and records this challenge's id as the one to
		// score.
		assertEquals(mine.id, GameCenterApp.challengerId);
		press('2'); // the game uploads its challenge score
		waitFor(() -> example.status.startsWith("0 "));
		assertEquals("0 成绩已上传 您的擂台分数为:900 擂台排名为:1", example.status);
		// The key '2' makes the example upload 900 for this challenge, stored under user 1 and
		// reported as rank 1.
		assertEquals(Integer.valueOf(900), mine.scores.get("1"));
	}

	/** From the overall leaderboard's first row (player2) to the challenge setup. */
	private ChallengeSetupScreen setup() throws Exception {
		leaderboards();
		open(MainPage.class);
		toOverall();
		press(-2);
		press(-5);
		return shown(ChallengeSetupScreen.class);
	}

	/** From the home page to 总排行. */
	private RankPage toOverall() throws Exception {
		menu(0);
		shown(RankMenuPage.class);
		press(-2);
		press(-5);
		return shown(RankPage.class);
	}

	@Test
	public void setupSponsorsWithDurationAndLevelAndHandsTheLevelBack() throws Exception {
		setup();
		press(-4);
		press(-5); // 12 hours
		press(-2);
		press(-5); // the level before 总排行: 第一关
		press(-2);
		press(-5); // 确定
		waitFor(() -> example.status.length() > 0);
		assertEquals("挑战开始: 关卡 1", example.status);
		GameCenterServer.Challenge c = server.challenges.get(0);
		assertEquals("2", c.target);
		assertEquals(12, c.hours);
		// The sponsored challenge carries the chosen target, duration and level as the server
		// received them.
		assertEquals("1", c.level);
	}

	@Test
	public void sponsorFailuresShowTheirNoticeOrTheConfirmThatLeadsToChallenges() throws Exception {
		setup();
		// Status 3005 turns the confirm into a notice that -5 dismisses.
		server.sponsorStatus = "3005";
		press(-2);
		press(-2);
		press(-5);
		waitFor(() -> notice() != null);
		assertEquals("你已有一个进行中的挑战", notice());
		press(-5);
		server.sponsorStatus = "3001";
		idle(1000); // 确定 within a second of the last one is ignored
		press(-5);
		// Status 3001 opens a ConfirmDelayDialog instead, whose first text line must fit inside
		// the dialog frame.
		waitFor(() -> GameCenterApp.screens[1] instanceof ConfirmDelayDialog);
		MessageDialog dialog = (MessageDialog) GameCenterApp.screens[1];
		ItemList text = (ItemList) dialog.children.elementAt(0);
		MenuItem2 line = (MenuItem2) text.items.elementAt(0);
		assertTrue(text.originX + line.x + line.width <= dialog.frameX + dialog.frameWidth);
		press(-5); // 查看
		shown(ChallengeScreen.class);
		// 查看 closes the dialog and opens ChallengeScreen with no overlay left in screens[1].
		assertSame(null, GameCenterApp.screens[1]);
	}

	@Test
	public void challengePageOpensWhenTheServerIsGone() throws Exception {
		open(MainPage.class);
		// The server stops after login, so the challenge page must build from failed fetches.
		server.stop();
		menu(2);
		ChallengeScreen page = shown(ChallengeScreen.class);
		// Without a reply the rate text shows null and the list's first row is of kind 2.
		assertEquals("胜率:null", ((MenuItem2) page.children.elementAt(1)).text);
		assertEquals(2, ((MenuItem2) page.challengeList.items.elementAt(0)).kind);
		server.start(0);
	}

	@Test
	public void overallTabReloadsWhenItsRowsAreGone() throws Exception {
		leaderboards();
		open(MainPage.class);
		RankPage rank = toOverall();
		press(-4);
		idle(500);
		// Dropping the cached overall rows makes the switch back to that tab fetch them again,
		// here three items.
		RankPage.overallRows = null;
		press(-3);
		waitFor(() -> rank.children.contains(rank.overallMenu) && rank.overallMenu.items.size() == 3);
		assertEquals("1.player2|2026-12-16 12:00|  分数:500|发起挑战", row(rank.overallMenu, 0));
	}

	@Test
	public void setupFetchesTheLevelsAgainAfterAFailedFetch() throws Exception {
		server.broken.add("/leaderboards/game_levels");
		leaderboards();
		open(MainPage.class);
		toOverall();
		press(-2);
		press(-5);
		// With the levels fetch failing, the challenge click gives a load-failure notice instead
		// of the setup page.
		waitFor(() -> notice() != null);
		assertEquals("页面加载失败,请重试", notice());
		press(-5);
		server.broken.clear();
		// Once the notice is dismissed and the path works again, the same click fetches the
		// levels.
		press(-5);
		ChallengeSetupScreen setup = shown(ChallengeSetupScreen.class);
		assertEquals(3, ChallengeSetupScreen.levels.size());
		// The refetched levels hold three entries, and the selection starts at index 2.
		assertEquals(2, setup.levelIndex);
	}

	@Test
	public void challengeRecordsPageOnward() throws Exception {
		GameCenterServer.Challenge c = challenge("1", "2", "1");
		for (int i = 1; i <= 12; i++) {
			server.users.put(String.valueOf(i), new GameCenterServer.User(String.valueOf(i), "p" + i, ""));
			// Users 1 to 12 score 1000 minus their number, so p11 has 989 and ranks eleventh.
			c.scores.put(String.valueOf(i), 1000 - i);
		}
		open(MainPage.class);
		menu(2);
		shown(ChallengeScreen.class);
		press(-4);
		idle(500);
		press(-2);
		press(-5); // 查看 on the finished challenge
		ChallengeRecordsScreen records = shown(ChallengeRecordsScreen.class);
		for (int i = 0; i < 10; i++) {
			// Ten steps down then one right reach 下一页 below the first page's rows.
			press(-2);
		}
		press(-4);
		press(-5); // 下一页
		waitFor(() -> row((ItemList) records.children.elementAt(0), 0).startsWith("11."));
		assertEquals("11. p11|分数:989", row((ItemList) records.children.elementAt(0), 0));
		assertEquals(3, ((ItemList) records.children.elementAt(0)).items.size());
	}

	@Test
	public void gameSideScoreAndAchievementShowInThePages() throws Exception {
		leaderboards();
		server.achievements.put("1", new String[] {"初出茅庐", "完成第一关", "10"});
		open(MainPage.class);
		press(-7);
		press('1');
		waitFor(() -> example.status.length() > 0);
		// The key '1' makes the example upload a score, reported with a leading 0.
		assertEquals("0 成绩已上传", example.status);
		example.status = "";
		press('3');
		waitFor(() -> example.status.length() > 0);
		assertEquals("0 成就已解锁", example.status);
		press(-6); // the example opens the centre again
		shown(MainPage.class);
		menu(1);
		AchievementScreen achievements = shown(AchievementScreen.class);
		assertTrue(row((ItemList) achievements.children.elementAt(0), 0).startsWith("初出茅庐|10|20"));
		RankPage rank = toOverall();
		// The uploaded 1200 tops 总排行 ahead of player2's 500, its time cut to 16 characters since
		// the rows show minutes.
		assertEquals("1.player1|" + server.scored.get("1/1").substring(0, 16) + "|  分数:1200", row(rank.overallMenu, 0));
	}
}

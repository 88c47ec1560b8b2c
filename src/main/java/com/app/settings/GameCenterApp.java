/*
 * Connects a game to a remote game-center service and hosts the game-center screens inside the
 * game. Each static request method builds a path and query, sends them through requestBytes as a
 * signed GET, and turns the XML reply into model objects, flags or status strings. The pull-parser
 * helpers each read one element up to its closing tag. Every list parse resets and may rewrite the
 * shared pageCount and currentPage. As a screen, the instance keeps a page slot and a dialog slot
 * that step() updates and paintContent draws, and showToast does nothing until a start method has
 * set started.
 */
package com.app.settings;

import com.calrero.api.io.Connector;
import com.calrero.api.io.NetworkConnection;
import com.calrero.api.ui.Display;
import com.calrero.api.ui.Displayable;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.emag.open.ChallengeBack;
import com.emag.open.GameCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each start method creates a new instance and stores it in the static instance field. The
 * constructor then rebuilds the static screens and modulesEnabled arrays, so any slots held by an
 * older instance are dropped.
 */
public final class GameCenterApp extends AppScreen implements ActionListener {

    /**
     * Profile of the signed-in user, set by loadUserInfoWithRetry. It is null until a registration
     * succeeds, or after the last attempt fails. When its accountName and userId are non-null,
     * requestBytes sends them as the UB and UID headers.
     */
    public static UserProfile userInfo;
    static AppCanvas canvas;
    public static MIDlet midlet;
    /**
     * Whatever the MIDlet showed before the canvas took over. resumeGame puts it back, and
     * resetState clears it.
     */
    private static Displayable savedDisplayable;
    public static ChallengeBack challengeBack;
    /**
     * Feature switches, as parseModuleList fills them: 0 leaderboard, 1 achievement, 2 challenger,
     * 3 friend, 5 message, 6 stroll, 7 userAccount, 8 sharing. No reply tag sets index 4, so it
     * keeps the true it is given when the array is built.
     */
    public static boolean[] modulesEnabled;
    public static GameCenterApp instance;
    /**
     * Two slots. Index 0 holds the current page and index 1 holds the dialog that showToast puts
     * up. paintContent draws index 0 first so the dialog lands on top, and step() updates and
     * feeds pointer input only to the highest active slot.
     */
    public static ListBase[] screens;
    /**
     * While true, step() skips screen updates and pointer input, and paintContent draws the
     * blinking indicator over the screens.
     */
    private static boolean loading;
    private static InputForm inputView;
    private static String appKey = "";
    private static String encodeKey = "";
    public static int appId = 0;
    public static String callingLineId = "";
    private static boolean started = false;
    /**
     * The value "-1" means no challenge is selected, as isChallengerSet tests.
     * uploadChallengeScore sends whatever value is current as challenger_id.
     */
    public static String challengerId = "-1";
    public static String leaderboardId = "";
    public static boolean autoLoginEnabled = false;
    /**
     * Set by loadLeaderboardTypes: true when the reply's root is gameLeaderboardListResponse,
     * false when it is leaderboardResponse.
     */
    public static boolean rankTypeMode = true;
    public static boolean standalone = true;
    public static boolean launched = false;
    /**
     * Paging information of the most recent list reply. parseResponseList and parseMessages reset
     * both values to 1 and overwrite them from a list element that carries two or more attributes.
     * They therefore describe only the last parse, whichever request made it.
     */
    public static int pageCount = 1;
    public static int currentPage = 1;
    /**
     * Path, query and send time of the last request that went out. requestBytes compares against
     * them to drop an identical request repeated within minRequestInterval milliseconds.
     */
    private static String lastUrl = "";
    private static String lastData = "";
    private static long lastRequestTime = 0L;
    private static long minRequestInterval = 1000L;
    /**
     * Icons cut from the bundled sprite sheet by the static initializer at the end of the class.
     * The non-final ones are declared here and assigned there.
     */
    public static GameIcon checkedIcon;
    public static GameIcon uncheckedIcon;
    public static GameIcon avatarFrame;
    public static GameIcon titleBanner;
    private static GameIcon spriteSheet;
    public static final GameIcon defaultAvatar;
    public static final GameIcon arrowIcon;
    public static final GameIcon buttonBackground;
    public static final GameIcon lockedIcon;
    /**
     * step() waits for this to become non-null after starting StartupThread. It then ends loading
     * and queues command 0, which onSelect answers by putting this page into screens[0].
     */
    MainPage mainPage;
    /**
     * The same hand-off as mainPage, for the command-100 path. Once this becomes non-null, step()
     * ends loading and queues command 7.
     */
    RecommendPage recommendPage;
    /**
     * Frame state of the loading indicator. blinkOffset, from 0 to 4, picks the square's position
     * and size. blinkTick counts paints, so the offset advances only on every other paint.
     */
    private int blinkOffset;
    private int blinkTick;

    /**
     * Each call makes itself the static instance and replaces the static screens and
     * modulesEnabled arrays, so every module starts enabled and both slots start empty. Without a
     * later change to pendingCommand, step() follows the main-page startup path.
     */
    public GameCenterApp() {
        instance = this;
        this.screens = new ListBase[2];
        this.modulesEnabled = new boolean[9];
        for (int i = 0; i < this.modulesEnabled.length; i++) {
            this.modulesEnabled[i] = true;
        }
        this.pendingCommand = 99;
    }

    /**
     * Registers or logs in the device user with a request to the auto_reg path, sent with no
     * query, and parses the reply's user fields into a new profile. A reply whose status is not
     * "0" shows the server's message and yields null. Any exception also yields null, after a
     * notice chosen by whether a reply had arrived.
     */
    private static UserProfile autoRegister() {
        UserProfile profile = null;
        boolean replied = false;
        try {
            String path = "/op/games/" + appId + "/auto_reg";
            byte bytes[] = getBytesWithRetry(path, null);
            // replied records that a reply came back (a failed request gives null). Any exception
            // after that shows the second notice rather than the network notice.
            replied = bytes != null;
            String reply = new String(bytes, "UTF-8");
            AppUtil.log(reply);
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            XmlParser parser = createXmlReader(in);
            // parseUserInfo stops at a closing user or highScore tag, or at the end of the
            // document. It picks up uid, ub, name and the other user fields wherever they appear
            // before that point.
            profile = parseUserInfo(parser);
            in.close();
            // The status is cut from the raw text, not taken from the parser. A reply with neither
            // status tag therefore throws here and takes the exception path, with the second
            // notice.
            String status = extractStatus(reply);
            if (!status.equals("0")) {
                showToast(extractMessage(reply));
                profile = null;
            }
        } catch (Exception exception) {
            if (!replied) {
                AppUtil.log("net bad....!!!!!!!!!!");
                showToast("连接失败,请修改网络设置,采用CMWAP连接");
            } else {
                AppUtil.log("net ok....!!!!!!!!!!");
                showToast("系统维护中,请稍后登陆");
            }

            // The exception text is kept in AppCanvas.message. Every request method below does
            // the same with its own prefix.
            AppCanvas.message = "getLoginInfo:" + exception.getMessage();
            exception.printStackTrace();
            profile = null;
        }
        return profile;
    }

    /**
     * True once a challenge id other than the "-1" marker is stored in challengerId.
     * resetChallengerId and startAppWithChallenge put the marker back.
     */
    public static boolean isChallengerSet() {
        return !challengerId.equals("-1");
    }

    /**
     * On success the array comes from parseUserChallengerResponse; on failure it stays the
     * initial four-entry array of nulls.
     */
    public static String[] getUserChallenger() {
        String result[] = new String[4];
        try {
            String path = "/op/games/" + appId + "/challenger/user_challenger";
            byte bytes[] = getBytesWithRetry(path, null);
            AppUtil.log("getUserChallenger:" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            result = parseUserChallengerResponse(in);
        } catch (Exception exception) {
            AppCanvas.message = "getUserChallenger:" + exception.getMessage();
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Each levels element in the reply becomes an ItemTag through parseLevels inside
     * parseResponseList. A null reply makes new String throw, and the empty vector created first
     * is returned.
     */
    public static Vector getGameLevels() {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/leaderboards/game_levels";
            byte bytes[] = getBytesWithRetry(path, null);
            AppUtil.log("getGameLevels" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getGameLevels" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Achievement elements become Record entries through parseAchievement. As with every list
     * fetcher here, any failure, including a null reply, returns the empty vector created at the
     * start.
     */
    public static Vector getAchievements() {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/achievements";
            byte bytes[] = getBytesWithRetry(path, null);
            AppUtil.log("getAchievementList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getAchievementList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * This path does not include appId. The entries are whatever element types parseResponseList
     * recognizes in the reply, for example cfgDetails, installType, synInstall or clientMenu, and
     * different types can be mixed in one vector.
     */
    public static Vector getUserInstallList() {
        Vector vector = new Vector();
        try {
            String path = "/op/user/user_install_list";
            byte bytes[] = getBytesWithRetry(path, null);
            AppUtil.log("getSettingList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getSettingList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * The form is created on first use and reused after that. The instance current at creation is
     * set as its listener, and onItemAction handles only events whose item is this form.
     */
    public static InputForm getInputView() {
        if (inputView == null) {
            inputView = new InputForm(instance);
            inputView.listener = instance;
        }
        return inputView;
    }

    /**
     * Any tag whose name ends in "title" fills title, not only "title" itself. requestPath fills
     * requestPath. Reading ends at the closing installType tag.
     */
    private static ProfileData parseInstallType(XmlParser parser)
            throws IOException {
        ProfileData installType = new ProfileData();
        // Loop pattern shared by the element parsers. A start tag of interest is followed by
        // nextEvent() to step onto its text, and text() then reads it; calling text() without
        // storing the result skips a value. The break in the END_TAG case only leaves the switch,
        // and the break after the switch then ends the loop. Reading therefore stops at the
        // element's own closing tag or at the end of the document.
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    continue;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("id")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().endsWith("title")) {
                        parser.nextEvent();
                        installType.title = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("description")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("requestPath")) {
                        parser.nextEvent();
                        installType.requestPath = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("installType"))
                        break;
                    continue;
            }
            break;
        } while (true);
        return installType;
    }

    /**
     * Query example: teamSize=3, hours="60", targetId="123", levelId="7" gives
     * "experiment_num=3&time_long=60&people_num=1&honor_use=0&challenger_type=0&by_challenger_uid=123&g_leaderboard_id=7".
     * people_num, honor_use and challenger_type are always 1, 0 and 0. On success the result has
     * status "0". On a non-zero status, status holds it and message holds the server message. If
     * anything throws, the result is null.
     */
    public static ContactInfo sponsorChallenge(int teamSize, String hours, String targetId,
                                               String levelId) {
        ContactInfo challenger = null;
        try {
            String path = "/op/games/" + appId + "/challenger/user_sponsor_challenge";
            String query = "experiment_num=" + teamSize + "&time_long=" + hours
                    + "&people_num=1&honor_use=0&challenger_type=0&by_challenger_uid=" + targetId
                    + "&g_leaderboard_id=" + levelId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("sponsor_challenger " + reply);
            String status = extractStatus(reply);
            // Only a "0" reply is parsed into a full ContactInfo. parseChallenger reads from the
            // start of the document, so its fields come from tags met before the first closing
            // challenger tag.
            if ("0".equals(status)) {
                ByteArrayInputStream in = new ByteArrayInputStream(
                        bytes);
                XmlParser parser = createXmlReader(in);
                challenger = parseChallenger(parser);
                challenger.status = "0";
                showToast("创建挑战成功");
            } else {
                challenger = new ContactInfo();
                challenger.status = status;
                challenger.message = extractMessage(reply);
            }
        } catch (Exception exception) {
            AppCanvas.message = "sponsor_challenger:" + exception.getMessage();
            exception.printStackTrace();
            challenger = null;
        }
        return challenger;
    }

    /**
     * pageNo is the page number, pageSize the page size and challengeId the challenger id.
     */
    public static Vector getChallengerSituation(int pageNo, int pageSize, String challengeId) {
        // The reply's challengeUser elements become UserProfile entries holding name, uid,
        // challengeScore and challengeRank. A non-numeric score or rank drops that entry.
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/challenger/challenge_situation";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize + "&challenger_id=" + challengeId;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getChallengerSituationList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getChallengerResultList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * With showAll true, all messages are requested page by page (all_flag=1). With showAll false, no
     * parameters are sent and pageNo and pageSize are ignored.
     */
    public static Vector getSysMessages(int pageNo, int pageSize, boolean showAll) {
        // Both branches use the same path and go through parseMessages. That parser accepts
        // message elements and takes paging from a messages element, not from the list tags that
        // parseResponseList knows.
        Vector vector = new Vector();
        try {
            byte bytes[];
            if (showAll) {
                String path = "/op/message/user_sys_msgList";
                String query = "pageNo=" + pageNo + "&pageSize=" + pageSize + "&all_flag=1";
                bytes = getBytesWithRetry(path, query);
            } else {
                String path = "/op/message/user_sys_msgList";
                bytes = getBytesWithRetry(path, null);
            }
            AppUtil.log("getSysMessageList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseMessages(in);
        } catch (Exception exception) {
            AppCanvas.message = "getSysMessageList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Example: uid="42", pageNo=1, pageSize=10 gives "uid=42&pageNo=1&pageSize=10".
     */
    public static Vector getUserMovements(String uid, int pageNo, int pageSize) {
        // Movement elements become TextHolder entries, which keep only the movement's message
        // text.
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/user_movement";
            String query = "uid=" + uid + "&pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getUserMovementList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getUserMovementList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * data_span is always 0. Example: boardId="5", boardType="1", pageNo=1, pageSize=10 gives
     * "data_span=0&pageNo=1&pageSize=10&leaderboard_id=5&leaderboard_type=1".
     */
    public static Vector getHighScores(String boardId, String boardType, int pageNo, int pageSize) {
        // Both user and highScore elements become UserProfile entries through parseUserInfo.
        // Paging comes from a highScores or users list element when it has two or more attributes.
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/leaderboards/high_scores";
            String query = "data_span=0&pageNo=" + pageNo + "&pageSize=" + pageSize
                    + "&leaderboard_id=" + boardId + "&leaderboard_type=" + boardType;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("highScoresTop10" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "highScoresTop10:" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Writes the key codes straight into AppCanvas statics, so they apply to every later soft-key
     * check.
     */
    public static void setSoftKeys(int leftKey, int rightKey) {
        AppCanvas.KEY_LEFT_SOFT = leftKey;
        AppCanvas.KEY_RIGHT_SOFT = rightKey;
        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        AppUtil.log("leftSoftKeyCode:" + leftKey);
        AppUtil.log("rightSoftKeyCode:" + rightKey);
        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    public static void setAppInfo(int id, String key, String secret) {
        appId = id;
        appKey = key;
        encodeKey = secret;
        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        AppUtil.log("ApplicationId:" + id);
        AppUtil.log("Key:" + key);
        // the signing key is not written to the log
        AppUtil.log("EncodeKey:***");
        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    public static void setCurrentScreen(ListBase screen) {
        // Replaces only the page slot. A dialog in screens[1] stays where it is.
        instance.screens[0] = screen;
    }

    /**
     * The gateway requests go through: the system property gamecenter.gateway (for example
     * http://127.0.0.1:8080), else the operator's gateway.
     */
    private static String gateway() {
        return System.getProperty("gamecenter.gateway", "http://10.0.0.172:80");
    }

    /**
     * A non-empty value is sent as the x-up-calling-line-id header on every later request. An
     * empty string or null leaves the header out.
     */
    public static void setCallingLineId(String id) {
        callingLineId = id;
    }

    /**
     * The text goes into the query as it is. requestBytes URL-encodes each &-separated pair when
     * it builds the URL, and the signature is computed over the sorted pairs without encoding. The
     * server's message is shown as a toast whatever the status is.
     */
    public static void sendMessage(String friendId, String text) {
        try {
            AppUtil.log("sending message to.......");
            String path = "/op/message/send_message";
            String query = "friendId=" + friendId + "&message=" + text;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("sendMsgTo " + reply);
            showServerMessage(reply);
        } catch (Exception exception) {
            AppCanvas.message = "sendMsgTo:" + exception.getMessage();
            exception.printStackTrace();
        }
    }

    /**
     * Launches over a running MIDlet without a challenge callback. resetState clears the static
     * canvas state before the new AppCanvas is built. The current displayable is saved before the
     * canvas replaces it; resumeGame later restores that saved displayable.
     */
    public static void startApp(MIDlet gameMidlet) {
        standalone = false;
        // resetState sets canvas to null among the other static fields, so it has to run before
        // the new AppCanvas is assigned, or it would discard that canvas.
        resetState();
        // Until this is true, showToast ignores every call.
        started = true;
        midlet = gameMidlet;
        launched = true;
        canvas = new AppCanvas(midlet);
        instance = new GameCenterApp();
        // 100 is the code that step() and onSelect handle with RecommendStartupThread and GamePage. The
        // constructor's default of 99 is the main-page path.
        instance.pendingCommand = 100;
        new Thread(canvas).start();
        AppCanvas.setScreen(instance);
        savedDisplayable = Display.getDisplay(midlet).getCurrent();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    /**
     * Full launch with a challenge callback kept in challengeBack. Besides resetState, it drops
     * lists cached on other screens and clears challengerId. It then builds the canvas and the
     * instance as startApp does, but keeps the constructor's pending command for the main-page
     * path.
     */
    public static void startAppWithChallenge(MIDlet gameMidlet, ChallengeBack callback) {
        standalone = true;
        challengeBack = callback;
        resetState();
        started = true;
        midlet = gameMidlet;
        launched = true;

        // Drops references to lists held in static fields of other screens so they can be
        // reclaimed. System.gc() then requests a collection before the new canvas is allocated.
        RankPage.overallRows = null;
        RankPage.selectedRecord = null;
        AchievementScreen.lockedAchievements = null;
        AchievementScreen.unlockedAchievements = null;
        MessageListScreen.publicSysMessages = null;
        MessageListScreen.sysMessages = null;
        System.gc();

        challengerId = "-1";
        canvas = new AppCanvas(midlet);
        instance = new GameCenterApp();
        new Thread(canvas).start();
        AppCanvas.setScreen(instance);
        // Read before setCurrent so that resumeGame can bring back the screen the game was
        // showing.
        savedDisplayable = Display.getDisplay(midlet).getCurrent();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    /**
     * Maps configId, any tag ending in "configName", configValue and action to the fields of those
     * names. promptDialog marks promptDialog with "1" without reading text. For
     * params, parseParams consumes everything through the closing params tag.
     */
    private static ProfileData parseSynInstall(XmlParser parser)
            throws IOException {
        ProfileData install = new ProfileData();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    continue;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("configId")) {
                        parser.nextEvent();
                        install.configId = parser.text();
                        continue;
                    }
                    if (parser.tagName().endsWith("configName")) {
                        parser.nextEvent();
                        install.configName = parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("description")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("configValue")) {
                        parser.nextEvent();
                        install.configValue = parser.text();
                        continue;
                    }
                    // The promptDialog tag does not step onto its text. The text event that
                    // follows falls to the default branch and is skipped.
                    if (parser.tagName().equals("promptDialog")) {
                        install.promptDialog = "1";
                        continue;
                    }
                    if (parser.tagName().equals("action")) {
                        parser.nextEvent();
                        install.action = parser.text();
                        continue;
                    }
                    // parseParams reads on through the closing params tag, so the attribute
                    // elements inside never reach this loop.
                    if (parser.tagName().equals("params")) {
                        install.params = parseParams(parser);
                    }
                    continue;
                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("synInstall"))
                        break;
                    continue;
            }
            break;
        } while (true);
        return install;
    }

    /**
     * The query is pageNo and pageSize only. Entries are UserProfile items built from user or
     * highScore elements.
     */
    public static Vector getFriendsScores(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/leaderboards/friends_scores";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("friends_scores" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "friends_scores:" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * userGame elements become ItemLabel entries through parseGameInfo. Only the name, image
     * address, player count and details address are kept.
     */
    public static Vector getUserGames(String uid, int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/user_game_list";
            String query = "uid=" + uid + "&pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getUserGameList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getUserMovementList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Name and phone are added only when they are non-empty, and both are trimmed. Example: name="
     * abc ", phone="", pageNo=1, pageSize=10 gives "pageNo=1&pageSize=10&name=abc".
     */
    public static Vector findPlayers(String name, String phone, int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/friend_requests/friend_query";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            if (name != null && !"".equals(name)) {
                query += "&name=" + name.trim();
            }
            if (phone != null && !"".equals(phone)) {
                query += "&tel=" + phone.trim();
            }
            AppUtil.log("...................." + query);
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("findPlayers" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "findPlayers" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * With started false, later showToast calls do nothing, and pendingCommand -1 matches none of
     * the onSelect cases. AppCanvas.running is set back to true here after resetState had set it
     * to false.
     */
    public static void resumeGame() {
        started = false;
        instance.pendingCommand = -1;
        Display.getDisplay(midlet).setCurrent(savedDisplayable);
        AppCanvas.running = true;
    }

    /**
     * Unlike the element parsers, this loop does not stop at any closing tag. Both breaks only
     * leave the switch, so it reads to the end of the document. Each known tag sets its flag to
     * true only when its trimmed text is exactly "true": " true " gives true, and "TRUE" or "1"
     * gives false.
     */
    private static void parseModuleList(InputStream in)
            throws IOException {
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    break;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("leaderboard")) {
                        parser.nextEvent();
                        modulesEnabled[0] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("achievement")) {
                        parser.nextEvent();
                        modulesEnabled[1] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("challenger")) {
                        parser.nextEvent();
                        modulesEnabled[2] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("friend")) {
                        parser.nextEvent();
                        modulesEnabled[3] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("message")) {
                        parser.nextEvent();
                        modulesEnabled[5] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("stroll")) {
                        parser.nextEvent();
                        modulesEnabled[6] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("userAccount")) {
                        parser.nextEvent();
                        modulesEnabled[7] = "true"
                                .equals(parser.text().trim());
                        continue;
                    }
                    if (parser.tagName().equals("sharing")) {
                        parser.nextEvent();
                        modulesEnabled[8] = "true"
                                .equals(parser.text().trim());
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    break;
            }
        } while (true);
    }

    /**
     * Example query: boardId="5", score=1200 gives "leaderboard_id=5&score=1200". Status 0 returns "0" with
     * the server message. Any other status, or an exception, returns "999" with a fixed notice and
     * drops the server's own message.
     */
    public static String[] uploadScore(int score, String boardId) {
        String result[] = new String[2];
        try {
            String path = "/op/games/" + appId + "/leaderboards/";
            String query = "leaderboard_id=" + boardId + "&score=" + score;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("uploadScore " + reply);
            String status = extractStatus(reply);
            if (status.equals("0")) {
                status = "0";
                String message = extractMessage(reply);
                result = new String[] { status, message };
            } else {
                status = "999";
                String message = "上传成绩失败，请稍后再试";
                result = new String[] { status, message };
            }
            AppUtil.log("+++++++++=+++++" + result[0] + result[1]);
        } catch (Exception exception) {
            AppCanvas.message = "uploadScore:" + exception.getMessage();
            exception.printStackTrace();
            result = new String[] { "999", "上传成绩失败，请稍后再试" };
        }
        return result;
    }

    /**
     * Keeps menuName as the name, and action and params. promptDialog sets promptDialog to "1"
     * without reading any text.
     */
    private static PageData parseClientMenu(XmlParser parser)
            throws IOException {
        PageData menu = new PageData();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("menuId")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("menuKey")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("menuName")) {
                        parser.nextEvent();
                        menu.name = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("requestPath")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("iconUrl")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("iconKey")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("showOrder")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("promptDialog")) {
                        menu.promptDialog = "1";
                        continue;
                    }
                    if (parser.tagName().equals("action")) {
                        parser.nextEvent();
                        menu.action = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("params")) {
                        menu.params = parseParams(parser);
                    }
                    continue;
                case XmlPullParser.END_TAG:
                    // only a menu with a prompt dialog ends at its closing tag
                    if (parser.tagName().equals("clientMenu") && menu.promptDialog.equals("1"))
                        break;
                    continue;
                default:
                    continue;
            }
            // Reached only through the END_TAG break. The menu is returned at its closing
            // clientMenu tag only when promptDialog is "1".
            return menu;
        } while (true);
        // Reached when the document ends before such a closing tag. The menu is kept only when
        // promptDialog is "1", and otherwise null is returned.
        if (!menu.promptDialog.equals("1")) {
            menu = null;
        }
        return menu;
    }

    /**
     * Like getHighScores but without leaderboard_id and leaderboard_type. For example, pageNo=1
     * and pageSize=10 give "data_span=0&pageNo=1&pageSize=10".
     */
    public static Vector getTopHighScores(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/leaderboards/high_scores";
            String query = "data_span=0&pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("highScoresTop10" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "highScoresTop10:" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Message-list parser that walks the whole document. Each message element is handed to
     * parseMessage, which consumes it up to its closing tag, and the result is added in document
     * order.
     */
    private static Vector parseMessages(InputStream in)
            throws IOException {
        // Resetting first means that a reply without a messages element reports a single page on
        // page 1.
        pageCount = 1;
        currentPage = 1;
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        Vector vector = new Vector();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("message")) {
                        try {
                            // An entry that fails in parseMessage, for example because of a
                            // non-numeric status, is dropped with a stack trace, and the outer
                            // loop goes on from wherever the parser stopped.
                            ScoreEntry message = parseMessage(parser);
                            vector.addElement(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    if (parser.tagName().equals("messages")) {
                        // Paging is read only when the element has at least two attributes. A
                        // non-numeric value throws NumberFormatException out of this method, and
                        // the caller's catch then returns its empty vector.
                        if (parser.attributeCount() >= 2) {
                            pageCount = Integer.parseInt(parser
                                    .attribute("pagecount"));
                            currentPage = Integer.parseInt(parser
                                    .attribute("currentPage"));
                        }
                        continue;
                    }
                    if (parser.tagName().equals("sysMsgList ")) {
                        try {
                            ScoreEntry message = parseMessage(parser);
                            vector.addElement(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                case XmlPullParser.END_TAG:
                    parser.tagName().equals("messages");
                    continue;
                default:
                    continue;
            }
        } while (true);
        return vector;
    }

    public static void stopLoading() {
        loading = false;
    }

    /**
     * The server's message is shown before the status is read. A reply with neither message tag
     * therefore throws first, and the result stays false.
     */
    private static boolean updateNickName(String name) {
        boolean ok = false;
        try {
            String path = "/op/games/" + appId + "/up_nick_name";
            String query = "name=" + name;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("upNickName " + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "upNickName:" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;
    }

    /**
     * user elements become UserProfile entries, and paging comes from a users list element when
     * one is present.
     */
    public static Vector getFriendList(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/friend_requests/friend_list";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getFriendList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getFriendList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Each attribute element becomes a KeyValue: its name, cname and value attributes go to the
     * fields of those names. Other elements are skipped. Reading ends at the closing params tag.
     */
    private static Vector parseParams(XmlParser parser) throws IOException {
        Vector vector = new Vector();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("attribute")) {
                        KeyValue param = new KeyValue();
                        // These are attributes of the start tag the parser is on, so they must be
                        // read before the next nextEvent call moves past it. type and orderNum are
                        // read and discarded.
                        param.name = parser.attribute("name");
                        param.cname = parser.attribute("cname");

                        param.value = parser.attribute("value");
                        parser.attribute("type");
                        parser.attribute("orderNum");
                        vector.addElement(param);
                    }
                    continue;
                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("params"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return vector;
    }

    /**
     * Generic list parser. It walks the whole document and, for each element it recognizes, hands
     * the parser to the matching element parser, which consumes up to that element's closing tag.
     * The result is then added to the vector. A parser that throws loses only its own entry, and
     * entries of different types keep document order.
     */
    public static Vector parseResponseList(InputStream in)
            throws IOException {
        // Resetting here ties the paging values to this reply. For example, a reply with no list
        // element leaves both pageCount and currentPage at 1.
        pageCount = 1;
        currentPage = 1;
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        Vector vector = new Vector();
        do
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            else
                switch (parser.eventType()) {
                    case XmlPullParser.START_TAG:
                        // The status element is checked wherever it appears, and "0" lets parsing
                        // go on. If a status text cannot be read, the error is noted in
                        // AppCanvas.message and parsing also goes on.
                        if (parser.tagName().equals("status")) {
                            try {
                                parser.nextEvent();
                                String status = parser.text();
                                if ("0".equals(status))
                                    continue;
                            } catch (Exception e) {
                                AppCanvas.message = "parseComment: " + e.getMessage();
                                e.printStackTrace();
                                continue;
                            }
                            // a non-zero status ends parsing
                            return vector;

                        }
                        // user and highScore both use parseUserInfo, which ends at either closing
                        // tag. A non-numeric rank or score throws inside it, and the entry is
                        // dropped with only AppCanvas.message set.
                        if (parser.tagName().equals("user")
                                || parser.tagName().equals("highScore")) {
                            try {
                                UserProfile user = parseUserInfo(parser);
                                vector.addElement(user);
                            } catch (Exception e) {
                                AppCanvas.message = "parseHighScore: " + e.getMessage();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("movement")) {
                            try {
                                TextHolder movement = parseMovement(parser);
                                vector.addElement(movement);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("userGame")) {
                            try {
                                ItemLabel game = parseGameInfo(parser);
                                vector.addElement(game);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("game")) {
                            try {
                                ItemLabel game = parseGameInfo(parser);
                                vector.addElement(game);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("levels")) {
                            try {
                                ItemTag level = parseLevels(parser);
                                vector.addElement(level);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("achievement")) {
                            try {
                                Record achievement = parseAchievement(parser);
                                vector.addElement(achievement);
                            } catch (Exception e) {
                                AppCanvas.message = "parseAchievement: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("gameInfo")) {
                            try {
                                ItemLabel game = parseGameInfo(parser);
                                vector.addElement(game);
                            } catch (Exception e) {
                                AppCanvas.message = "parseGameNesting: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("users")
                                || parser.tagName().equals("highScores")
                                || parser.tagName().equals("applyList")
                                || parser.tagName().equals("comments")
                                || parser.tagName().equals("challengers")
                                || parser.tagName().equals("movements")
                                || parser.tagName().equals("gameList")) {
                            // Paging attributes are read only when the list element has at least
                            // two attributes, named pagecount and currentPage in exactly that
                            // case. For example, users with pagecount="3" and currentPage="2"
                            // gives pageCount 3 and currentPage 2. A non-numeric value throws out
                            // of this method.
                            if (parser.attributeCount() >= 2) {
                                pageCount = Integer.parseInt(parser
                                        .attribute("pagecount"));
                                currentPage = Integer.parseInt(parser
                                        .attribute("currentPage"));
                            }
                            continue;
                        }
                        // parseLeaderboard reads the leaderboardId and parent attributes before it
                        // advances, so it has to be called while the parser is still on this start
                        // tag.
                        if (parser.tagName().equals("leaderboard")) {
                            try {
                                ItemTag leaderboard = parseLeaderboard(parser);
                                vector.addElement(leaderboard);
                            } catch (Exception e) {
                                AppCanvas.message = "parseLeaderBoardType: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("message")) {
                            try {
                                AppUtil.log("this is praseXMl");
                                ScoreEntry message = parseMessage(parser);
                                vector.addElement(message);
                            } catch (Exception e) {
                                AppCanvas.message = "parseMessageType: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("challenger")) {
                            try {
                                AppUtil.log("this is praseXMl");
                                ContactInfo challenger = parseChallenger(parser);
                                vector.addElement(challenger);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerInfo: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("challengeUser")) {
                            try {
                                AppUtil.log("this is praseXMl");
                                UserProfile challengeUser = parseChallengeUser(parser);
                                vector.addElement(challengeUser);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerSituation: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("cfgDetails")) {
                            try {
                                AppUtil.log("cfgDetails");
                                ProfileData config = parseCfgDetails(parser);
                                vector.addElement(config);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerInfo: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("installType")) {
                            try {
                                AppUtil.log("installType");
                                ProfileData installType = parseInstallType(parser);
                                vector.addElement(installType);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerInfo: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        if (parser.tagName().equals("synInstall")) {
                            try {
                                AppUtil.log("synInstall");
                                ProfileData install = parseSynInstall(parser);
                                vector.addElement(install);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerInfo: " + e.getMessage();
                                e.printStackTrace();
                            }
                            continue;
                        }
                        // parseClientMenu can return null, and Vector accepts that, so callers of
                        // list fetchers may meet a null entry here.
                        if (parser.tagName().equals("clientMenu")) {
                            try {
                                AppUtil.log("clientMenu");
                                PageData menu = parseClientMenu(parser);
                                vector.addElement(menu);
                            } catch (Exception e) {
                                AppCanvas.message = "parseChallengerInfo: " + e.getMessage();
                                e.printStackTrace();
                            }
                        }
                        continue;
                }
        while (true);
        return vector;
    }

    public static void resetChallengerId() {
        challengerId = "-1";
    }

    /**
     * This and the other boolean actions show the server's message as a toast and return true only
     * for status "0". Any failure, including a null reply, returns false. For example, friendId
     * "42" sends "friendId=42".
     */
    public static boolean deleteFriend(String friendId) {
        boolean ok = false;
        try {
            String path = "/op/friend_requests/friend_delete";
            String query = "friendId=" + friendId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("deleteUserFriend " + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "deleteUserFriend:" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;
    }

    /**
     * Wraps the stream in a UTF-8 reader for XmlParser. The other parse entry points write the
     * same two steps out inline.
     */
    private static XmlParser createXmlReader(InputStream in)
            throws IOException {
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        return parser;
    }

    /**
     * Maps configId, configName and configValue to the fields of those names. Reading ends at
     * the closing cfgDetails tag.
     */
    private static ProfileData parseCfgDetails(XmlParser parser)
            throws IOException {
        ProfileData config = new ProfileData();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("configId")) {
                        parser.nextEvent();
                        config.configId = parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("configName")) {
                        parser.nextEvent();
                        config.configName = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("description")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("configValue")) {
                        parser.nextEvent();
                        config.configValue = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("cfgDetails"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return config;
    }

    /**
     * Pending friend requests. user elements become UserProfile entries, and paging comes from an
     * applyList element.
     */
    public static Vector getFriendApplyList(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/friend_requests/friend_applyList";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getFriendApplyList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getFriendApplyList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;

    }

    /**
     * Keeps only the movement's message text. uid, name and profilePictureUrl are read and
     * discarded, and reading ends at the closing movement tag.
     */
    private static TextHolder parseMovement(XmlParser parser)
            throws IOException {
        TextHolder movement = new TextHolder();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    continue;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("uid")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("name")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("profilePictureUrl")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("message")) {
                        parser.nextEvent();
                        movement.text = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("movement"))
                        break;
                    continue;
            }
            break;
        } while (true);
        return movement;
    }

    /**
     * Game-wide movements for appId. movement elements become TextHolder entries holding their
     * message text.
     */
    public static Vector getMovementList(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/game_movement";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getMovementList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getMovementList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * For example, configId "4" and value "1" give the query "config_id=4&config_value=1". The
     * server's message is shown whatever the status is.
     */
    public static boolean updateUserSetting(String configId, String value) {
        boolean ok = false;
        try {
            String path = "/op/user/update_userCfg";
            String query = "config_id=" + configId + "&config_value=" + value;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("updateUserSetting" + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "updateUserSetting" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;
    }

    /**
     * Fills a four-slot array by tag: victoryNum into 0, failureNum into 1, ratio into 2 and
     * honorPoints into 3. A tag absent from the reply leaves its slot null. Reading stops at the
     * closing userChallengerResponse tag.
     */
    private static String[] parseUserChallengerResponse(
            InputStream in) throws IOException {
        String result[] = new String[4];
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("victoryNum")) {
                        parser.nextEvent();
                        result[0] = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("failureNum")) {
                        parser.nextEvent();
                        result[1] = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("ratio")) {
                        parser.nextEvent();
                        result[2] = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("honorPoints")) {
                        parser.nextEvent();
                        result[3] = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("userChallengerResponse"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return result;
    }

    /**
     * feint is parsed as an int, so a non-numeric value throws and parseResponseList drops the
     * achievement. unlocked is true only for the exact text "true". iconUrl is skipped, and
     * reading ends at the closing achievement tag.
     */
    private static Record parseAchievement(XmlParser parser)
            throws IOException {
        Record achievement = new Record();

        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("iconUrl")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("title")) {
                        parser.nextEvent();
                        achievement.title = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("description")) {
                        parser.nextEvent();
                        achievement.description = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("feint")) {
                        parser.nextEvent();
                        achievement.feint = Integer.parseInt(parser.text());
                        continue;
                    }

                    if (parser.tagName().equals("isUnlocked")) {
                        parser.nextEvent();
                        achievement.unlocked = "true".equals(parser.text());
                        continue;
                    }
                    if (parser.tagName().equals("unlockDate")) {
                        parser.nextEvent();
                        achievement.unlockDate = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("achievement"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return achievement;

    }

    /**
     * Movements of the user's friends. movement elements become TextHolder entries through
     * parseMovement.
     */
    public static Vector getFriendMovementList(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/friend_movement";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getFriendMovementList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getMovementList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    public static void startLoading() {
        loading = true;
    }

    /**
     * Reads until end of stream in 256-byte chunks and returns everything read. The stream is left
     * open, and the callers close it in their finally blocks.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[256];
        int len = 0;

        while ((len = in.read(buffer)) != -1) {
            arrayOutputStream.write(buffer, 0, len);
        }
        return arrayOutputStream.toByteArray();
    }

    /**
     * Makes at most two attempts. The one-second pause also outlasts minRequestInterval, so a
     * request that requestBytes dropped as a duplicate goes through on the retry. For example, the
     * same path and query sent 300 ms apart give null at first; after the sleep the gap is about
     * 1300 ms, which is not under 1000, so the retry is sent.
     */
    public static byte[] getBytesWithRetry(String path, String query) {
        byte bytes[] = requestBytes(path, query);
        if (bytes == null) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bytes = requestBytes(path, query);
        }
        return bytes;
    }

    /**
     * Reads challengerId, content, challengerUid, challengerType and leaderboardId into the fields
     * of the same names. A non-numeric challengerType throws.
     */
    private static ContactInfo parseChallenger(XmlParser parser)
            throws IOException {
        ContactInfo challenger = new ContactInfo();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("challengerId")) {
                        parser.nextEvent();
                        challenger.challengerId = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("content")) {
                        parser.nextEvent();
                        challenger.content = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("challengerUid")) {
                        parser.nextEvent();
                        challenger.challengerUid = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("ratio")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("honorPoints")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("challengerType")) {
                        parser.nextEvent();
                        challenger.challengerType = Integer.parseInt(parser.text());
                        continue;
                    }
                    if (parser.tagName().equals("participantNum")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("score")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("availableTime")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("startTime")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("experimentNum")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("leaderboardId")) {
                        parser.nextEvent();
                        challenger.leaderboardId = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("challenger"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return challenger;
    }

    /**
     * Received messages go through parseMessages, so only message elements and the paging of a
     * messages element count.
     */
    public static Vector getMessageList(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/message/receive_messages";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getMessageList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseMessages(in);
        } catch (Exception exception) {
            AppCanvas.message = "getMessageList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Sends one signed GET to the gateway and returns the reply body. It returns null when the
     * request is dropped as a duplicate, when any step throws, or when the reply is not
     * application/octet-stream. AppCanvas.message moves through the getHttpBytes_data markers 0, 1
     * and 2, so after a failure it shows the last step reached.
     */
    private static byte[] requestBytes(String path, String query) {
        InputStream in = null;
        NetworkConnection connection = null;
        byte bytes[] = null;
        try {
            AppCanvas.message = "getHttpBytes_data:0";
            // an identical request repeated within the minimum interval is dropped
            if (System.currentTimeMillis() - lastRequestTime < minRequestInterval) {
                // With no query, a repeat counts as identical only when the previous request also
                // had no query and the same path.
                if (query == null) {
                    if (lastData == null && path.equals(lastUrl)) {
                        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                        AppUtil.log("url:" + path);
                        AppUtil.log("url_last:" + lastUrl);
                        AppUtil.log("data:" + query);
                        AppUtil.log("data_last:" + lastData);
                        AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                        AppCanvas.message = "getHttpBytes_data:1";
                        return null;
                    }
                } else if (query.equals(lastData) && path.equals(lastUrl)) {
                    AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    AppUtil.log("url:" + path);
                    AppUtil.log("url_last:" + lastUrl);
                    AppUtil.log("data:" + query);
                    AppUtil.log("data_last:" + lastData);
                    AppUtil.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    AppCanvas.message = "getHttpBytes_data:1";
                    return null;
                }
            }
            // Recorded before the connection is opened, so a request that later fails still counts
            // for dropping duplicates within the interval.
            lastUrl = path;
            lastData = query;
            lastRequestTime = System.currentTimeMillis();
            if (query == null) {

                String url = gateway() + "/cmgcenter" + path;
                AppUtil.log(url);
                connection = (NetworkConnection) Connector
                        .open(url);
            } else {
                // The URL carries the query in its original order, encoded pair by pair. The
                // signature below is computed over the sorted pairs, which are not encoded.
                String url = gateway() + "/cmgcenter" + path + "?" + encodeParams(query);
                connection = (NetworkConnection) Connector
                        .open(url);
            }
            connection.setRequestProperty("X-Online-Host",
                    "gamecenter.example");
            connection.setRequestMethod("GET");
            connection.setRequestProperty("X-OF-Signature", signRequest(path,
                    sortParams(query)));
            AppUtil.log(" sig  " + signRequest(path, query));
            connection.setRequestProperty("X-OF-Key", appKey);

            connection.setRequestProperty("Response-Type", "xml");
            // Identity headers are added only when they are known: the calling line id when it is
            // non-empty, and UB and UID when userInfo holds them.
            if (callingLineId != null && !callingLineId.equals("")) {
                connection.setRequestProperty(
                        "x-up-calling-line-id", callingLineId);
            }
            if (userInfo != null && userInfo.accountName != null) {
                connection.setRequestProperty("UB", userInfo.accountName);
            }
            if (userInfo != null && userInfo.userId != null) {
                connection.setRequestProperty("UID", userInfo.userId);
            }
            connection.setRequestProperty("OS_TYPE", "2");
        } catch (Exception exception) {
            return null;
        }
        try {
            AppCanvas.message = "getHttpBytes_data:1";
            in = connection.openInputStream();
            String contentType = connection.getHeaderField("Content-Type");
            // Only octet-stream replies are read. With any other content type, bytes stays null
            // and callers treat the request as failed.
            if (contentType.indexOf("application/octet-stream") != -1) {
                AppCanvas.message = "getHttpBytes_data:2";
                bytes = readAllBytes(in);
                String reply = new String(bytes, "UTF-8");
                String status = extractStatus(reply);
                // Status 1003 starts a fresh registration through loadUserInfoWithRetry, which
                // sends its own requests through this same method. The reply that carried 1003 is
                // still returned to the caller.
                boolean loggedOut = "1003".equals(status);
                if (loggedOut) {
                    loadUserInfoWithRetry();
                }
            }
        } catch (Exception exception) {
            return null;
        } finally {
            if (connection != null) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    connection.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Uses the stored challengerId and leaderboardId. For example, challengerId "8", leaderboardId
     * "5" and score 300 give "challenger_id=8&leaderboard_id=5&challenge_score=300".
     */
    public static String[] uploadChallengeScore(int score) {
        String result[] = new String[2];

        try {
            String path = "/op/games/" + appId + "/challenger/upload_challenge_score";
            String query = "challenger_id=" + challengerId + "&leaderboard_id=" + leaderboardId
                    + "&challenge_score=" + score;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("uploadChallengerResult " + reply);
            String status = extractStatus(reply);
            if (status.equals("0")) {
                status = "0";
                String message = "";
                String openTags[] = { "<message>", "<challengeScore>",
                        "<challengeRank>" };
                String closeTags[] = { "</message>", "</challengeScore>",
                        "</challengeRank>" };
                // This test is a case-sensitive substring search of the whole reply. When it
                // matches, the message, score and rank texts are joined. For example, message
                // "ok", challengeScore 50 and challengeRank 3 give "ok 您的擂台分数为:50 擂台排名为:3", and a
                // missing element just leaves its part out.
                if (reply.indexOf("user") != -1) {
                    if (reply.indexOf(openTags[0]) != -1) {
                        String text = reply.substring(reply.indexOf(openTags[0])
                                + openTags[0].length(), reply.indexOf(closeTags[0]));
                        message += text;
                    }
                    if (reply.indexOf(openTags[1]) != -1) {
                        String scoreText = reply.substring(reply.indexOf(openTags[1])
                                + openTags[1].length(), reply.indexOf(closeTags[1]));
                        message += " 您的擂台分数为:" + scoreText;
                    }
                    if (reply.indexOf(openTags[2]) != -1) {
                        String rankText = reply.substring(reply.indexOf(openTags[2])
                                + openTags[2].length(), reply.indexOf(closeTags[2]));
                        message += " 擂台排名为:" + rankText;
                    }
                    result = new String[] { status, message };
                } else {
                    if (reply.indexOf(openTags[0]) != -1) {
                        message = reply.substring(
                                reply.indexOf(openTags[0]) + openTags[0].length(), reply
                                        .indexOf(closeTags[0]));
                    }
                    result = new String[] { status, message };
                }
            } else {
                // Any non-zero status is reported as "999" with a fixed notice and the server's
                // message is dropped, the same scheme uploadScore uses.
                status = "999";
                String notice = "上传游戏挑战成绩失败,请稍后再试";
                result = new String[] { status, notice };
            }
            AppUtil.log("++++++++++++++" + result[0] + result[1]);
        } catch (Exception exception) {
            AppCanvas.message = "uploadChallengerResult:" + exception.getMessage();
            exception.printStackTrace();
            result = new String[] { "999", "上传挑战成绩失败，请稍后再试" };
        }
        return result;
    }

    /**
     * challengeScore and challengeRank are parsed as ints, so a non-numeric value throws and
     * parseResponseList drops the entry. Reading ends at the closing challengeUser tag.
     */
    private static UserProfile parseChallengeUser(XmlParser parser)
            throws IOException {
        UserProfile user = new UserProfile();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("name")) {
                        parser.nextEvent();
                        user.userName = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("uid")) {
                        parser.nextEvent();
                        user.userId = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("challengeScore")) {
                        parser.nextEvent();
                        user.score = Integer.parseInt(parser.text());
                        continue;
                    }
                    if (parser.tagName().equals("challengeRank")) {
                        parser.nextEvent();
                        user.rank = Integer.parseInt(parser.text());
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("challengeUser"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return user;
    }

    /**
     * Builds path + "+" + encodeKey + "+GET+" + query, with nothing after "+GET+" when query is
     * null. That string and encodeKey followed by "&" go to AppUtil.hmacSha1, and the digest comes
     * back as hex. For example, friend_list with "pageNo=1&pageSize=10" signs
     * "/op/friend_requests/friend_list+<encodeKey>+GET+pageNo=1&pageSize=10". sortParams turns a
     * null query into "", which gives the same string.
     */
    private static String signRequest(String path, String query) {
        StringBuffer base = new StringBuffer();
        base.append(path);
        base.append("+");
        base.append(encodeKey);
        if (query != null) {
            base.append("+GET+");
            base.append(query);
        } else {
            base.append("+GET+");
        }
        byte digest[] = AppUtil
                .hmacSha1(base.toString(), encodeKey
                        + "&");
        return AppUtil.toHexString(digest);
    }

    /**
     * game and gameInfo elements become ItemLabel entries through parseGameInfo.
     */
    public static Vector getRecommendedGames(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/gameStore/recommended_game_list";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getMoreGame" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getMoreGame" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;

    }

    /**
     * Makes up to three registration attempts, sleeping one second before the second and third,
     * and stops once GameCenter.isLoggedIn() reports true. userInfo ends up as the last attempt's
     * result, which may be null.
     */
    public static void loadUserInfoWithRetry() {
        for (int i = 0; i < 3; i++) {
            if (i != 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
            userInfo = autoRegister();
            if (GameCenter.isLoggedIn()) {
                break;
            }
        }

        System.out.println(userInfo);
    }

    /**
     * Takes the text between the first <message> and </message> in the raw reply and shows it with
     * showToast. For example, "<message>done</message>" shows "done". A reply with neither tag
     * makes substring throw, and the caller's catch absorbs it.
     */
    public static void showServerMessage(String reply) {
        int start = reply.indexOf("<message>");
        String message = reply.substring(start + "<message>".length(),
                reply.indexOf("</message>"));
        AppUtil.log("+++message:" + message);
        showToast(message);
    }

    /**
     * Maps msgid to msgId, msgfromid to senderId, msgfrom to sender, content to content, dateline to
     * date and status to status. A non-numeric status throws and drops the message.
     */
    private static ScoreEntry parseMessage(XmlParser parser)
            throws IOException {
        ScoreEntry message = new ScoreEntry();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("msgid")) {
                        parser.nextEvent();
                        message.msgId = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("msgfromid")) {
                        parser.nextEvent();
                        message.senderId = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("msgfrom")) {
                        parser.nextEvent();
                        message.sender = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("content")) {
                        parser.nextEvent();
                        message.content = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("dateline")) {
                        parser.nextEvent();
                        message.date = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("status")) {
                        parser.nextEvent();
                        message.status = Integer.parseInt(parser.text());
                        continue;
                    }
                    if (parser.tagName().equals("msgTitle")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("message")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("type")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("createDate")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("subject")) {
                        parser.nextEvent();
                        parser.text();
                    }
                    continue;

                // Reading ends at the first closing message tag met, which is also the tag name
                // skipped as a field above.
                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("message"))
                        break;
                    continue;
                default:
                    continue;
            }
            break;
        } while (true);
        return message;
    }

    /**
     * The user's own challenges. challenger elements become ContactInfo entries through
     * parseChallenger, with paging from a challengers element.
     */
    public static Vector getChallengerArena(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/challenger/my_challenge_list";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getChallengerArenaList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getChallengerArenaList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Some fields take two tag names, and the last one read wins: name or nickName into userName,
     * gamerScore or score into score, gameFeint or feint into gameFeint. mood goes into signature.
     * rank and score are parsed as ints and throw on other text. Reading ends at a closing user or
     * highScore tag or at the end of the document, which is how autoRegister reads a whole reply.
     */
    private static UserProfile parseUserInfo(XmlParser parser)
            throws IOException {
        UserProfile user = new UserProfile();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("uid")) {
                        parser.nextEvent();
                        user.userId = parser.text();
                        continue;
                    }

                    if (parser.tagName().equals("ub")) {
                        parser.nextEvent();
                        user.accountName = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("gameFeint")) {
                        parser.nextEvent();
                        user.gameFeint = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("rank")) {
                        parser.nextEvent();
                        user.rank = Integer.parseInt(parser.text());
                        continue;
                    }

                    if (parser.tagName().equals("name")
                            || parser.tagName().equals("nickName")) {
                        parser.nextEvent();
                        user.userName = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("gamerScore")
                            || parser.tagName().equals("score")) {
                        parser.nextEvent();
                        user.score = Integer.parseInt(parser.text());
                        continue;
                    }
                    if (parser.tagName().equals("profilePictureUrl")) {
                        parser.nextEvent();
                        user.profilePictureUrl = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("province")) {
                        parser.nextEvent();
                        user.province = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("city")) {
                        parser.nextEvent();
                        user.city = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("mood")) {
                        parser.nextEvent();
                        user.signature = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("feint")) {
                        parser.nextEvent();
                        user.gameFeint = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("completeDate")) {
                        parser.nextEvent();
                        user.completeDate = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("achievementNum")) {
                        parser.nextEvent();
                        parser.text();
                    }
                    continue;
                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("user")
                            || parser.tagName().equals("highScore"))
                        break;

                    continue;
                default:
                    continue;
            }
            break;

        } while (true);
        return user;
    }

    /**
     * Past challenge results. challenger elements become ContactInfo entries through
     * parseChallenger.
     */
    public static Vector getChallengerResults(int pageNo, int pageSize) {
        Vector vector = new Vector();
        try {
            String path = "/op/games/" + appId + "/challenger/my_challenge_exp";
            String query = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            byte bytes[] = getBytesWithRetry(path, query);
            AppUtil.log("getChallengerResultList" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            vector = parseResponseList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getChallengerResultList" + exception.getMessage();
            exception.printStackTrace();
        }
        return vector;
    }

    /**
     * Clears the static canvas, input and animation state left by a previous launch, with
     * AppScreen's animation set back to frame 0 of 10. It also nulls canvas and savedDisplayable,
     * so callers build the new canvas and save the displayable only after calling it.
     */
    private static void resetState() {
        canvas = null;
        savedDisplayable = null;
        AppScreen.animFrame = 0;
        AppScreen.animLength = 10;
        AppCanvas.paused = false;
        AppCanvas.running = false;
        AppCanvas.dragging = false;
        AppCanvas.pointerDown = false;
        AppCanvas.midlet = null;
        AppCanvas.graphics = null;
        AppCanvas.frameStartMillis = 0L;
        AppCanvas.frameDurationMillis = 0L;
        AppCanvas.frameCounter = 0;
        AppCanvas.inputReady = false;
        AppCanvas.popup = null;
    }

    /**
     * Maps productName to name, gameImgUrl to imageUrl, userNum to playerCount and gameDetailsUrl to
     * detailsUrl. Reading ends at a closing gameInfo, userGame or game tag.
     */
    private static ItemLabel parseGameInfo(XmlParser parser)
            throws IOException {
        ItemLabel game = new ItemLabel();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("productName")) {
                        parser.nextEvent();
                        game.name = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("productId")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("lastDate")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("typeName")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("gameImgUrl")) {
                        parser.nextEvent();
                        game.imageUrl = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("userNum")) {
                        parser.nextEvent();
                        game.playerCount = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("sharingNum")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("achievementNum")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("gameFeint")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("highestScore")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("rank")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("gameDetailsUrl")) {
                        parser.nextEvent();
                        game.detailsUrl = parser.text();
                    }
                    continue;

                // Three closing tags end it because parseResponseList uses this parser for
                // gameInfo, userGame and game elements alike.
                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("gameInfo")
                            || parser.tagName().equals("userGame") || parser.tagName().equals("game"))
                        break;

                    continue;
                default:
                    continue;
            }
            break;

        } while (true);
        return game;

    }

    /**
     * The leaderboardId and parent attributes come from the start tag the parser is on when
     * called, and title and type come from child elements. description and the time fields are
     * skipped, and reading ends at the closing leaderboard tag.
     */
    private static ItemTag parseLeaderboard(XmlParser parser)
            throws IOException {
        ItemTag leaderboard = new ItemTag();
        leaderboard.leaderboardId = parser.attribute("leaderboardId");
        leaderboard.parentId = parser.attribute("parent");
        AppUtil.log("this is parseLeaderBoardFromXml");
        AppUtil.log(leaderboard.parentId);
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    continue;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("title")) {
                        parser.nextEvent();
                        leaderboard.title = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("type")) {
                        parser.nextEvent();
                        leaderboard.type = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("description")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("startTime")) {
                        parser.nextEvent();
                        parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("endTime")) {
                        parser.nextEvent();
                        parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("leaderboard"))
                        break;
                    continue;
            }
            break;
        } while (true);
        return leaderboard;
    }

    /**
     * Sends the same "friendId=" query shape that acceptFriend and ignoreFriend send to their own
     * paths.
     */
    public static boolean addFriend(String friendId) {
        boolean ok = false;
        try {
            String path = "/op/friend_requests/friend_add";
            String query = "friendId=" + friendId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("addFriend" + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "addFriend" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;
    }

    /**
     * Maps title to title and leaderboardId to leaderboardId. Reading ends at the closing levels tag.
     */
    private static ItemTag parseLevels(XmlParser parser)
            throws IOException {
        ItemTag level = new ItemTag();
        do {
            if (parser.nextEvent() == XmlPullParser.END_DOCUMENT)
                break;
            switch (parser.eventType()) {
                default:
                    continue;

                case XmlPullParser.START_TAG:
                    if (parser.tagName().equals("title")) {
                        parser.nextEvent();
                        level.title = parser.text();
                        continue;
                    }
                    if (parser.tagName().equals("leaderboardId")) {
                        parser.nextEvent();
                        level.leaderboardId = parser.text();
                    }
                    continue;

                case XmlPullParser.END_TAG:
                    if (parser.tagName().equals("levels"))
                        break;
                    continue;
            }
            break;
        } while (true);
        return level;

    }

    /**
     * Accepts a pending request from friendId. The result and toast follow the same rules as
     * addFriend.
     */
    public static boolean acceptFriend(String friendId) {
        boolean ok = false;
        try {
            String path = "/op/friend_requests/friend_accept";
            String query = "friendId=" + friendId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("addFriend" + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "addFriend" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;

    }

    /**
     * Declines a pending request from friendId, with the same result and toast rules as addFriend.
     */
    public static boolean ignoreFriend(String friendId) {
        boolean ok = false;
        try {
            String path = "/op/friend_requests/friend_ignore";
            String query = "friendId=" + friendId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("ignoreFriend" + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "ignoreFriend" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;

    }

    /**
     * The key here is challengerId, unlike the challenger_id key that uploadChallengeScore sends.
     */
    public static boolean deleteChallenger(String challengeId) {
        boolean ok = false;
        try {
            String path = "/op/games/" + appId + "/challenger/delete_challenger";
            String query = "challengerId=" + challengeId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("deleteChallenger " + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "deleteChallenger:" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;

    }

    /**
     * The same slicing as showServerMessage without the toast, and the first message element wins.
     * For example, "<message>a</message><message>b</message>" gives "a".
     */
    private static String extractMessage(String reply) {
        int start = reply.indexOf("<message>");
        String message = reply.substring(start + "<message>".length(),
                reply.indexOf("</message>"));
        return message;
    }

    /**
     * Fetches the leaderboard types and chooses the ranking layout from the reply's root element.
     * Unlike the other fetchers, it lets exceptions reach its caller, including a null reply and
     * an unexpected root.
     */
    public static void loadLeaderboardTypes() throws Exception {
        AppCanvas.message = ".....0";
        String path = "/op/games/" + appId + "/leaderboards/game_type_leaderboard_list";
        byte bytes[] = getBytesWithRetry(path, null);
        AppCanvas.message = ".....00";
        AppUtil.log("getLeadBoardTypeList" + new String(bytes, "UTF-8"));
        ByteArrayInputStream in = new ByteArrayInputStream(
                bytes);
        InputStreamReader reader = new InputStreamReader(
                in, "UTF-8");
        XmlParser parser = new XmlParser(reader);
        AppCanvas.message = ".....1";
        // Two events are consumed, and the switch looks at the type and name of the second one as
        // the root element.
        parser.nextEvent();
        parser.nextEvent();
        AppCanvas.message = "++++++++" + parser.tagName();
        switch (parser.eventType()) {
            case XmlPullParser.START_TAG:
                if (parser.tagName().equals("gameLeaderboardListResponse")) {
                    AppCanvas.message = ".....ranktype";
                    rankTypeMode = true;
                    // The bytes are parsed again from a fresh stream because this parser has
                    // already consumed the first events.
                    RankMenuPage.allRanks = parseResponseList(new ByteArrayInputStream(
                            bytes));
                    break;
                }
                // Any start tag other than the two known roots throws. A second event that is not
                // a start tag does nothing.
                if (!parser.tagName().equals("leaderboardResponse")) {
                    throw new Exception();
                }
                AppCanvas.message = ".....rankdouble";
                rankTypeMode = false;
                loading = false;
                RankPage.overallRows = parseResponseList(new ByteArrayInputStream(bytes));
                // overallPageCount takes pageCount, and overallPage and overallCurrentPage take
                // currentPage, as left by the parse just above. Any later parse overwrites those
                // shared values, so they must be copied here first.
                RankPage.overallPageCount = pageCount;
                RankPage.overallPage = RankPage.overallCurrentPage = currentPage;
                instance.pendingCommand = 12;
                break;

            default:
                break;
        }
    }

    /**
     * Returns the text between the first <status> and </status>. For example,
     * "<r><status>0</status></r>" gives "0". A reply with neither tag makes substring throw, so
     * callers reach their catch blocks.
     */
    public static String extractStatus(String reply) {
        int start = reply.indexOf("<status>");
        reply = reply.substring(start + "<status>".length(), reply
                .indexOf("</status>"));
        return reply;
    }

    /**
     * Unlike uploadScore, this passes the server's own status and message through unchanged, and
     * only an exception gives "999". For example, id "17" gives the path ending
     * "/achievements/17/unlock" and the query "achievementId=17".
     */
    public static String[] unlockAchievement(String achievementId) {
        String result[] = new String[2];
        try {
            String path = "/op/games/" + appId + "/achievements/" + achievementId + "/unlock";
            String query = "achievementId=" + achievementId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("unlockAchievement " + reply);
            String status = extractStatus(reply);
            String message = extractMessage(reply);
            result = new String[] { status, message };
        } catch (Exception exception) {
            AppCanvas.message = "unlockAchievement" + exception.getMessage();
            exception.printStackTrace();
            result = new String[] { "999", "打开成就失败，请稍后再试" };
        }
        return result;

    }

    /**
     * For example, messageId "9" sends "msgid=9", and the server's message is shown as a toast.
     */
    public static boolean deleteMessage(String messageId) {
        boolean ok = false;
        try {
            String path = "/op/message/delete_message";
            String query = "msgid=" + messageId;
            byte bytes[] = getBytesWithRetry(path, query);
            String reply = new String(bytes, "UTF-8");
            AppUtil.log("deleteMessage " + reply);
            showServerMessage(reply);
            String status = extractStatus(reply);
            ok = status.equals("0");
        } catch (Exception exception) {
            AppCanvas.message = "deleteMessage" + exception.getMessage();
            exception.printStackTrace();
        }
        return ok;

    }

    /**
     * Starts with every module on, so a failed request leaves all modules enabled. parseModuleList
     * then switches off each module whose tag text is not "true".
     */
    public static void loadModulesEnabled() {
        boolean noneEnabled = false;
        modulesEnabled = new boolean[9];
        for (int i = 0; i < modulesEnabled.length; i++) {
            modulesEnabled[i] = true;
        }

        AppUtil.log("getModulesEnabled");
        try {
            String path = "/op/games/" + appId + "/product_module_list";
            byte bytes[] = getBytesWithRetry(path, null);
            AppUtil.log("getModulesEnabled" + new String(bytes, "UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(
                    bytes);
            parseModuleList(in);
        } catch (Exception exception) {
            AppCanvas.message = "getMoreGame" + exception.getMessage();
            exception.printStackTrace();
        }
        // the notice is shown only when no module is enabled
        for (int j = 0; ; j++) {
            if (j >= modulesEnabled.length) {
                noneEnabled = true;
                break;
            }
            if (modulesEnabled[j]) {
                break;
            }
        }

        if (noneEnabled) {
            showToast("弱联网功能未开启");
        }
    }

    /**
     * Shortcut for a request with no query string, with the same single retry.
     */
    public static byte[] getBytes(String path) {
        return getBytesWithRetry(path, null);
    }

    /**
     * Splits on "&" and passes each whole pair, "=" included, to UrlEncoder, then joins the
     * results with "&" and drops the trailing one. For example, "pageNo=1&pageSize=10" becomes
     * encode("pageNo=1") + "&" + encode("pageSize=10"). Null or empty input gives "".
     */
    private static String encodeParams(String input) {
        if (input == null || "".equals(input)) {
            return "";
        }
        String pairs[] = AppUtil.split(input, "&");
        int count = pairs.length;
        String encoded = "";
        for (int j = 0; j < count; j++) {
            encoded += UrlEncoder.encode(pairs[j], "UTF-8") + "&";
        }

        encoded = encoded.substring(0, encoded.length() - 1);
        return encoded;
    }

    /**
     * Rebuilds the parameter string in the order given by SortEntry; the result is used only
     * for signing. Each pair is split on "=" into a key and a value, and the values are left
     * unencoded. Null or empty input gives "".
     */
    private static String sortParams(String query) {
        if (query == null || "".equals(query)) {
            return "";
        }
        String pairs[] = AppUtil.split(query, "&");
        int count = pairs.length;
        SortEntry entries[] = new SortEntry[count];
        for (int j = 0; j < entries.length; j++) {
            String keyAndValue[] = AppUtil.split(pairs[j], "=");
            SortEntry entry = new SortEntry();
            entry.setPrimary(keyAndValue[0]);
            entry.setSecondary(keyAndValue[1]);
            entries[j] = entry;
        }

        AppUtil.sort(entries, new SortEntry());
        StringBuffer sorted = new StringBuffer();
        for (int k = 0; k < entries.length; k++) {
            sorted.append(entries[k].getPrimary());
            sorted.append("=");
            sorted.append(entries[k].getSecondary());
            sorted.append("&");
        }

        String result = sorted.toString();
        // The trailing "&" is cut off. For example, entries a=1 and b=2 in that order give
        // "a=1&b=2".
        result = result.substring(0, result.length() - 1);
        return result;
    }

    public static GameIcon getImage(String url) {
        return loadImage(url);
    }

    /**
     * AppUtil.parseImageUrl splits the address into two parts. hostAndPath[1] is appended to the
     * gateway, and hostAndPath[0] is sent as X-Online-Host. An address it cannot split, any I/O
     * failure or data that fails to decode gives null.
     */
    private static GameIcon loadImage(String url) {
        InputStream in = null;
        NetworkConnection connection = null;
        GameIcon icon = null;
        String hostAndPath[] = AppUtil.parseImageUrl(url);
        if (hostAndPath != null) {
            try {
                AppUtil.log("get img " + url);
                String requestUrl = gateway() + hostAndPath[1];
                AppUtil.log(requestUrl);
                AppUtil.log(hostAndPath[0]);
                connection = (NetworkConnection) Connector
                        .open(requestUrl);
                connection.setRequestProperty("X-Online-Host", hostAndPath[0]);
                connection.setRequestProperty("Accept", "*/*");
                in = connection.openInputStream();
                byte bytes[] = readAllBytes(in);
                icon = GameIcon.decode(bytes, 0, bytes.length);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        connection.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return icon;
        } else {
            return null;
        }
    }

    /**
     * Does nothing until a start method sets started, and again after resumeGame clears it. The
     * dialog replaces whatever was in the overlay slot, so only the latest toast is kept.
     */
    public static void showToast(String text) {
        if (started) {
            TextDialogPage dialog = new TextDialogPage();
            dialog.setMessage(text);
            instance.screens[1] = dialog;
        }
    }

    /**
     * Slots are drawn in index order, page first and then dialog. The clip is reset to the full
     * screen before each slot and before the indicator.
     */
    @Override
    public final void paintContent(Graphics g) {
        g.setClip(0, 0, width, height);
        for (int i = 0; i < screens.length; i++) {
            ListBase screen = screens[i];
            if (screen != null && screen.active) {
                g.setClip(0, 0, width, height);
                screen.paintWithScroll(g);
            }
        }

        if (loading) {
            g.setClip(0, 0, width, height);
            int color = g.getColor();
            g.setColor(13303664);
            int x = width >> 1;
            // blinkOffset 0 to 4 places the square 20 or 10 pixels left of the centre, at the
            // centre, or 10 or 20 pixels right of it. The square is blinkOffset + 5 pixels wide
            // and high, so 5 to 9.
            int length = blinkOffset;
            if (length == 0) {
                x -= 20;
            } else if (length == 1) {
                x -= 10;
            } else if (length == 2) {
                // 不改变X坐标
            } else if (length == 3) {
                x += 10;
            } else if (length == 4) {
                x += 20;
            } else {
                x = 0;
            }
            g.fillRect(x, height >> 1, blinkOffset + 5, blinkOffset + 5);
            g.setColor(color);
            // The offset advances only on even ticks and wraps from 5 back to 0. After the very
            // first paint, each value is therefore drawn on two paints in a row:
            // 1,1,2,2,3,3,4,4,0,0 and so on.
            if (blinkTick % 2 == 0) {
                blinkOffset += 1;
            }
            blinkTick += 1;
            if (blinkOffset >= 5) {
                blinkOffset = 0;
            }
        }
    }

    @Override
    public final void onItemAction(Object item, int code) {
        if (item == inputView) {
            // The number box text is read for every code, while codes 11, 13 and 14 take the text
            // box content instead.
            String text = inputView.getNumberBox().getString();
            switch (code) {
                case 1:
                    // The nickname checks run in order: special characters, then a charLength
                    // outside 4 to 16, then empty. The first check that fails shows its notice,
                    // and nothing is sent. For example, a name with a charLength of 3 stops at the
                    // length check.
                    if (AppUtil.containsSpecialChar(text)) {
                        showToast("含有特殊字符");
                        break;
                    }
                    if (AppUtil.charLength(text) > 16 || AppUtil.charLength(text) < 4) {
                        showToast("输入的昵称长度请大于4,小于16");
                        break;
                    }
                    if (AppUtil.charLength(text) == 0) {
                        showToast("不能为空!");
                        break;
                    }
                    // On success the local profile takes the new name. If the main page is
                    // showing, its item is removed, refresh() runs, and the item is added back.
                    if (updateNickName(text)) {
                        userInfo.userName = text;

                        if (instance.screens[0] instanceof MainPage) {
                            MainPage page = (MainPage) instance.screens[0];
                            page.children.removeElement(page.item);
                            page.refresh();
                            page.addItem(page.item);
                        }
                    }
                    break;

                // Each remaining code casts screens[0] to one screen type. That screen has to be
                // in the slot when the text comes back, or the cast throws ClassCastException.
                case 6:
                    ((AddFriendMenu) instance.screens[0]).nicknameField.text = text;
                    break;

                case 3:
                    ((AddFriendMenu) instance.screens[0]).phoneField.text = text;
                    break;

                case 92:
                    ((SharingPage) instance.screens[0]).nameField.text = text;
                    break;

                // The typed text is kept in password, and the field shows one '*' per character.
                // For example, "abc" shows "***".
                case 93:
                    SharingPage sharingPage = (SharingPage) instance.screens[0];
                    char sharingStars[] = new char[text.length()];
                    for (int i = 0; i < text.length(); i++) {
                        sharingStars[i] = '*';
                    }

                    sharingPage.password = text;
                    sharingPage.passwordField.text = new String(sharingStars);
                    break;

                case 90:
                    ((AccountPage) instance.screens[0]).nameField.text = text;
                    break;

                case 91:
                    AccountPage accountPage = (AccountPage) instance.screens[0];
                    char accountStars[] = new char[text.length()];
                    for (int i = 0; i < text.length(); i++) {
                        accountStars[i] = '*';
                    }

                    accountPage.password = text;
                    accountPage.passwordField.text = new String(accountStars);
                    break;

                case 14:
                    ((ReplyScreen) instance.screens[0]).contentField.setText(inputView
                            .getTextBox().getString());
                    break;

                case 13:
                    ((ReplyScreen) instance.screens[0]).contentField.setText(inputView
                            .getTextBox().getString());
                    break;

                case 11:
                    ((ReplyScreen) instance.screens[0]).contentField.setText(inputView
                            .getTextBox().getString());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected final void paintBackground(Graphics g) {
        super.paintBackground(g);
    }

    /**
     * Commands that need server data go to a PageLoadThread with the same code as a byte, and
     * commands for local screens set screens[0] directly. Codes not listed do nothing.
     */
    @Override
    public final void onSelect(int command) {
        switch (command) {
            // Shows the page built during startup and clears the loading state.
            case 0:
                loading = false;
                instance.screens[0] = mainPage;
                break;

            case 111:
                new PageLoadThread(this, (byte) 111);
                break;

            case 1:
                new PageLoadThread(this, (byte) 1);
                break;

            case 2:
                new PageLoadThread(this, (byte) 2);
                break;

            case 3:
                new PageLoadThread(this, (byte) 3);
                break;

            case 32:
                new PageLoadThread(this, (byte) 32);
                break;

            case 112:
                new PageLoadThread(this, (byte) 112);
                break;

            case 6:
                new PageLoadThread(this, (byte) 6);
                break;

            case 5:
                new PageLoadThread(this, (byte) 5);
                break;

            case 10:
                new PageLoadThread(this, (byte) 10);
                break;

            case 8:
                new PageLoadThread(this, (byte) 8);
                break;

            // returnScreenId and replyMode are static on ReplyScreen and shared. They are set before
            // the screen is created: here, or for 17 by MessageDetailScreen.
            case 9:
                ReplyScreen.returnScreenId = 5;
                ReplyScreen.replyMode = 9;
                instance.screens[0] = new ReplyScreen();
                break;

            case 7:
                new PageLoadThread(this, (byte) 7);
                break;

            case 17:
                ReplyScreen.replyMode = 17;
                instance.screens[0] = new ReplyScreen();
                break;

            case 52:
                instance.screens[0] = new AddFriendMenu();
                break;

            case 53:
                new PageLoadThread(this, (byte) 53);
                break;

            case 16:
                instance.screens[0] = new MessageDetailScreen();
                break;

            case 11:
                new PageLoadThread(this, (byte) 11);
                break;

            case 12:
                new PageLoadThread(this, (byte) 12);
                break;

            // Blocks this caller in 100 ms steps until AppCanvas.screenHeight differs from
            // initialHeight. If the height never changes, this never returns.
            case 100:
                do {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (AppCanvas.initialHeight == AppCanvas.screenHeight);

                // The game page gets two button labels, one to download and one to return to the
                // game.
                BaseMenu gamePage = new GamePage(this);
                gamePage.buttonLabels[0] = "下载";
                gamePage.buttonLabels[1] = "返回游戏";
                instance.screens[0] = gamePage;
                break;

            case 99:
                // The same wait as command 100, then a plain menu whose only labelled button
                // returns to the game.
                do {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (AppCanvas.initialHeight == AppCanvas.screenHeight);

                BaseMenu menu = new BaseMenu();
                menu.buttonLabels = new String[] { "", "返回游戏" };
                instance.screens[0] = menu;
                break;

            default:
                break;
        }
    }

    @Override
    public final void step() {
        int i;
        if (lastCommand == 99) {
            // The thread is started only while idleTicks is 0, not on later calls for the same
            // command.
            if (idleTicks == 0) {
                loading = true;
                new StartupThread(this).start();
            }
            if (mainPage != null) {
                AppUtil.log(".........base_Main_Page is not null.........1");
                loading = false;
                AppUtil.log(".........base_Main_Page is not null.........2");
                AppUtil.log(".........base_Main_Page is not null.........3");
                // Command 0 is the onSelect case that puts mainPage into screens[0].
                pendingCommand = 0;
                AppUtil.log(".........base_Main_Page is not null.........4");

            }
        } else if (lastCommand == 100) {
            if (idleTicks == 0) {
                loading = true;
                new RecommendStartupThread(this).start();
            }
            if (recommendPage != null) {
                loading = false;
                // Command 7 is handed to a PageLoadThread by onSelect.
                pendingCommand = 7;
            }
        }
        if (!loading) {
            // Only the highest-index active slot is updated, so an open dialog keeps the page
            // below from updating. A BaseMenu then refocuses its first active item.
            for (i = instance.screens.length - 1; i >= 0; i--) {
                ListBase base = instance.screens[i];
                if (base != null && base.active) {
                    base.update();
                    if (base instanceof BaseMenu) {
                        BaseMenu basemenu = (BaseMenu) base;
                        basemenu.focusFirstActive();
                    }
                    break;
                }
            }

            if (AppCanvas.pressedFlag || AppCanvas.releasedFlag) {
                // pointer events go to the topmost active screen only
                for (int j = instance.screens.length - 1; j >= 0; j--) {
                    ListBase base = instance.screens[j];
                    if (base != null && base.active) {
                        // A press takes precedence. When both flags are set, only pointerPressed
                        // is called on this pass.
                        if (AppCanvas.pressedFlag) {
                            AppUtil.log("+++++++++++++RuoLianWang pointerPressed");
                            base.pointerPressed();
                            return;
                        }
                        if (AppCanvas.releasedFlag) {
                            AppUtil.log("+++++++++++++RuoLianWang pointerReleased");
                            base.pointerReleased();
                        }
                        return;
                    }
                }
            }
        }
    }

    static {
        // Loads the sprite sheet once and cuts every shared icon from it with AppUtil.cropIcon,
        // each at its own fixed numbers. The four final icons have no initializer, so they have to
        // be assigned in this block. The non-final ones are first set to null and then cut as
        // well.
        checkedIcon = null;
        uncheckedIcon = null;
        avatarFrame = null;
        titleBanner = null;
        spriteSheet = AppUtil.loadResource("/res/p.png");
        defaultAvatar = AppUtil.cropIcon(spriteSheet, 1, 1, 32, 32);
        lockedIcon = AppUtil.cropIcon(spriteSheet, 70, 1, 32, 32);
        arrowIcon = AppUtil.cropIcon(spriteSheet, 81, 37, 11, 8);
        buttonBackground = AppUtil.cropIcon(spriteSheet, 1, 55, 100, 50);
        checkedIcon = AppUtil.cropIcon(spriteSheet, 103, 17, 15, 15);
        uncheckedIcon = AppUtil.cropIcon(spriteSheet, 103, 1, 15, 15);
        avatarFrame = AppUtil.cropIcon(spriteSheet, 34, 1, 35, 35);
        titleBanner = AppUtil.cropIcon(spriteSheet, 1, 37, 80, 17);
    }
}

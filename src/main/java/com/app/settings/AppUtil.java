/*
 * Static helpers, with no instances, covering several jobs. They do hit tests on rectangles and
 * ranges, keep a stack of saved clip rectangles, draw frames and vertical gradients, and break or
 * cut text by its pixel width. They also build list rows for empty pages and paging, check and
 * split strings, sort with insertion sort, and compute HMAC-SHA1 with hex output. Finally, they
 * keep a counter-keyed store of unread message ids in the app's shared preferences. The only
 * mutable static state is the clip stack, plus the public font and colour fields.
 */
package com.app.settings;

import android.content.SharedPreferences;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import javax.microedition.midlet.MIDlet;
import org.meteoroid.core.ActivityHolder;

/**
 * Shared helpers of the game centre: fonts, drawing, text layout, request signing and the local
 * store of unread messages.
 */
public final class AppUtil {
    public static Texture defaultFont = Texture.getDefault();
    public static Texture titleFont = Texture.get(Texture.SIZE_MEDIUM);
    public static Texture bodyFont = Texture.get(14);
    public static Texture smallFont = Texture.get(Texture.SIZE_SMALL);
    public static Texture largeFont = Texture.get(Texture.SIZE_LARGE);
    public static Texture highlightFont = Texture.get(Texture.SIZE_MEDIUM);
    public static Texture buttonFont = Texture.get(Texture.SIZE_MEDIUM);
    public static Texture backColor = Texture.get(14);
    public static Texture focusColor = Texture.get(Texture.SIZE_MEDIUM);
    public static int[] labelColors = {0x000000, 0x607B8B};
    public static int[] gradientColors = {0xC1D5E0, 0x59A9DE};
    /**
     * Saved clip rectangles, last in first out. Each pushClip must be matched by one popClip, and
     * popping an empty stack throws.
     */
    private static final Stack clips = new Stack();

    private AppUtil() {
    }

    public static void log(String s) {
        System.out.println(s);
    }

    public static void sleep(long ms) {
        try {
            // An interrupt ends the sleep early and is swallowed; the thread's interrupted status
            // stays cleared.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static boolean inRect(int px, int py, int x, int y, int w, int h) {
        // Half-open: x and y are inside, x + w and y + h are not. For example, px 10 with x 0 and
        // w 10 is outside.
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    public static boolean inRange(int v, int min, int max) {
        // Both ends count: inRange(5, 5, 9) is true.
        return v >= min && v <= max;
    }

    public static boolean overlaps(int a, int alen, int b, int blen) {
        // The spans are half-open, so touching does not count: a 0 with alen 5 against b 5 gives 5
        // < 5, which is false.
        return a < b + blen && b < a + alen;
    }

    public static boolean isNear(int x1, int y1, int x2, int y2, int tol) {
        // The tolerance is a square box around the point, not a circle: dx 3 and dy 3 with tol 3
        // is near.
        return Math.abs(x1 - x2) <= tol && Math.abs(y1 - y2) <= tol;
    }

    public static void pushClip(Graphics g) {
        clips.push(new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
    }

    public static void popClip(Graphics g) {
        int[] c = (int[]) clips.pop();
        g.setClip(c[0], c[1], c[2], c[3]);
    }

    public static void drawCenteredText(Graphics g, String s, int cx, int cy) {
        // The top of the text is raised by half the font height, so the text's middle lands on cy;
        // with height 16 and cy 100, the top is at 92.
        g.drawString(s, cx, cy - (g.getFont().getHeight() >> 1), 17);
    }

    public static void drawFrame(Graphics g, int color, int thickness, int x, int y, int w, int h) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            // Each ring is inset 1 px more than the last and shrinks by 2 px, so thicker frames
            // grow inward and never outward.
            g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        }
    }

    public static void drawHighlight(Graphics g, int color, int x, int y, int w, int h) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    /** Top-to-bottom blend from c1 to c2. */
    public static void drawGradientBox(Graphics g, int c1, int c2, int x, int y, int w, int h) {
        for (int i = 0; i < h; i++) {
            int r = mix(c1 >> 16, c2 >> 16, i, h);
            int gr = mix(c1 >> 8, c2 >> 8, i, h);
            // mix masks its inputs to 8 bits, so these shifts pick out the red, green and blue
            // channels of each colour.
            int b = mix(c1, c2, i, h);
            g.setRgbColor(r, gr, b);
            g.drawLine(x, y + i, x + w - 1, y + i);
        }
    }

    private static int mix(int a, int b, int i, int n) {
        a &= 0xFF;
        b &= 0xFF;
        // Row i gets a + (b - a) * i / (n - 1). From 0 to 255 over 5 rows this gives 0, 63, 127,
        // 191, 255. The max keeps a 1-row box from dividing by zero; that row takes a.
        return a + (b - a) * i / Math.max(1, n - 1);
    }

    /** A w x h image of the given colour, half transparent, laid over the page below. */
    public static GameIcon createBackground(int color, int unused, int w, int h) {
        GameIcon icon = GameIcon.createBlank(w, h);
        // Alpha 0x80 makes the image half transparent, and the mask drops any alpha already in
        // color.
        icon.getBitmap().eraseColor(0x80000000 | (color & 0xFFFFFF));
        return icon;
    }

    public static GameIcon scaleImage(GameIcon icon, int w, int h) {
        // A null icon passes through as null.
        return icon == null ? null : icon.scale(w, h);
    }

    /** Breaks text into lines no wider than w; a line break in the text always ends a line. */
    public static String[] splitText(String text, Texture font, int w) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        if (text == null) {
            text = "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int cw = font.charWidth(c);
            // The width test applies only when the line already has a character, so a character
            // wider than w still gets a line of its own. A '\n' ends the line and is not kept.
            if (c == '\n' || (lineWidth + cw > w && line.length() > 0)) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineWidth = 0;
                if (c == '\n') {
                    continue;
                }
            }
            line.append(c);
            lineWidth += cw;
        }
        // Null or empty text yields one empty line. Text ending in '\n' yields no empty last line.
        // Example: with w 20 and 8 px characters, "abcd" gives "ab" and "cd".
        if (line.length() > 0 || lines.isEmpty()) {
            lines.addElement(line.toString());
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    /** The text cut to fit one line w wide, ending in ".." when cut. */
    public static String wrapText(String text, int w, Texture font) {
        if (text == null || font.stringWidth(text) <= w) {
            return text == null ? "" : text;
        }
        int end = text.length();
        // Characters are dropped one at a time from the end until the text plus ".." fits. If even
        // ".." is too wide, the result is ".." alone.
        while (end > 0 && font.stringWidth(text.substring(0, end) + "..") > w) {
            end--;
        }
        return text.substring(0, end) + "..";
    }

    /** Appends the text to the list as lines w wide, drawn in colour. */
    public static void addWrappedText(ItemList list, String text, int w, int color) {
        // The lines are measured with the list's own font, so they break to fit how that list
        // draws them.
        String[] lines = splitText(text, list.font, w);
        for (int i = 0; i < lines.length; i++) {
            list.addTextKind(lines[i], color);
        }
    }

    public static TextAreaListItem emptyItem(int w, byte pad) {
        return emptyItem(w, pad, "暂无数据");
    }

    /** The row a list shows when it has no data. */
    public static TextAreaListItem emptyItem(int w, byte pad, String text) {
        TextAreaListItem row = new TextAreaListItem();
        row.kind = 2;
        row.padding = 6;
        row.width = w;
        SelectList area = new SelectList();
        // pad is used for both the left and the right margin.
        area.leftPad = pad;
        area.rightPad = pad;
        area.clipped = false;
        row.bindTextArea(area);
        addWrappedText(area, text, area.innerWidth, 0);
        row.bindTextArea(area);
        return row;
    }

    /** Appends the page row: the page number, 上一页 and 下一页. */
    public static void layoutList(ItemList list, int w, int pageCount, int curPage) {
        TextAreaListItem row = new TextAreaListItem();
        row.kind = 1;
        row.padding = 4;
        row.width = list.innerWidth;
        SelectList area = new SelectList();
        // The right margin scales with w: w 240 gives 6.
        area.rightPad = (byte) (w / 40);
        area.clipped = false;
        row.bindTextArea(area);
        // The page label reads "current/count" followed by two spaces, for example "2/5  ".
        area.addTextKind(curPage + "/" + pageCount + "  ", 0);
        // The previous link is added to selectableItems before the next link, so their positions
        // there are 0 and 1.
        area.selectableItems.addElement(area.addLeftText("上一页", 0x3296D4));
        area.selectableItems.addElement(area.addRightText("下一页", 0x3296D4));
        area.active = false;
        row.bindTextArea(area);
        list.appendItem(row);
        row.bindTextArea(area);
    }

    /** "yyyy-MM-dd HH:mm:ss" as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String s) {
        if (s == null) {
            return "";
        }
        // Keeps the first 16 characters and returns shorter strings unchanged: "2020-01-02
        // 03:04:05" becomes "2020-01-02 03:04".
        return s.length() > 16 ? s.substring(0, 16) : s;
    }

    /** Characters that break a request's query or are not allowed in a name or a message. */
    public static boolean containsSpecialChar(String s) {
        for (int i = 0; i < s.length(); i++) {
            // A single character from this set is enough to return true.
            if ("&=%<>\"'\\/?#+;".indexOf(s.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Display length: a character outside ASCII counts 2. */
    public static int charLength(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts by char: "ab设置" gives 1 + 1 + 2 + 2 = 6.
            n += s.charAt(i) < 128 ? 1 : 2;
        }
        return n;
    }

    /** Message text as sent, without leading and trailing blanks. */
    public static String encodeText(String s) {
        return s.trim();
    }

    public static void openUrl(MIDlet midlet, String url) {
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
            // Any failure of platformRequest is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    private static SharedPreferences unreadStore() {
        // Mode 0 is Android's private mode, so only this app reads the store.
        return ActivityHolder.getActivity().getSharedPreferences("gamecenter_unread", 0);
    }

    /** Local unread marks: message id to record id. */
    public static Hashtable loadIndexMap() {
        Hashtable map = new Hashtable();
        Iterator it = unreadStore().getAll().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            // Keys are record ids written as decimal text, and values are message ids. "next"
            // holds the counter and is skipped. If one message id sits under two records, the map
            // keeps whichever the iteration reaches last.
            if (!"next".equals(e.getKey())) {
                map.put(e.getValue(), Integer.valueOf((String) e.getKey()));
            }
        }
        return map;
    }

    public static void writeRecord(String msgid) {
        SharedPreferences store = unreadStore();
        int id = store.getInt("next", 0);
        // Record ids start at 1: on an empty store, the first record is "1" and next becomes 1.
        // The record and the counter are written in one commit.
        store.edit().putString(String.valueOf(id + 1), msgid).putInt("next", id + 1).commit();
    }

    public static void deleteServerMessage(int recordId) {
        // Only the record is removed; the counter keeps rising, so a deleted id is never used
        // again.
        unreadStore().edit().remove(String.valueOf(recordId)).commit();
    }

    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        // The separator is matched literally, not as a regex. Empty parts are kept: ("a,,b", ",")
        // gives a, "", b, and a string without the separator gives itself alone.
        while ((at = s.indexOf(sep, start)) != -1) {
            parts.addElement(s.substring(start, at));
            start = at + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }

    public static void sort(Object[] items, Comparer comparer) {
        for (int i = 1; i < items.length; i++) {
            Object item = items[i];
            int j = i - 1;
            // The comparison is strict, so equal items keep their order; the sort is stable and
            // works in place.
            while (j >= 0 && comparer.compare(items[j], item) > 0) {
                items[j + 1] = items[j];
                j--;
            }
            items[j + 1] = item;
        }
    }

    /** HMAC-SHA1 (RFC 2104) of data under key, both as UTF-8. */
    public static byte[] hmacSha1(String data, String key) {
        try {
            byte[] k = key.getBytes("UTF-8");
            if (k.length > 64) {
                // A key longer than the 64-byte block is first replaced by its 20-byte digest.
                // Shorter keys are padded with zeros in the loop below.
                k = new Sha1Digest().digest(k);
            }
            byte[] d = data.getBytes("UTF-8");
            byte[] inner = new byte[64 + d.length];
            byte[] outer = new byte[64 + 20];
            for (int i = 0; i < 64; i++) {
                byte b = i < k.length ? k[i] : 0;
                inner[i] = (byte) (b ^ 0x36);
                outer[i] = (byte) (b ^ 0x5c);
            }
            System.arraycopy(d, 0, inner, 64, d.length);
            // Inner hash of (key ^ 0x36) followed by the data; its 20-byte digest follows (key ^
            // 0x5c) in the outer hash.
            System.arraycopy(new Sha1Digest().digest(inner), 0, outer, 64, 20);
            return new Sha1Digest().digest(outer);
        } catch (IOException e) {
            // UTF-8 support is required of every Java platform, so this exception is not expected
            // to be thrown.
            throw new RuntimeException(e);
        }
    }

    /** Two lower-case hex digits a byte. */
    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The byte sign-extends when shifted, so & 0xF keeps only its high nibble: -1 (0xFF)
            // becomes "ff".
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return sb.toString();
    }

    /** {host[:port], path} of an http URL, or null. */
    public static String[] parseImageUrl(String url) {
        if (url == null || !url.startsWith("http://")) {
            return null;
        }
        int slash = url.indexOf('/', 7);
        if (slash == -1) {
            return new String[] {url.substring(7), "/"};
        }
        return new String[] {url.substring(7, slash), url.substring(slash)};
    }

    public static GameIcon loadResource(String path) {
        try {
            return GameIcon.load(path);
        } catch (IOException e) {
            // Returns null on failure, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }

    public static GameIcon cropIcon(GameIcon icon, int x, int y, int w, int h) {
        return icon.crop(x, y, w, h);
    }
}

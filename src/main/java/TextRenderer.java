/*
 * Draws game text in the phone's plain system font, small or medium, and splits text into lines
 * that fit a width. Only two objects exist: every named alias refers to either the small or the
 * medium one. drawText always paints in white and puts the caller's colour and font back
 * afterwards, so the caller's Graphics state is unchanged.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Vẽ chữ của game bằng font hệ thống của máy, chữ sáng trên nền đen
public final class TextRenderer {

	public static TextRenderer instance = new TextRenderer(Font.SIZE_SMALL);

	public static TextRenderer largeInstance = new TextRenderer(Font.SIZE_MEDIUM);

	public static TextRenderer smallFont = instance;

	public static TextRenderer largeFont = largeInstance;

	public static TextRenderer menuFont = instance;

	public static TextRenderer hudFont = instance;

	// căn lề: 0 trái, 1 phải, 2 giữa
	private static int[] anchors = { Anchor.TOP_LEFT, Anchor.TOP_RIGHT,
			Anchor.TOP_HCENTER };

	private Font font;

	private TextRenderer(int size) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
	}

	public final void drawText(Graphics g, String text, int x, int y, int align) {
		int color = g.getColor();
		Font oldFont = g.getFont();
		g.setColor(0xFFFFFF);
		g.setFont(font);
		// The align value indexes the three anchors, so any value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		g.drawString(text, x, y, anchors[align]);
		g.setFont(oldFont);
		g.setColor(color);
	}

	public final int getHeight() {
		return font.getHeight();
	}

	// Tách đoạn văn thành các dòng vừa với chiều rộng width
	public final String[] wrapText(String text, int width) {
		// Words are cut at single spaces, so a run of spaces yields empty words that keep the
		// extra spaces inside a line. An empty text returns an empty array.
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			start = end + 1;
			// A word wider than the width still goes alone on its own line, unbroken, because the
			// check needs a non-empty line. For example, if "ab cd" measures more than the width,
			// "ab" is stored and the line restarts with "cd".
			if (line.length() > 0
					&& font.stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}

package BraroTia;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/** DispInfo: what the phone reports of its display, full screen; any key returns to the menu. */
public class DispInfoCanvas extends MainCanvas {
	DispInfoCanvas(FPC fpc) {
		super(fpc);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		Display display = Display.getDisplay(fpc);
		write(g, new String[] { "Width: " + getWidth(), "Height: " + getHeight(),
				display.isColor() ? "Colour" : "Grey", "Colours: " + display.numColors(),
				"Alpha levels: " + display.numAlphaLevels(), "Double buffered: " + isDoubleBuffered(),
				"Pointer events: " + hasPointerEvents() });
	}
}

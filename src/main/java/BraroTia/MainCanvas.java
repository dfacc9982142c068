package BraroTia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen splash the program opens on. Its soft keys fire no command on a full-screen
 * canvas, so any key hands Back to the FPC, which shows mainForm.
 */
public class MainCanvas extends Canvas {
	FPC fpc;

	MainCanvas(FPC fpc) {
		this.fpc = fpc;
		FPC.loadImages("/icons/logofpc.png");
		addCommand(FPC.backCommand);
		setCommandListener(fpc);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		Image logo = fpc.getImageTexture();
		if (logo != null) g.drawImage(logo, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		write(g, new String[] { "FPC Bench No GPU", "Version " + FPC.version, FPC.year, "Press any key" });
	}

	/** Writes the lines one under another, below the logo. */
	void write(Graphics g, String[] lines) {
		int y = getHeight() / 3;
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 2, y, Graphics.TOP | Graphics.LEFT);
			y += g.getFont().getHeight();
		}
	}

	protected void keyPressed(int keyCode) {
		fpc.commandAction(FPC.backCommand, this);
	}
}

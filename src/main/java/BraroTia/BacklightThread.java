package BraroTia;

import com.nokia.mid.ui.DeviceControl;

/** Nokia only: keeps the backlight lit while the MIDlet runs, so long tests don't run on a dark screen. */
public class BacklightThread extends Thread {
	FPC fpc;

	BacklightThread(FPC fpc) {
		this.fpc = fpc;
	}

	public void run() {
		while (FPC.getInstance() == fpc) {
			DeviceControl.setLights(0, 100);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ex) { }
		}
	}
}

package BraroTia;

/** Update: the running version, and the site's jar handed to the phone to download and install. */
public class Update extends FPC {
	public static void goUpdate() {
		fill(updateForm, "Version in use: " + version + "\nDownload hands the latest version to your phone, " +
				"which downloads and installs it. Then choose Exit and start the new version.");
	}

	public static void downloadJar() {
		try {
			instance.platformRequest(NetMeter.site() + "FPC.jar");
		} catch (Exception e) {
			showError("Update: " + e);
		}
	}
}

package BraroTia;

/** Info: the program's name, version, year and site. */
public class Info extends FPC {
	public static void getInfo() {
		fill(infoForm, "FPC Bench No GPU\nVersion " + version + "\n(c) " + year + "\nwww.benchsite.example");
	}
}

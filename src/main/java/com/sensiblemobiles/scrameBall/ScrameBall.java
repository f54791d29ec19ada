package com.sensiblemobiles.scrameBall;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdsClient;

public class ScrameBall extends MIDlet {
    public static ScrameBall midlet;
    // Read from the JAD at start. A build for the Asha 501, which has no hardware back key, sets
    // is_501 so that GameCanvas adds a BACK command.
    public static boolean is_501;
    public static boolean isRFWP;
    // 1 while MainMenu is painted, 2 while GameCanvas is, so GameCanvas knows whose action the
    // overlay reports.
    public int fulladSkipAction;
    private MainMenu mainMenu;

    public ScrameBall() {
        midlet = this;
    }

    protected void startApp() {
        if (mainMenu == null) {
            is_501 = "true".equals(getAppProperty("is_501"));
            isRFWP = "true".equals(getAppProperty("isRFWP"));
            mainMenu = new MainMenu();
            AdsClient.checkStatus(this);
        }
        callMainCanvas();
    }

    public void callMainCanvas() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}

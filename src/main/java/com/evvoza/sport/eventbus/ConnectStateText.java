package com.evvoza.sport.eventbus;

/**
 * Carries a connection state text for the device page to show.
 */
public class ConnectStateText {
    private String text;

    public ConnectStateText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

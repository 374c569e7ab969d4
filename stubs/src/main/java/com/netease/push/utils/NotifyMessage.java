// Stand-in for the push client's message: a title and a text.
package com.netease.push.utils;

public class NotifyMessage {
    public final String title;
    public final String text;

    public NotifyMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + title + ", text=" + text + "}";
    }
}

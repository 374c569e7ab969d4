/*
 * Static, so the value is shared across the process and stays null until a first token arrives.
 */
package com.netease.messiah;

/**
 * The game's push state: DevId is the newest token that PushReceiver was given.
 */
public class Push {
    public static String DevId;
}

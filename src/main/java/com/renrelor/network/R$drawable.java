package com.renrelor.network;

/**
 * Generated drawable ids; values are assigned by the resource build.
 */
public final class R$drawable {
public static int ic_launcher=0x7f020000;
}

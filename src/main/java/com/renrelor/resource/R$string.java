package com.renrelor.resource;

/**
 * Generated string ids; values are assigned by the resource build.
 */
public final class R$string {
public static int app_name=0x7f030000;
}

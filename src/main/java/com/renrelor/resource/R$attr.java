package com.renrelor.resource;

/**
 * Generated resource holder with no attribute ids; regenerate rather than edit.
 */
public final class R$attr {
}

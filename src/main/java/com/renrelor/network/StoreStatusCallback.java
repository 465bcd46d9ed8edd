package com.renrelor.network;

/**
 * Marks a caller that wants a download kept in the resource store; a stored request holds it.
 */
public interface StoreStatusCallback {
}

package com.renrelor.network;

/** automatically generated: don't edit manually */
public final class R {
}

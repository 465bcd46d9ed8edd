package com.renrelor.resource;

/** automatically generated: don't edit manually */
public final class R {
}

package com.renrelor.network;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;

/**
 * Signs a request (headers) from its parameters before it is sent.
 */
public interface AuthType {

    /**
     * Adds headers computed from params; throws when the key, the encoding or the digest algorithm
     * cannot be used.
     */
    void signRequest(HttpRequest request, List<NameValuePair> params)
            throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException;
}

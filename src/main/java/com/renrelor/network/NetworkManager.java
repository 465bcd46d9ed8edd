/*
 * Runs every AbstractHttpRequest of the process on one lazily made singleton. requestAsync queues
 * the request on a fixed pool of three threads. execute then either answers it from an in-memory
 * map or sends it, retrying I/O failures, and reports to the request's onComplete or onFailure on
 * that pool thread. send builds a GET or POST from the NameValuePair entries of the cache key list
 * and lets the request add headers. It returns the body as a String, or as the target File when
 * one is set. The map and the HttpClient are shared by all pool threads.
 */
package com.renrelor.network;

import com.renrelor.exception.BaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Runs AbstractHttpRequests on a small pool of "ConnectTask #n" threads with one HttpClient.
 */
public class NetworkManager {

    private static NetworkManager instance;

    private final ExecutorService executor;
    private final HttpClient httpClient;
    /**
     * Holds results per cache key for the life of the process, for requests with shouldCache set.
     * It is synchronized because several pool threads read and write it. Nothing here removes
     * entries.
     */
    private final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());

    private NetworkManager() {
        executor = Executors.newFixedThreadPool(3, new ConnectThreadFactory(this));
        httpClient = HttpClients.createDefault();
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    /**
     * Returns at once. The request's callbacks run later on a pool thread, not on the caller's
     * thread.
     */
    public void requestAsync(final AbstractHttpRequest<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    void execute(AbstractHttpRequest<?> request) {
        String key = request.uri + "?" + request.cacheKeyParameters;
        if (request.shouldCache && cache.containsKey(key)) {
            request.onComplete(cache.get(key));
            return;
        }
        // Tries retryTimes + 1 times in all on IOException. With retryTimes 2 the checks see
        // attempt 0, 1, 2, and only the third failure (2 >= 2) is reported. A BaseException, such
        // as a non-2xx status, is reported at once.
        int attempt = 0;
        while (true) {
            try {
                Object result = send(request);
                // A failed call is not cached, so a later request with the same key sends again.
                if (request.shouldCache)
                    cache.put(key, result);
                request.onComplete(result);
                return;
            } catch (IOException e) {
                if (attempt++ >= request.retryTimes) {
                    request.onFailure(new BaseException(e));
                    return;
                }
            } catch (BaseException e) {
                request.onFailure(e);
                return;
            }
        }
    }

    private Object send(AbstractHttpRequest<?> request) throws IOException, BaseException {
        // Only NameValuePair entries become parameters; other objects count only toward the key.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (request.cacheKeyParameters != null)
            for (Object o : request.cacheKeyParameters)
                if (o instanceof NameValuePair)
                    params.add((NameValuePair) o);

        HttpUriRequest httpRequest;
        if (request.method == AbstractHttpRequest.POST) {
            HttpPost post = new HttpPost(request.uri);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            httpRequest = post;
        } else if (params.isEmpty()) {
            httpRequest = new HttpGet(request.uri);
        } else {
            String query = URLEncodedUtils.format(params, "UTF-8");
            httpRequest = new HttpGet(URI.create(request.uri + (request.uri.getRawQuery() == null ? "?" : "&") + query));
        }
        // Called once the url and body are final, so headers added here, such as a signature, go
        // onto the request actually sent.
        request.processReadyRequest(httpRequest);

        HttpResponse response = httpClient.execute(httpRequest);
        HttpEntity entity = response.getEntity();
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            // Consumes the body before throwing so the HttpClient can reuse the connection.
            EntityUtils.consumeQuietly(entity);
            throw new BaseException(status, "HTTP " + status + " " + request.uri);
        }
        if (request.targetFile == null)
            return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");

        // Written to a temporary file first, so a broken download never stands as the target.
        File target = request.targetFile;
        if (target.getParentFile() != null)
            target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        InputStream in = entity.getContent();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            out.close();
            in.close();
        }
        // renameTo returns false instead of throwing. This IOException makes the failure count
        // toward the retries.
        if (!part.renameTo(target))
            throw new IOException("cannot store " + target);
        return target;
    }
}

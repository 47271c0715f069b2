package com.valdelio.ebooksystem;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JVM-wide guard for tests: HTTP(S) to loopback goes direct; anything else (e.g. an analytics SDK
 * phoning home) is sent to a dead proxy on 127.0.0.1:1, so it fails locally and is recorded.
 */
public final class LoopbackOnlyProxySelector extends ProxySelector {
    public static final List<URI> BLOCKED = new CopyOnWriteArrayList<>();
    private static final Proxy DEAD = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1));

    public static synchronized void install() {
        if (!(ProxySelector.getDefault() instanceof LoopbackOnlyProxySelector)) {
            ProxySelector.setDefault(new LoopbackOnlyProxySelector());
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        if (host != null && (host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]"))) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        BLOCKED.add(uri);
        return Collections.singletonList(DEAD);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}

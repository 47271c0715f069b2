/*
 * Helps the HTTP client. formatUrl turns api-domain urls into relative paths. The two OkHttp
 * interceptors share one private preferences file named "cookies": ReceivedCookiesInterceptor
 * stores name/value pairs from Set-Cookie headers in it, and SentCookiesInterceptor joins them
 * into a Cookie header on each request it intercepts. The store is keyed by cookie name, so a
 * later Set-Cookie with the same name replaces the earlier value.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Def;

import java.io.IOException;
import java.util.Map;

public class WebUtil {
    private static final String COOKIES = "cookies";

    /**
     * 把接口域名下的完整 url 变成相对路径（可重复调用）
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        // For example, Def.DOMAIN_API followed by "/index.php?tab=1" becomes "index.php?tab=1". A
        // url on any other host keeps its whole text.
        if (url.startsWith(Def.DOMAIN_API)) {
            url = url.substring(Def.DOMAIN_API.length());
        }
        // This is a loop, so "//a" also becomes "a". A result with no leading slash passes through
        // a second call unchanged.
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return url;
    }

    private static SharedPreferences cookies() {
        return App.getInstance().getSharedPreferences(COOKIES, Context.MODE_PRIVATE);
    }

    /**
     * 请求时带上保存的 cookie
     */
    public static class SentCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            StringBuilder cookie = new StringBuilder();
            // Pairs are joined as "a=1; b=2" in the map's iteration order. The separator goes only
            // between entries.
            for (Map.Entry<String, ?> entry : cookies().getAll().entrySet()) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(entry.getKey()).append('=').append(entry.getValue());
            }
            // When nothing is stored, no Cookie header is added at all.
            if (cookie.length() > 0) {
                builder.addHeader("Cookie", cookie.toString());
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * 保存响应里的 cookie
     */
    public static class ReceivedCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request is sent first; the cookies are read from the response that comes back.
            Response response = chain.proceed(chain.request());
            SharedPreferences.Editor editor = cookies().edit();
            for (String header : response.headers("Set-Cookie")) {
                // Only the name=value part before the first ';' is kept, so "sid=abc; Path=/"
                // stores sid with value abc. indexOf finds the first '=', so "k=a=b" stores the
                // value "a=b".
                String pair = header.split(";", 2)[0];
                int eq = pair.indexOf('=');
                // eq > 0 skips parts that have no '=' or an empty name.
                if (eq > 0) {
                    editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            // commit writes synchronously before the response is returned, so the next request
            // already sees the new cookies.
            editor.commit();
            return response;
        }
    }
}

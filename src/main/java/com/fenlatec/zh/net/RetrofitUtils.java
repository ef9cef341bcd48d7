/*
 * Builds the Retrofit and OkHttp setup used for API calls. getRetrofitBuilder wraps a newly built
 * OkHttp client with a Gson converter and the RxJava 2 call adapter. The client has 20-second
 * timeouts, a fixed chain of interceptors and a TLS socket factory based on the platform's default
 * trust manager. The last interceptor, toServer, can send every request to a server named in a
 * system property.
 */
package com.fenlatec.zh.net;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.fenlatec.zh.app.LBApplication;

import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    /**
     * In milliseconds, so connect, read and write each wait up to 20 seconds.
     */
    private static final long DEFAULT_TIMEOUT = 20000;

    public static Retrofit.Builder getRetrofitBuilder(String baseUrl) {
        // serializeNulls writes null fields as JSON null instead of dropping them, and the date
        // pattern applies to Date fields both when encoding and decoding.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        // Each call builds a new client with its own connection pool, so separate builders share
        // no connections.
        OkHttpClient okHttpClient = getOkHttpClientBuilder().build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        // Interceptors run in the order added: common parameters, headers, logging, then toServer,
        // so the log shows each request with its original host before any rewrite. Interceptors a
        // caller adds to the returned builder run after toServer.
        return new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new CommonParameterInterceptor())
                .addInterceptor(getHttpHeaderInterceptor())
                .addInterceptor(getHttpLoggingInterceptor())
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .sslSocketFactory(createSSLSocketFactory(), createTrustManager());
    }

    /**
     * The system property fenlatec.server (e.g. http://127.0.0.1:8080) sends every request to that
     * server instead, with the same path and query (the own host goes along as X-Forwarded-Host);
     * unset, each request keeps its own host.
     */
    private static Request toServer(Request request) {
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client; a malformed value makes HttpUrl.get throw
        // IllegalArgumentException and fail that call.
        String server = System.getProperty("fenlatec.server");
        if (server == null) {
            return request;
        }
        // A value without a port takes its scheme's default, so an http value gives port 80 and an
        // https value gives 443, while the original path and query are kept.
        HttpUrl to = HttpUrl.get(server);
        // header replaces any X-Forwarded-Host already on the request instead of adding a second
        // one.
        return request.newBuilder().header("X-Forwarded-Host", request.url().host()).url(request.url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
    }

    private static HttpHeaderInterceptor getHttpHeaderInterceptor() {
        Map<String, String> heads = new HashMap<>();
        heads.put("Content-Type", "application/json");
        heads.put("User-Agent", getUserAgent());
        return new HttpHeaderInterceptor(heads);
    }

    private static String getUserAgent() {
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists only from API 17, so older devices and any
        // failure fall back to the http.agent system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(LBApplication.instance().getApplicationContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            // Any failure is swallowed and gives null, which OkHttp's sslSocketFactory rejects
            // with a NullPointerException while the client builder is being set up.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    // Uses the platform's default trust store
    private static X509TrustManager createTrustManager() {
        X509TrustManager x509TrustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default certificates; the first
            // X509TrustManager found is returned, or null if there is none or an exception occurs.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        return x509TrustManager;
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    // Skip lines that do not decode to readable text (e.g. binary bodies)
                    String text = URLDecoder.decode(message, "utf-8");
                    if (text.contains("\uFFFD")) {
                        return;
                    } else {
                        Log.d("HttpLog", message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("HttpLog", e.getMessage());
                }
            }
        });
        // Debuggable builds log headers and full request and response bodies for every call at
        // BODY level; other builds log nothing.
        boolean debuggable = (LBApplication.instance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

}

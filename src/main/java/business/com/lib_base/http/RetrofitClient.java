/*
 * Lazily builds one Retrofit with an OkHttp client, a Gson converter and an RxJava call adapter,
 * then creates service interfaces from it. url joins URLRoot.API_PATH with a path for endpoints
 * that take a full address.
 */
package business.com.lib_base.http;

import java.util.concurrent.TimeUnit;

import business.com.commonutils.global.URLRoot;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局唯一的 Retrofit；接口都用 @Url 传完整地址（URLRoot.API_PATH + 路径）
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires a base URL even when calls pass full addresses, and it rejects one
            // whose path does not end in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLRoot.API_PATH)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        // Each call returns a new proxy for the interface, all sharing this Retrofit and its
        // OkHttp client.
        return getRetrofit().create(service);
    }

    /**
     * 完整请求地址
     */
    public static String url(String path) {
        return URLRoot.API_PATH + path;
    }
}

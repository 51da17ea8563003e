/*
 * Static entry point for the network layer. `initialize` stores the Application on the
 * RequestManager singleton and returns an empty Initializer. `fetch` and `prepare` each start a
 * GET or POST builder on a fresh HttpRequest. RequestManager builds its Volley requester once,
 * from the Application stored at that moment, so `initialize` needs to be called before the first
 * request is dispatched through it.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.NetworkOptions;
import com.obraren.tool.network.core.RequestManager;

import unnamed.HttpRequest;
import unnamed.RequestBuilder;
import unnamed.RequestExecutor;

public class NetworkClient {

    /**
     * Each call makes a new HttpRequest, so builders returned by `fetch` and `prepare` share no
     * client instance.
     */
    private static RequestExecutor createClient() {
        HttpRequest client = new HttpRequest();
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return client;
    }

    public static RequestBuilder fetch(String url){
        RequestBuilder fetch = createClient().get(url);
        if(android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
        return fetch;
    }

    public static RequestBuilder prepare(String url){
        RequestBuilder prepare = createClient().post(url);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prepare;
    }

    /**
     * Calling this again replaces the stored Application, but a requester that RequestManager has
     * already created keeps the one it was built with.
     */
    public static NetworkOptions.Initializer initialize(Application application){
        RequestManager.getInstance().setApplication(application);
        return new NetworkOptions.Initializer();
    }

}

/*
 * Process-wide dispatcher that hands each request and its callback to a Requester. By default that
 * is one VolleyRequester, created lazily from the stored Application. The single instance lives in
 * a holder class, so it is built on the first `getInstance` call with class-initialization thread
 * safety. `setApplication` must come before the first default dispatch, because the cached
 * requester is never rebuilt.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequester;

import unnamed.NetRequest2;
import unnamed.NetTask;

public class RequestManager {

    /**
     * Set by `setApplication`; read only when the default requester is first created.
     */
    private Application application;

    private Requester requester;

    public static RequestManager getInstance() {
        RequestManager requestManager = SingletonHolder.INSTANCE;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestManager;
    }

    /**
     * Builds the VolleyRequester on first use; every later call returns that same object, even if
     * the Application has since been replaced.
     */
    private Requester getOrCreateRequester() {
        if (requester == null) {
            requester = new VolleyRequester(application);
        }
        Requester requester1 = requester;
        if(android.os.Build.BRAND.equals("noah") && (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return requester1;
    }

    /**
     * Passes null to `executeWith`, which selects the lazily created default requester.
     */
    public <T> NetTask execute(NetRequest2 request2, IResponse<T> callback) {
        NetTask netTask = executeWith(null, request2, callback);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return netTask;
    }

    /**
     * A non-null requester is used as given and leaves the cached default untouched. The returned
     * NetTask is whatever `send` returns, which for VolleyRequester is the requester itself.
     */
    public <T> NetTask executeWith(Requester requester, NetRequest2 request2, IResponse<T> callback) {
        if (requester == null) {
            requester = getOrCreateRequester();
        }
        NetTask netTask = requester.send(request2, callback);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return netTask;
    }

    public void setApplication(Application ctx) {
        this.application = ctx;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * `getInstance` call.
     */
    private static class SingletonHolder{
        private static final RequestManager INSTANCE = new RequestManager();
    }

    /**
     * Private, so `getInstance` is the only way to obtain the manager.
     */
    private RequestManager(){
    }

}

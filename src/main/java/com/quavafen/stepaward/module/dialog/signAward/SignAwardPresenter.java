/*
 * Turns sign-award network responses into calls on SignAwardView. loadSignInAd sends the
 * double-award request at rate 3; on success, fastjson parses the JSON into a SignInShowAdBean for
 * showSignInAd. loadDoubleAwardInfo sends the sign-award request and calls showDoubleAwardFailed
 * on any non-null response. Each callback checks the inherited mView for null, so a response
 * handled with no view attached does nothing. Failures of either request are never reported to the
 * view.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.ContentFetcher;

public class SignAwardPresenter extends BasePresenter<SignAwardView> implements ContentFetcher {
    private static final String TAG = StringLookup.lookup("");

    /**
     * Created in the constructor from the same Context; both load methods route their requests
     * through it.
     */
    private final SignAwardNetController netController;

    public SignAwardPresenter(Context context, SignAwardView view) {
        super(context,view);
        netController = new SignAwardNetController(context);
    }

    /**
     * isDouble travels unchanged from loadSignInAd through the success lambda to the view; a null
     * response or a missing view skips parsing entirely.
     */
    private void handleSignInResult(boolean isDouble, JSONObject info) {
        if (info != null && mView != null) {
            SignInShowAdBean showAdBean = JSON.parseObject(info.toString(), SignInShowAdBean.class);
            mView.showSignInAd(showAdBean,isDouble);
        }
        for(int a = 0; a < 10; a++ ){}
    }

    /**
     * The response contents are not inspected: any non-null response leads to
     * showDoubleAwardFailed, and a null response leads to no view call.
     */
    private void handleDoubleAwardResult(JSONObject info) {
        if (info != null) {
            if (mView != null) {
                mView.showDoubleAwardFailed();
            }
        }
        if(Math.floorDiv( 12 , 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void loadSignInAd(boolean isDouble) {
        if (netController == null) {
            for(int a = 0; a < 10; a++ ){}
            return;
        }

        // The rate argument is fixed at 3, and the error listener ignores the error, so the view
        // hears nothing when this request fails.
        netController.requestDoubleAwardInfo(3,
                response -> handleSignInResult(isDouble, response), error -> {
                    if(Math.floorDiv( 12 , 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                });

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void destroy() {
        if ((64*1024*1024) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void pause() {
        for(int a = 0; a < 10; a++ ){}
    }

    @Override
    public void resume() {
        if(Math.floorDiv( 12 , 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void loadDoubleAwardInfo() {
        if (netController == null) {
            if(Math.floorDiv( 12 , 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The error listener prints the stack trace and reads the message without using it, so the
        // view is not told of the failure.
        netController.requestSignAwardInfo(response -> handleDoubleAwardResult(response), error -> {
            error.printStackTrace();
            error.getMessage();
            if(Math.floorDiv( 12 , 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        });
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}

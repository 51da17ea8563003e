/*
 * Sends every IAdListener2 event first to one replaceable delegate and then to each entry of a
 * listener list, in list order, so several observers can follow one ad. A null delegate, a null
 * list and null list entries are skipped. The two IAdListener2-only events, onAdExtraReward and
 * onAdShowFailed(ErrorInfo), reach a target only if it implements IAdListener2, while plain
 * IAdListener targets get just the base events. The no-argument show failure is turned into an
 * ErrorInfo and sent through the ErrorInfo overload, so both overloads share one dispatch path.
 */
package com.xm.ark.adcore.ad.listener;

import android.os.Build;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

import java.util.List;

/**
 * 组合广告回调：每个回调先转发给单个监听器，再依次转发给监听器列表中的非空监听器
 */
public class CompositeAdListener implements IAdListener2 {

    /**
     * Gets each event before the list does; setDelegate can replace it, and it may be null.
     */
    private IAdListener delegate;
    /**
     * Points at the caller's own list, not a copy, so entries the caller adds or removes later
     * change who is notified; it may be null.
     */
    private final List<IAdListener> listeners;

    /**
     * Neither argument is checked, and either may be null.
     */
    public CompositeAdListener(IAdListener singleListener, List<IAdListener> listenerList) {
        this.delegate = singleListener;
        listeners = listenerList;
    }


    /**
     * Takes effect from the next event on; the list is untouched, so a listener that is both the
     * delegate and a list entry is notified twice.
     */
    public void setDelegate(IAdListener delegate) {
        this.delegate = delegate;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * If the delegate throws, the exception leaves this method before any list entry is notified;
     * every dispatch method here has the same order.
     */
    @Override
    public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Targets that implement only IAdListener do not get this event; placeholderBean is passed on
     * unchanged, even when null.
     */
    @Override
    public void onAdExtraReward(PlaceholderBean placeholderBean) {
        if (delegate != null) {
            if (delegate instanceof IAdListener2) {
                ((IAdListener2) delegate).onAdExtraReward(placeholderBean);
            }
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdExtraReward(placeholderBean);
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdFailed(String s) {
        if (delegate != null) {
            delegate.onAdFailed(s);
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(s);
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) {
            delegate.onAdShowed();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Wraps the bare failure into an ErrorInfo with code -500 and passes it to the overload below.
     * That overload calls the targets' no-argument method, not this one, so control does not loop
     * back here.
     */
    @Override
    public void onAdShowFailed() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        this.onAdShowFailed(errorInfo);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A target that implements IAdListener2 gets the ErrorInfo overload first and then the
     * no-argument overload, so one failure reaches it twice. For example, a DefaultAdListener
     * delegate sees onAdShowFailed(errorInfo) and then onAdShowFailed().
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (delegate != null) {
            if (delegate instanceof IAdListener2) {
                ((IAdListener2) delegate).onAdShowFailed(errorInfo);
            }

            if (delegate != null) {
                delegate.onAdShowFailed();
            }
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }
                    // Runs for every non-null entry, whether or not the entry got the ErrorInfo
                    // call above.
                    listener.onAdShowFailed();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) {
            delegate.onRewardFinish();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) {
            delegate.onSkippedVideo();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (delegate != null) {
            delegate.onStimulateSuccess();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) {
            delegate.onVideoFinish();
        }

        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}

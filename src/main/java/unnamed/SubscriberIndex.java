/*
 * Index entry for one EventBus subscriber class, linked to another entry through getSuperIndex.
 */
package unnamed;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberIndex {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getMethodInfos();

    SubscriberIndex getSuperIndex();
}

/*
 * Drives runWithRetry with three lambdas that record into calls: the first request, the retry
 * notice, and the second request. The second request throws for as many attempts as run() is told.
 * The scope uses the unconfined dispatcher, so the work starts on the test thread and the
 * assertions can follow the call directly.
 */
package com.quavafen.stepaward.business.retry;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.PrefsCache;

/**
 * The retry dispatcher: the first request, then the second one retried up to five times (each further
 * attempt told how many failed); nothing runs while the cached value is the marker (hidden: empty).
 */
@RunWith(RobolectricTestRunner.class)
public class RetryDispatcherTest {

    private final List<String> calls = new ArrayList<>();
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());

    @After
    public void tearDown() {
        // Resets the shared cached value after each test, so the next test starts from the marker
        // state.
        PrefsCache.setCachedString("");
    }

    private void run(int failures) {
        // A one-element array, because the lambda cannot reassign a captured local but can change
        // an array element.
        int[] attempts = {0};
        RetryDispatcher.runWithRetry(() -> {
            calls.add("first");
            return Unit.INSTANCE;
        }, failed -> {
            calls.add("retry " + failed);
            return Unit.INSTANCE;
        }, () -> {
            // Pre-increment: with failures = 2, attempts 1 and 2 throw and attempt 3 records
            // "second".
            if (++attempts[0] <= failures) {
                throw new IllegalStateException("no answer");
            }
            calls.add("second");
            return Unit.INSTANCE;
        }, scope);
    }

    @Test
    public void secondRequestIsRetriedUntilItSucceedsOrFiveAttemptsFailed() {
        PrefsCache.setCachedString("channel");
        run(2);
        // First request, then a retry notice after each of the two failures (1, then 2), then the
        // successful third attempt.
        assertEquals("[first, retry 1, retry 2, second]", calls.toString());

        calls.clear();
        // With 9 failures every one of the five attempts throws; the notices stop at 4, since no
        // retry follows the fifth failure, and "second" is never recorded.
        run(9);
        assertEquals("[first, retry 1, retry 2, retry 3, retry 4]", calls.toString());
    }

    @Test
    public void nothingRunsWhileTheCachedValueIsTheMarker() {
        // Set explicitly rather than relying on tearDown, so the test does not depend on the order
        // tests run in.
        PrefsCache.setCachedString("");
        run(0);
        assertEquals("[]", calls.toString());
    }
}

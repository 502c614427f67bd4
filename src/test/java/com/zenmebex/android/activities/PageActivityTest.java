/*
 * Runs the page screen under Robolectric against the real providers. setUp stores gathering 7 as
 * the active gathering and writes feature 12 with a page body and feature 13 without one. Each
 * test starts the screen for one feature, waits for its tracking log, then checks the title, the
 * WebView content and the single view event; the first test also checks that web history survives
 * recreation.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit() writes synchronously, so the activity reads gathering 7 as soon as it starts.
        context.getSharedPreferences(FeatureActivity.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putLong(FeatureActivity.ACTIVE_GATHERING_ID, 7).commit();
        ContentResolver resolver = context.getContentResolver();
        ContentValues feature = new ContentValues();
        feature.put("_id", 12);
        feature.put("label", "Venue");
        resolver.insert(FeatureProvider.getContentUri(7), feature);
        // The same ContentValues is reused, and putting _id and label again replaces both values,
        // so the second insert is feature 13, which has no page.
        feature.put("_id", 13);
        feature.put("label", "Empty");
        resolver.insert(FeatureProvider.getContentUri(7), feature);
        ContentValues page = new ContentValues();
        page.put("feature_id", 12);
        page.put("body", "<p>Hall B</p>");
        resolver.insert(PageProvider.getContentUri(7), page);
    }

    /**
     * setup() drives the activity through create, start and resume. The loop then idles the main
     * looper until a tracking log appears, for at most 500 rounds of 10 ms (about five seconds),
     * so a view that is never tracked ends in a failed assertion rather than a hang.
     */
    private ActivityController<PageActivity> start(long featureId) throws InterruptedException {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(
            PageActivity.class, new Intent(context, PageActivity.class).putExtra("feature_id", featureId)).setup();
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(FeatureActivity.TRACKING_TAG).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return controller;
    }

    private static WebView body(PageActivity activity) {
        return activity.findViewById(R.id.page_body);
    }

    @Test
    public void showsAndTracksTheFeaturePage() throws InterruptedException {
        ActivityController<PageActivity> controller = start(12);
        PageActivity activity = controller.get();
        assertEquals("Venue", activity.getTitle().toString());
        assertEquals("<p>Hall B</p>", shadowOf(body(activity)).getLastLoadDataWithBaseURL().data);
        // Exactly one tracking line, whose path carries gathering 7 and feature 12.
        assertEquals(List.of("screen=pages/show title=Venue path=/apps/2440/gatherings/7/pages/12"),
            ShadowLog.getLogsForTag(FeatureActivity.TRACKING_TAG).stream().map(log -> log.msg).toList());

        shadowOf(body(activity)).pushEntryToHistory("https://example.org/hall");
        // recreate() destroys and rebuilds the activity, so the check below needs the WebView's
        // history to be saved and restored across it.
        controller.recreate();
        assertEquals("https://example.org/hall", body(controller.get()).copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void leavesAFeatureWithoutPageBlankAndStillTracksIt() throws InterruptedException {
        PageActivity activity = start(13).get();
        assertEquals("Empty", activity.getTitle().toString());
        // With no page row nothing is loaded into the WebView, yet the view is still tracked once.
        assertNull(shadowOf(body(activity)).getLastLoadDataWithBaseURL());
        assertEquals(1, ShadowLog.getLogsForTag(FeatureActivity.TRACKING_TAG).size());
    }
}

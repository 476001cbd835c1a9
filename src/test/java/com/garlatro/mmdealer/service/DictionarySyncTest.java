/*
 * Seeds the cate dictionary on the backend, launches StartActivity and runs the StoreService it
 * asked for by hand. Afterwards, the stored version of t_device must equal the one putDictionary
 * returned, and the rows must be readable by id and under parent 0. A second round drops one row
 * and publishes a new version. Syncing again must leave one row, so a changed version replaces the
 * table rather than adding to it.
 */
package com.garlatro.mmdealer.service;

import android.content.Intent;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.activity.main.StartActivity;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.dao.help.VersionOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start syncs the local dictionary database from common/getDatabase, one table after another,
 * replacing a table only when the server's version differs from the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionarySyncTest {

    /**
     * parentid 0 puts every row under parent 0, which is what getEntityList(0) counts.
     */
    private static Map<String, Object> device(int id, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("parentid", 0);
        row.put("name", name);
        return row;
    }

    /** Runs the sync that StartActivity starts, as the service would on its worker thread. */
    private static void runStartSync() {
        // Robolectric records started services instead of running them; the loop skips recorded
        // starts of other services until it reaches StoreService.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent != null && !StoreService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // onHandleIntent is called directly on the test thread, in place of the service's worker
        // thread.
        Robolectric.buildIntentService(StoreService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void startFillsTheDeviceTableAndRecordsItsVersion() throws Exception {
        BackendServer server = Backend.start();
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(device(1, "挖掘机"));
        rows.add(device(2, "起重机"));
        // putDictionary returns the version that the sync should store for t_device.
        int version = server.putDictionary("cate", rows);

        Robolectric.buildActivity(StartActivity.class).setup();
        runStartSync();
        VersionOpenHelper versions = VersionOpenHelper.getInstance(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> versions.getTableVersion("t_device") == version);
        DeviceOpenHelper devices = new DeviceOpenHelper(RuntimeEnvironment.getApplication());
        assertEquals("挖掘机", devices.getEntityById("1").getName());
        assertEquals(2, devices.getEntityList(0).size());

        // Dropping 起重机 and publishing again gives a new version with one row; a count still at 2
        // would mean old rows were kept.
        rows.remove(1);
        int next = server.putDictionary("cate", rows);
        Robolectric.buildActivity(StartActivity.class).setup();
        runStartSync();
        Backend.waitFor(() -> versions.getTableVersion("t_device") == next);
        assertEquals(1, new DeviceOpenHelper(RuntimeEnvironment.getApplication()).getEntityList(0).size());
    }
}

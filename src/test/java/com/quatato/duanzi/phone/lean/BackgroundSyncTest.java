/*
 * Starts the local news server and creates DownloadService. It waits until the first pass has
 * filled the duanzi table, then checks what reached the cloud store.
 */
package com.quatato.duanzi.phone.lean;

import static org.junit.Assert.assertEquals;

import com.avos.avoscloud.AVObject;
import com.quatato.duanzi.phone.Host;

import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

	@Test
	public void aTickStoresTheFetchedJokesInTheCloudStore() throws Exception {
		NewsServer.start(Host.NEWS);
		ServiceController<DownloadService> sync = Robolectric.buildService(DownloadService.class).create();
		Host.synced(LeanSave.NEWS_DUANZI_TABLE);
		// Gives the rest of the pass 300 ms of looper time before the service is destroyed and the
		// tables are read.
		Host.run(300);
		sync.destroy();
		List<AVObject> jokes = Host.cloud(LeanSave.NEIHAI_DUANZI_TABLE);
		// With Host.NEWS as data, one pass stores two jokes and a single duanzi row whose tid is
		// D1.
		assertEquals(2, jokes.size());
		List<AVObject> duanzi = Host.cloud(LeanSave.NEWS_DUANZI_TABLE);
		assertEquals(1, duanzi.size());
		assertEquals("D1", duanzi.get(0).getString("tid"));
	}
}

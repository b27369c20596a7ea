/*
 * Drives the DownloadService handler by hand, setting count before each message, to check which
 * cloud tables each tick fills.
 */
package com.quatato.duanzi.phone.lean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatato.duanzi.phone.Host;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/** What the worker loop does on its n-th tick, then waits until the given tables are synced. */
	private static void tick(DownloadService service, int n, String... synced) throws Exception {
		// count chooses the work of the tick. The service is built with get() rather than
		// create(), so only these hand-sent messages run.
		service.count = n;
		service.handler.sendEmptyMessage(0);
		for (String table : synced) {
			assertEquals(table, false, Host.synced(table).isEmpty());
		}
		Host.run(300);
	}

	@Test
	public void eachTickSyncsTheTablesThatItsCountCallsFor() throws Exception {
		NewsServer.start(Host.NEWS);
		DownloadService service = Robolectric.buildService(DownloadService.class).get();

		tick(service, 2, LeanSave.NEIHAI_DUANZI_TABLE, LeanSave.NEWS_DUANZI_TABLE, LeanSave.NEWS_TOUTIAO_TABLE,
				LeanSave.NEWS_YULE_TABLE);
		// Count 2 fills four tables but leaves NEWS_TUIJIAN_TABLE and NEWS_QINGSONG_TABLE empty.
		// Count 1 then adds NEWS_TUIJIAN_TABLE only.
		assertTrue(Host.cloud(LeanSave.NEWS_TUIJIAN_TABLE).isEmpty());
		assertTrue(Host.cloud(LeanSave.NEWS_QINGSONG_TABLE).isEmpty());

		tick(service, 1, LeanSave.NEWS_TUIJIAN_TABLE);
		assertTrue(Host.cloud(LeanSave.NEWS_QINGSONG_TABLE).isEmpty());
		assertTrue(Host.cloud(LeanSave.NEWS_DAYVOICE_TABLE).isEmpty());

		tick(service, 30, LeanSave.NEWS_QINGSONG_TABLE, LeanSave.NEWS_DAYVOICE_TABLE);
		// A tick at count 30 fills the last two tables and leaves count at 0.
		assertEquals(0, service.count);
	}
}

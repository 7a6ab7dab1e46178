/*
 * Checks the timetable screen against the local server. A station name lists the matching
 * stations, and a station lists its line and directions. A direction opens its timetable page in a
 * viewer, and an unknown name shows the server's message.
 */
package obralio.com;

import static obralio.com.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import Adapter.TextItem;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JikokuhyouTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Before
	public void clearHistory() {
		new File("/data/data/obralio.com/text1.txt").delete();
	}

	/**
	 * Opens the screen from ObraLio's menu and checks that the search button is disabled while no
	 * name is typed.
	 */
	private static Jikokuhyou open(String name) {
		ObraLio a = launch();
		shadowOf(a).clickMenuItem(android.view.Menu.FIRST + 1);
		Jikokuhyou j = next(a, Jikokuhyou.class).get();
		assertFalse(j.時刻表検索.isEnabled());
		j.駅名.setText(name);
		j.時刻表検索.performClick();
		return j;
	}

	/**
	 * Each load replaces the list's adapter, so a new adapter means the background load has
	 * finished; -1 taps nothing and only waits for the search already started.
	 */
	private static TextItem tapAndWait(Jikokuhyou j, int position) {
		ListAdapter before = j.listview.getAdapter();
		if (position >= 0) {
			shadowOf(j.listview).performItemClick(position);
		}
		waitFor(() -> j.listview.getAdapter() != before);
		return (TextItem) j.listview.getAdapter().getItem(0);
	}

	@Test
	public void aNameListsStationsThenLinesThenOpensTheTimetable() {
		Jikokuhyou j = open("中野");
		assertEquals("「中野」の駅の選択", tapAndWait(j, -1).getText3());
		// A header row plus 中野 and 東中野, the stations whose names contain 中野.
		assertEquals(3, j.listview.getCount());
		TextItem station = (TextItem) j.listview.getAdapter().getItem(2);
		assertEquals("東中野", station.getText1());
		// Rows are the header, the line, then one row for each end of the line other than the
		// station itself, so row 3 is the 千葉 direction.
		assertEquals("東中野駅 路線の選択", tapAndWait(j, 2).getText3());
		assertEquals("JR中央・総武線各駅停車", ((TextItem) j.listview.getAdapter().getItem(1)).getText3());
		TextItem line = (TextItem) j.listview.getAdapter().getItem(3);
		assertEquals("千葉方面", line.getText1());
		shadowOf(j.listview).performItemClick(3);
		Intent viewer = shadowOf(j).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(line.getUrl(), viewer.getDataString());
		assertTrue(line.getUrl().startsWith("http://transit.map.yahoo.co.jp/station/time?st="));
		j.検索履歴.performClick();
		Lireki history = next(j, Lireki.class).get();
		// The typed name is saved once to the timetable history.
		assertEquals(1, history.list.getCount());
		assertEquals("中野", history.adapter.getItem(0).getText1());
	}

	@Test
	public void aNameWithNoMatchShowsTheServicesMessage() {
		open("渋谷");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("「渋谷」に一致する駅が見つかりませんでした。", ShadowToast.getTextOfLatestToast());
	}
}

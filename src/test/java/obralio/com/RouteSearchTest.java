/*
 * Runs route searches end to end against the local server. Its pages are computed from the query,
 * so expected texts follow from its rules: a train every 4 minutes from the requested time, 2
 * minutes a station, 3 minutes to change, and a fare of 130 yen plus 20 a station. Covers
 * searches, menus, paging, candidates, settings, copying and errors.
 */
package obralio.com;

import static obralio.com.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.ads.AdView;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void searchNowShowsTheRoutesForTheStations() {
		ObraLio a = enter("中野", "新宿", "");
		// The URL must not carry that old month, and the refreshed 時間 is read afterwards to build
		// the expected title.
		a.時間 = new String[] { "2001", "02", "03", "04", "05" }; // as if the screen was made back then
		a.検索開始.performClick();
		Listclass l = shown(next(a, Listclass.class).get());
		assertFalse(l.url.contains("&ym=200102"));
		String now = a.時間[3] + ":" + a.時間[4];
		assertEquals("中野→新宿" + a.時間[0] + "年" + a.時間[1] + "月" + a.時間[2] + "日 " + now + "発 到着が早い順",
				l.text.getText().toString());
		assertTrue(l.url.contains("&shin=1&ex=1&al=1&hb=1&lb=1&sr=1&ym="));
		assertTrue(row(l, 0).startsWith("経路1\n" + now + "出発 "));
		// 中野 to 新宿 is 3 stations: 2×3 = 6 minutes, 130+20×3 = 190 yen, and 30×190 = 5700 yen for
		// the pass.
		assertTrue(row(l, 1).contains("乗換：0回 3駅 \n所要時間：6分\n運賃：190円（乗車券：190円）\n定期代：1ヶ月 5700円"));
		// Each route takes five rows (head, summary, departure, leg, arrival), so 経路2 starts at
		// row 5.
		assertEquals("null|null|" + now + "発 中野", row(l, 2));
		assertTrue(row(l, 3).contains("6分  3駅\nJR中央・総武線各駅停車 千葉行"));
		assertTrue(row(l, 4).endsWith("着 新宿"));
		assertTrue(row(l, 5).startsWith("経路2\n"));
		// Both names match exactly, so no candidates come back and the re-search button stays
		// hidden.
		assertEquals(View.GONE, l.再探索.getVisibility());
		assertTrue(((android.view.ViewGroup) l.findViewById(R.id.koukoku)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void chosenTimeIsSearchedAndCurrentTimeResetsTheSpinners() {
		ObraLio a = enter("中野", "千葉", "新宿");
		a.検索日時.performClick();
		Seting s = next(a, Seting.class).get();
		assertEquals("中野～新宿～千葉", ((android.widget.TextView) s.findViewById(R.id.TextView01)).getText().toString());
		s.年月.setSelection(2);
		s.日.setSelection(4);
		s.時.setSelection(9);
		s.分1.setSelection(3);
		s.分2.setSelection(5);
		s.findViewById(R.id.Button03).performClick();
		assertEquals(1, s.年月.getSelectedItemPosition());
		// Current time puts 年月 back on position 1 and 日 on today's position, the day minus 1.
		assertEquals(Integer.parseInt(a.時間[2]) - 1, s.日.getSelectedItemPosition());
		s.年月.setSelection(2);
		s.日.setSelection(4);
		s.時.setSelection(9);
		s.分1.setSelection(3);
		s.分2.setSelection(5);
		s.歩く速度.setSelection(0);
		s.表示順序.setSelection(2);
		s.探索.setSelection(0);
		s.findViewById(R.id.stButton).performClick();
		Listclass l = shown(next(s, Listclass.class).get());
		String ym = ((String) s.年月.getSelectedItem()).replaceAll("[^0-9]", "");
		// Position 4 of 日 is day 05, and 時 9 is hour 09; type=4 makes this an arrival-time search,
		// titled 着.
		assertTrue(l.url.contains("&ym=" + ym + "&d=05&hh=09&m1=3&m2=5&type=4&ws=4&s=2&"));
		assertEquals("中野→新宿→千葉" + s.年月.getSelectedItem() + "05日 09:35着 乗り換え回数順", l.text.getText().toString());
		// The server leaves at the requested time whatever the type: 09:35 plus 6 minutes to 新宿, 3
		// to change, then 58 minutes for 29 stations gives 10:42.
		assertTrue(row(l, 0).startsWith("経路1\n09:35出発 10:42到着"));
	}

	@Test
	public void menusAndPagingRowsRerunTheSearchFromThePageLinks() {
		Listclass l = search("中野", "新宿", "");
		RoboMenu menu = new RoboMenu(l);
		l.onCreateOptionsMenu(menu);
		l.onPrepareOptionsMenu(menu);
		// Item 2 is the arrival order already in use, so it is disabled while items 3 and 4 stay
		// enabled.
		assertFalse(menu.getItem(2).isEnabled());
		assertTrue(menu.getItem(3).isEnabled() && menu.getItem(4).isEnabled());
		String title = l.text.getText().toString();
		String first = row(l, 0);
		shadowOf(l).clickMenuItem(1);
		String later = shown(l).text.getText().toString();
		assertNotEquals(title, later);
		// In a title like 中野→新宿2001年02月03日 09:40発 ..., the text from the first space to 発 is the
		// new time, and the first route must leave then.
		assertTrue(row(l, 0).startsWith("経路1\n" + later.substring(later.indexOf(' ') + 1, later.indexOf('発'))));
		shadowOf(l).clickMenuItem(0);
		assertEquals(title, shown(l).text.getText().toString());
		assertEquals(first, row(l, 0));
		shadowOf(l).clickMenuItem(4);
		assertTrue(shown(l).text.getText().toString().endsWith("料金が安い順"));
		l.onPrepareOptionsMenu(menu);
		assertTrue(menu.getItem(2).isEnabled() && menu.getItem(3).isEnabled());
		assertFalse(menu.getItem(4).isEnabled());
		shadowOf(l).clickMenuItem(3);
		assertTrue(shown(l).text.getText().toString().endsWith("乗り換え回数順"));
		shadowOf(l).clickMenuItem(2);
		assertTrue(shown(l).text.getText().toString().endsWith("到着が早い順"));
		// The last row is the paging link; page 2 holds routes 4 to 6, and its own link leads back
		// to page 1.
		int paging = l.lstview.getCount() - 1;
		assertEquals("次の３件|null|null", row(l, paging));
		shadowOf(l.lstview).performItemClick(paging);
		assertTrue(row(shown(l), 0).startsWith("経路4"));
		assertEquals("前の３件|null|null", row(l, l.lstview.getCount() - 1));
		shadowOf(l.lstview).performItemClick(l.lstview.getCount() - 1);
		assertEquals(first, row(shown(l), 0));
	}

	@Test
	public void reSearchOffersTheCandidatesOfEachField() {
		for (String via : new String[] { "", "高円" }) {
			// 西船 only partly matches 西船橋, so candidates come back; 千 matches 千駄ケ谷, 西千葉 and 千葉, and
			// the first one is searched.
			Listclass l = search("西船", "千", via);
			assertTrue(l.text.getText().toString().startsWith("西船橋→" + (via.isEmpty() ? "" : "高円寺→") + "千駄ケ谷"));
			assertEquals(View.VISIBLE, l.再探索.getVisibility());
			l.再探索.performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			ListView arrivals = (ListView) dialog.findViewById(R.id.到着alat);
			assertEquals(3, arrivals.getCount());
			assertEquals("千葉", arrivals.getItemAtPosition(2));
			shadowOf(arrivals).performItemClick(2);
			assertEquals(via.isEmpty() ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.経由alat).getVisibility());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(shown(l).text.getText().toString().startsWith("西船橋→" + (via.isEmpty() ? "" : "高円寺→") + "千葉"));
		}
	}

	@Test
	public void transportSettingsAreSavedAndChangeTheNextSearch() {
		ObraLio a = enter("中野", "新宿", "");
		shadowOf(a).clickMenuItem(android.view.Menu.FIRST + 3);
		ActivityController<Usesetting> settings = next(a, Usesetting.class);
		((CheckBox) settings.get().findViewById(R.id.CheckBox01)).setChecked(false);
		((CheckBox) settings.get().findViewById(R.id.CheckBox06)).setChecked(false);
		settings.pause().stop().destroy();
		Usesetting again = Robolectric.buildActivity(Usesetting.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.CheckBox01)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.CheckBox02)).isChecked());
		a.検索開始.performClick();
		Listclass l = shown(next(a, Listclass.class).get());
		// CheckBox01 drives shin and CheckBox06 drives sr in both URLs.
		assertTrue(l.url.contains("&shin=0&ex=1&al=1&hb=1&lb=1&sr=0&ym="));
		assertTrue(l.url2.contains("&ex=1&al=1&hb=1&lb=1&sr=0&shin=0&type="));
		assertTrue(row(l, 0).startsWith("経路1"));
	}

	@Test
	public void copyPutsOneRouteOnTheClipboard() {
		Listclass l = search("中野", "四ツ谷", "");
		shadowOf(l).clickMenuItem(5);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.button2).performClick();
		ClipboardManager cm = (ClipboardManager) l.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = cm.getText().toString();
		// Button2 copies the second route alone, which begins with row 5's head; 中野 to 四ツ谷 is 7
		// stations with no change.
		assertTrue(copied.startsWith(((Adapter.TextItem) l.lstview.getAdapter().getItem(5)).getText1() + "\n乗換：0回 7駅"));
		assertTrue(copied.endsWith("着 四ツ谷\n"));
		assertFalse(copied.contains("経路1") || copied.contains("経路3"));
		assertEquals("経路の内容をクリップボードにコピーしました。", ShadowToast.getTextOfLatestToast());
		ObraLio a = enter("中野", "四ツ谷", "");
		a.検索日時.performClick();
		Seting s = next(a, Seting.class).get();
		s.時.setSelection(23);
		s.分1.setSelection(5);
		s.分2.setSelection(5);
		s.findViewById(R.id.stButton).performClick();
		l = shown(next(s, Listclass.class).get());
		// At 23:55 trains leave at 23:55 and 23:59, and the next one would fall after midnight, so
		// two routes come back; the last arrives 14 minutes later, at 00:13.
		assertTrue(row(l, l.lstview.getCount() - 1).endsWith("00:13着 四ツ谷"));
		shadowOf(l).clickMenuItem(5);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.button2).performClick();
		copied = cm.getText().toString();
		assertTrue(copied.startsWith("経路2\n23:59出発") && copied.endsWith("00:13着 四ツ谷\n"));
	}

	@Test
	public void searchErrorsShowInADialogThatClosesTheScreen() throws Exception {
		Listclass l = search("中野", "渋谷", "");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("「渋谷」に一致する駅が見つかりませんでした。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(l.isFinishing());
		ShadowAlertDialog.reset();
		// The socket closes when the block ends, so the proxy port has no listener and the next
		// search fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		search("中野", "新宿", "");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通信エラーが発生しましたインターネットの接続がオフラインのようです", shadowOf(dialog).getMessage().toString());
	}
}

/*
 * Checks the four history lists kept in files text1 to text4. Each history button lists its own
 * file, and a tapped row fills its own field. A long press deletes one entry, and a search appends
 * each typed name once.
 */
package obralio.com;

import static obralio.com.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Rule
	public StandIn standIn = new StandIn();

	/** The history files of 時刻表, 出発, 到着 and 経由. */
	static final File[] FILES = new File[5];

	/**
	 * Starts every test with no history files, so entries left by another test can't show up.
	 */
	@Before
	public void clearHistory() {
		for (int i = 1; i <= 4; i++) {
			FILES[i] = new File("/data/data/obralio.com/text" + i + ".txt");
			FILES[i].delete();
		}
	}

	static void write(int file, String text) throws IOException {
		Files.write(FILES[file].toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(int file) throws IOException {
		return new String(Files.readAllBytes(FILES[file].toPath()), StandardCharsets.UTF_8);
	}

	/** Opens the history that the screen asked for, taps a row (or goes back for -1) and returns. */
	static Lireki pick(Activity from, int position) {
		// Lireki is built from the intent the screen asked for, and receiveResult passes Lireki's
		// result code and intent back, so the screen's onActivityResult runs.
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		Lireki l = Robolectric.buildActivity(Lireki.class, asked.intent).setup().get();
		if (position < 0) {
			l.onBackPressed();
		} else {
			shadowOf(l.list).performItemClick(position);
		}
		shadowOf(from).receiveResult(asked.intent, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		return l;
	}

	@Test
	public void eachHistoryButtonFillsItsOwnField() throws IOException {
		write(1, "荻窪\n");
		write(2, "三鷹\n中野\n");
		write(3, "千葉\n");
		write(4, "新宿\n");
		ObraLio a = launch();
		a.到着地.setText("市川");
		a.出発履歴.performClick();
		assertEquals(2, pick(a, 1).list.getCount());
		a.到着履歴.performClick();
		// Going back returns no choice, so 到着地 keeps 市川.
		assertEquals("千葉", pick(a, -1).adapter.getItem(0).getText1());
		a.経由履歴.performClick();
		pick(a, 0);
		assertEquals("中野", a.出発地.getText().toString());
		assertEquals("市川", a.到着地.getText().toString());
		assertEquals("新宿", a.経由地.getText().toString());
		// Menu item FIRST+1 opens the timetable screen, whose history is file 1.
		shadowOf(a).clickMenuItem(android.view.Menu.FIRST + 1);
		Jikokuhyou j = next(a, Jikokuhyou.class).get();
		j.検索履歴.performClick();
		pick(j, 0);
		assertEquals("荻窪", j.駅名.getText().toString());
	}

	@Test
	public void longPressDeletesOneEntryAndTheOthersKeepTheirOrder() throws IOException {
		write(2, "三鷹\n中野\n新宿\n千葉\n");
		ObraLio a = launch();
		a.出発履歴.performClick();
		Lireki l = next(a, Lireki.class).get();
		// Deleting row 1 (中野) moves 新宿 up to row 1 and rewrites file 2 without that line.
		assertTrue(l.list.getOnItemLongClickListener().onItemLongClick(l.list, null, 1, 0));
		assertEquals(3, l.list.getCount());
		assertEquals("新宿", l.adapter.getItem(1).getText1());
		assertEquals("三鷹\n新宿\n千葉\n", read(2));
	}

	@Test
	public void searchSavesEachNameOnceEvenInsideALongerSavedName() throws IOException {
		write(2, "東中野\n");
		// The second search adds nothing, and the saved 東中野 must not count as a match for 中野.
		for (int i = 0; i < 2; i++) {
			Listclass l = search("中野", "新宿", "四ツ谷");
			assertTrue(row(l, 0).startsWith("経路1"));
		}
		assertEquals("東中野\n中野\n", read(2));
		assertEquals("新宿\n", read(3));
		assertEquals("四ツ谷\n", read(4));
		// An empty via field leaves file 4 as it was, while the new arrival 千葉 is appended after
		// 新宿.
		search("中野", "千葉", "");
		assertEquals("新宿\n千葉\n", read(3));
		assertEquals("四ツ谷\n", read(4));
	}
}

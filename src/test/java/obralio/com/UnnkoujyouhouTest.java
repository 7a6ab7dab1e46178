/*
 * Checks the line-status screen against a status file written once for the class. Each region
 * button lists its own lines. Only rows with detail text are marked, and tapping one opens that
 * detail.
 */
package obralio.com;

import static obralio.com.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import Adapter.TextItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnnkoujyouhouTest {
	static final File STATUS = status();

	@Rule
	public StandIn standIn = new StandIn(STATUS.toPath());

	/**
	 * Writes three kanto lines, two of them with detail text, one tohoku line and 41 shinetsu
	 * lines; the server reads the file at each request.
	 */
	static File status() {
		try {
			File file = File.createTempFile("status", ".txt");
			file.deleteOnExit();
			List<String> lines = new ArrayList<String>(Arrays.asList(
					"kanto\tA線\t平常運転\t9時\t通常です。\t",
					"kanto\tB線\t遅延\t10時\t遅れています。\tB線の詳細",
					"kanto\tC線\t運転見合わせ\t11時\t止まっています。\tC線の詳細",
					"tohoku\tD線\t平常運転\t12時\t通常です。\t"));
			for (int i = 1; i <= 41; i++) {
				lines.add("shinetsu\t第" + i + "線\t平常運転\t6時\t通常です。\t");
			}
			Files.write(file.toPath(), lines);
			return file;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String text2(Unnkoujyouhou u, int i) {
		return ((TextItem) u.listview.getAdapter().getItem(i)).getText2();
	}

	/**
	 * Every load replaces the adapter, so a new adapter shows that the background load has
	 * finished.
	 */
	private static void waitForList(Unnkoujyouhou u, Runnable action) {
		ListAdapter before = u.listview.getAdapter();
		action.run();
		waitFor(() -> u.listview.getAdapter() != before);
	}

	@Test
	public void regionButtonsListTheirLinesAndMarkedRowsOpenTheirOwnDetail() {
		ObraLio a = launch();
		shadowOf(a).clickMenuItem(android.view.Menu.FIRST + 2);
		Unnkoujyouhou u = next(a, Unnkoujyouhou.class).get();
		waitForList(u, () -> u.bt1.performClick());
		assertEquals("東北運行情報", ((TextItem) u.listview.getAdapter().getItem(0)).getText3());
		// A header row plus the one tohoku line.
		assertEquals(2, u.listview.getCount());
		assertEquals("D線  平常運転\n12時\n通常です。", text2(u, 1));
		waitForList(u, () -> u.bt3.performClick());
		// The header plus the 41 shinetsu lines.
		assertEquals(42, u.listview.getCount());
		assertEquals("第41線  平常運転\n6時\n通常です。", text2(u, 41));
		waitForList(u, () -> u.bt2.performClick());
		assertEquals("関東運行情報", ((TextItem) u.listview.getAdapter().getItem(0)).getText3());
		assertEquals("A線  平常運転\n9時\n通常です。", text2(u, 1));
		// B線 has detail text, so its row carries the click hint after a blank line.
		assertEquals("B線  遅延\n10時\n遅れています。\n\n（詳細内容）→クリック", text2(u, 2));
		assertTrue(text2(u, 3).startsWith("C線  運転見合わせ\n11時\n止まっています。\n\n（詳細内容）→クリック"));
		// Row 3 is C線; its detail page gives a title row with its state and time, then the detail
		// text.
		waitForList(u, () -> shadowOf(u.listview).performItemClick(3));
		assertEquals("C線の詳細", text2(u, 2));
		assertTrue(text2(u, 1).startsWith("C線 運転見合わせ"));
	}
}

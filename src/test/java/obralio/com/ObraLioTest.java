/*
 * Checks the main screen's own behaviour: the date line, the suggestions in each station field,
 * the buttons that need both ends filled, and the swap and clear buttons.
 */
package obralio.com;

import static obralio.com.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObraLioTest {

	@Test
	public void stationFieldsSuggestAndEnableTheButtons() {
		ObraLio a = launch();
		Calendar c = Calendar.getInstance();
		// Builds the expected date as the screen shows it; DAY_OF_WEEK counts from 1 for Sunday,
		// so subtracting 1 indexes 日 through 土.
		String today = String.format("%d年%02d月%02d日  (%c)", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DATE), "日月火水木金土".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
		assertTrue(a.検索日時.getText().toString().startsWith(today));
		for (AutoCompleteTextView field : Arrays.asList(a.出発地, a.到着地, a.経由地)) {
			field.setText("西");
			ListAdapter adapter = field.getAdapter();
			// Suggestions are filtered in the background; 西 matches 西荻窪, 西船橋 and 西千葉, in line
			// order.
			waitFor(() -> adapter.getCount() == 3);
			List<Object> names = new ArrayList<>();
			for (int i = 0; i < 3; i++) {
				names.add(adapter.getItem(i));
			}
			assertEquals(Arrays.asList("西荻窪", "西船橋", "西千葉"), names);
			field.setText("");
		}
		// Both buttons stay disabled until departure and arrival both hold text.
		assertButtons(a, false);
		type(a.getWindow().getDecorView(), R.id.出発autoCompleteTextView, "中野");
		assertButtons(a, false);
		type(a.getWindow().getDecorView(), R.id.到着autoCompleteTextView2, "新宿");
		assertButtons(a, true);
		type(a.getWindow().getDecorView(), R.id.出発autoCompleteTextView, "");
		assertButtons(a, false);
	}

	@Test
	public void swapTradesTheEndsAndClearEmptiesAll() {
		// The spaces around the arrival are trimmed by the swap, and the via field is left as it
		// is.
		ObraLio a = enter("中野", " 新宿 ", "四ツ谷");
		a.findViewById(R.id.入れ替え).performClick();
		assertEquals("新宿", a.出発地.getText().toString());
		assertEquals("中野", a.到着地.getText().toString());
		assertEquals("四ツ谷", a.経由地.getText().toString());
		assertButtons(a, true);
		a.findViewById(R.id.クリア).performClick();
		assertEquals("", a.出発地.getText().toString() + a.到着地.getText() + a.経由地.getText());
		assertButtons(a, false);
	}

	private static void assertButtons(ObraLio a, boolean enabled) {
		assertEquals(enabled, ((Button) a.findViewById(R.id.時間設定)).isEnabled());
		assertEquals(enabled, ((Button) a.findViewById(R.id.検索)).isEnabled());
	}
}

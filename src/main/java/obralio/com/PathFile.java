/*
 * Keeps history files of station names, one per line, for four kinds of history. getdata picks the
 * file from the kind string, creates it if needed and opens the shared static reader. It then
 * dispatches on the mode string to append (savedata), list (getlist) or delete (deletedata). The
 * helper methods rely on the path and reader set by getdata, so they must only be called through
 * it. Each helper closes the reader, and only the list mode returns a result.
 */
package obralio.com;

import Adapter.TextItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PathFile {

	static BufferedReader reader;

	static File path;

	public static List<TextItem> getdata(String 出発, String 到着, String 経由, String mode,
			String 履歴サーチ) throws IOException {

		if (履歴サーチ.equals("時刻表履歴")) {
			path = new File("/data/data/obralio.com/text1.txt");
		} else if (履歴サーチ.equals("出発履歴")) {
			path = new File("/data/data/obralio.com/text2.txt");
		} else if (履歴サーチ.equals("到着履歴")) {
			path = new File("/data/data/obralio.com/text3.txt");
		} else if (履歴サーチ.equals("経由履歴")) {
			path = new File("/data/data/obralio.com/text4.txt");
		}

		// Creating an empty file lets the reader open on first use; the list mode then returns an
		// empty list.
		if (!path.exists())
			path.createNewFile();
		reader = new BufferedReader(new FileReader(path));
		if (mode.equals("入力履歴を保存する")) {
			savedata(出発, 到着, 経由);
		} else if (mode.equals("入力履歴ファイルから取得")) {
			return getlist();
		} else if (mode.equals("入力履歴を削除")) {
			deletedata(出発);
		}
		return null;
	}

	/**
	 * Removes every line equal to 出発. The kept lines go onto a stack and are written back from its
	 * bottom, so they keep their order; for example, A, B, C with B deleted becomes A, C. The whole
	 * file is read before the FileWriter truncates it.
	 */
	public static void deletedata(String 出発) throws IOException {
		Stack<String> stack = new Stack<String>();
		String line;
		for (;;) {
			line = reader.readLine();
			if (line == null) {
				break;
			} else {
				if (!line.equals(出発)) {
					stack.push(line);
				}
			}
		}
		FileWriter fw = new FileWriter(path);

		while (!stack.empty()) {
			fw.write(stack.remove(0) + "\n");

		}

		reader.close();
		fw.close();
	}

	/**
	 * Appends 出発 unless a line equal to it is in the file. Each line is joined between line breaks
	 * and searched with them, so a name that is part of a longer one, such as "中野" in "東中野", is
	 * still appended.
	 */
	public static void savedata(String 出発, String 到着, String 経由)
			throws IOException {
		FileWriter fw = new FileWriter(path, true);
		StringWriter sw = new StringWriter();
		String line;
		for (;;) {
			line = reader.readLine();
			if (line == null) {
				break;
			} else {
				sw.write("\n" + line + "\n");
			}
		}
		String str = sw.toString();

		// 出発
		if (出発 != null) {
			int a = str.indexOf("\n" + 出発 + "\n");
			if (!(a == -1)) {
				// そのまま何もしない
			} else {
				fw.write(出発 + "\n");
			}
		}
		reader.close();
		fw.close();
	}

	public static List<TextItem> getlist() throws IOException {
		String line;
		List<TextItem> items = new ArrayList<TextItem>();
		for (;;) {
			line = reader.readLine();
			if (line == null) {
				break;
			} else {
				// Only the first text of each item is set, with the history line itself.
				items.add(new TextItem(line, null, null, null));
			}
		}
		reader.close();
		return items;
	}
}

package obralio.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import Adapter.TextItem;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** Starts screens as the app starts them and waits for their background work. */
class AppTestSupport {

	/** Runs the stand-in server for one test and points the JVM's HTTP proxy at it. */
	static class StandIn extends ExternalResource {
		final Path statusFile;
		StandInServer server;

		StandIn() {
			this(Paths.get("stubs/status.txt"));
		}

		StandIn(Path statusFile) {
			this.statusFile = statusFile;
		}

		@Override
		protected void before() throws IOException {
			server = new StandInServer(0, statusFile);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	/** Starts ObraLio from the launcher intent that the manifest declares. */
	static ObraLio launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("obralio.com");
		assertEquals(ObraLio.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ObraLio.class, intent).setup().get();
	}

	/** Starts the activity that the given screen asked for last, with the intent it gave. */
	static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Types two stations into ObraLio, presses 検索 and waits for Listclass to show what came back. */
	static Listclass search(String from, String to, String via) {
		ObraLio a = enter(from, to, via);
		a.検索開始.performClick();
		return shown(next(a, Listclass.class).get());
	}

	/** Starts ObraLio and types the departure, arrival and via stations. */
	static ObraLio enter(String from, String to, String via) {
		ObraLio a = launch();
		a.出発地.setText(from);
		a.到着地.setText(to);
		a.経由地.setText(via);
		return a;
	}

	/** Waits until the search that Listclass runs has shown its result. */
	static Listclass shown(Listclass l) {
		idle();
		waitFor(() -> !l.progressDialog.isShowing());
		return l;
	}

	static String row(Listclass l, int i) {
		TextItem item = (TextItem) l.lstview.getAdapter().getItem(i);
		return item.getText1() + "|" + item.getText2() + "|" + item.getText3();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as background tasks post their results. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}
}

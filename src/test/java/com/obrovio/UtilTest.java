/*
 * Unit checks for helpers the screens use: clue-row colouring in HtmlListAdapter, toolbar
 * elevation from CustomScrollingViewBehavior, HTTP fetching against a local server, asset reading,
 * quote parsing, device names and the screen diagonal.
 */
package com.obrovio;

import static com.obrovio.Screens.app;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obrovio.grid.HtmlListAdapter;
import com.obrovio.util.CustomScrollingViewBehavior;
import com.obrovio.util.HttpUtils;
import com.obrovio.util.Quote;
import com.obrovio.util.QuoteLoader;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * Returns the colour of the first span over that character, or 0 when it has none.
	 */
	static int colorAt(Spanned text, int index) {
		ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
		return spans.length == 0 ? 0 : spans[0].getForegroundColor();
	}

	@Test
	public void hintRowsShowDigitsGrayAndADoubleSpaceAsARedDash() {
		HtmlListAdapter<String> adapter = new HtmlListAdapter<>(app(), R.layout.simple_row, List.of("12 5  Pet"));
		TextView row = (TextView) adapter.getView(0, null, new FrameLayout(app()));
		Spanned text = (Spanned) row.getText();
		// Two spaces become " - ", so "12 5  Pet" reads "12 5 - Pet".
		assertEquals("12 5 - Pet", text.toString());
		// Index 1 is the digit 2, shown gray; the dash is red, and the last letter of Pet has no
		// colour.
		assertEquals(Color.GRAY, colorAt(text, 1));
		assertEquals(Color.RED, colorAt(text, text.toString().indexOf('-')));
		assertEquals(0, colorAt(text, text.length() - 1));
	}

	@Test
	public void appBarRisesWhileTheListIsScrolledAway() {
		CoordinatorLayout parent = new CoordinatorLayout(app());
		AppBarLayout bar = new AppBarLayout(app());
		View child = new FrameLayout(app());
		parent.addView(bar);
		parent.addView(child);
		RecyclerView list = new RecyclerView(app());
		View content = new View(app());
		list.addView(content);
		b.o.a.c_2 wrapper = new b.o.a.c_2(app());
		wrapper.addView(list);
		list.layout(0, 0, 100, 200);
		// The content is 1000 tall inside a 200-tall list, so the list can scroll.
		content.layout(0, 0, 100, 1000);
		float raised = app().getResources().getDimension(R.dimen.toolbar_elevation);

		CustomScrollingViewBehavior behavior = new CustomScrollingViewBehavior();
		assertTrue(behavior.a(parent, child, bar));
		// Axis 2, vertical scrolling, is accepted; axis 1, horizontal, is refused.
		assertTrue(behavior.onStartNestedScroll(parent, child, list, list, 2, 0));
		assertFalse(behavior.onStartNestedScroll(parent, child, list, list, 1, 0));
		list.scrollTo(0, 50);
		behavior.onNestedPreScroll(parent, child, list, 0, 10, new int[2], 0);
		// Scrolled 50 down, the bar is raised to toolbar_elevation.
		assertEquals(raised, bar.getElevation(), 0.01);
		list.scrollTo(0, 0);
		// Back at the top the bar lies flat, also when the target is the wrapper holding the list.
		behavior.onNestedPreScroll(parent, child, wrapper, 0, -10, new int[2], 0);
		assertEquals(0, bar.getElevation(), 0.01);
		list.scrollTo(0, 50);
		behavior.onNestedPreScroll(parent, child, wrapper, 0, 10, new int[2], 0);
		assertEquals(raised, bar.getElevation(), 0.01);
		parent.layout(0, 0, 100, 300);
		// A new layout of the parent lays the bar flat even though the list is still scrolled.
		assertEquals(0, bar.getElevation(), 0.01);
	}

	@Test
	public void fetchUrlReadsBodiesAndFollowsOneRedirectWithItsCookie() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the next line.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/page", ex -> {
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			// The body echoes any Cookie header, so the redirect check sees whether the cookie was
			// sent.
			byte[] body = ("Hello\nWorld\n" + (cookie == null ? "" : cookie)).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/move", ex -> {
			ex.getResponseHeaders().add("Location", base + "/page");
			ex.getResponseHeaders().add("Set-Cookie", "id=7");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		server.start();
		try {
			// Line breaks are dropped, so Hello\nWorld\n gives HelloWorld.
			assertEquals("HelloWorld", HttpUtils.fetchUrl(base + "/page"));
			// The 302 is followed to /page, and the id=7 cookie goes along with it.
			assertEquals("HelloWorldid=7", HttpUtils.fetchUrl(base + "/move"));
		} finally {
			server.stop(0);
		}
		// Once the server is stopped, the failed fetch gives an empty string.
		assertEquals("", HttpUtils.fetchUrl(base + "/page"));
	}

	@Test
	public void readAssetReadsTheWholeFileAsUtf8() throws Exception {
		String file = new String(Files.readAllBytes(Paths.get("src/main/assets", Screens.PATH)), StandardCharsets.UTF_8);
		// Unlike StorageHelper.readAsset, this keeps the line breaks; a missing asset gives null.
		assertEquals(file, HttpUtils.readAsset(app(), Screens.PATH));
		assertNull(HttpUtils.readAsset(app(), "missing.txt"));
	}

	@Test
	public void quotesAreParsedInOrderAndNeedTheirArray() throws Exception {
		// The quotes keep the array's order; the first argument is null here.
		Quote[] quotes = QuoteLoader.parseQuotes(null, new JSONObject("{\"quotes\":[\"First\",\"Second\"]}"));
		assertEquals(2, quotes.length);
		assertEquals("Second", quotes[1].getText(app()));
		// Without a quotes array, parsing throws JSONException.
		assertThrows(JSONException.class, () -> QuoteLoader.parseQuotes(null, new JSONObject("{}")));
	}

	@Test
	public void deviceNameJoinsAndCapitalises() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G960F");
		// The manufacturer is capitalised and joined to the model.
		assertEquals("Samsung SM-G960F", DeviceName.getDeviceName());
		ShadowBuild.setManufacturer("google");
		ShadowBuild.setModel("google pixel 3");
		// A model that starts with the manufacturer is used alone, with its words capitalised.
		assertEquals("Google Pixel 3", DeviceName.getDeviceName());
		ShadowBuild.setManufacturer("htc");
		ShadowBuild.setModel("one m8");
		// htc is written as HTC, and the model is left as given.
		assertEquals("HTC one m8", DeviceName.getDeviceName());
	}

	@Test
	public void screenDiagonalIsRoundedUpAndThePixelsKept() {
		RuntimeEnvironment.setQualifiers("w400dp-h800dp-mdpi");
		// At mdpi's 160 dpi, 400 x 800 px has a diagonal of 894.4 px, which is 5.59 in, rounded up
		// to 6.
		assertEquals(6, ScreenInfo.getScreenDiagonal(app()));
		assertEquals(400, ScreenInfo.screenWidth);
		assertEquals(800, ScreenInfo.screenHeight);
	}
}

/*
 * Stand-in server for the web services that the app reads: the route search and station pages of
 * the transit host, and the line status pages of the train-info host. The app reaches it through
 * the JVM's standard proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the URLs
 * in the app stay as they are. Every page is computed from the request and the stations of one
 * line, listed in order in stubs/stations.txt, or from the line states of a status file, and is
 * written in the shapes that the app's regular expressions read.
 *
 * Start by hand from the project's root:
 * java -cp target/classes server.StandInServer <port> [status file, stubs/status.txt if not given]
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

	/** The line that the stations of stubs/stations.txt lie on. */
	static final String LINE = "JR中央・総武線各駅停車";

	/** Minutes between two trains, and a train's minutes from one station to the next. */
	static final int STEP = 4, RIDE = 2, TRANSFER = 3;

	static final String[] ORDERS = { "到着が早い順", "料金が安い順", "乗り換え回数順" };

	/** The list-nav items sort01, sort02 and sort03, with the s value that each one asks for. */
	static final String[][] SORTS = { { "sort01", "0", "到着時刻順" }, { "sort02", "2", "乗り換え回数順" },
			{ "sort03", "1", "料金の安い順" } };

	private final HttpServer http;

	final List<String> stations = new ArrayList<String>();

	/** Read at each request: region, line, state, delivery time, text and detail, split by tabs. */
	final Path statusFile;

	public StandInServer(int port, Path statusFile) throws IOException {
		this.statusFile = statusFile;
		for (String line : Files.readAllLines(Paths.get("stubs/stations.txt"), UTF_8)) {
			if (!line.trim().isEmpty()) {
				stations.add(line.trim());
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		context("/search/result", this::routePage);
		context("/station/search", this::stationSearch);
		context("/station/lines", this::linePage);
		context("/train_info/", this::statusPage);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/status.txt"));
		System.out.println("stand-in server on 127.0.0.1:" + server.port());
	}

	/** Computes a page from a request; null when there is no such page. */
	interface Page {
		String answer(HttpExchange exchange) throws IOException;
	}

	/** Answers the requests under a path with the page computed for them, or 404 where there is none. */
	void context(String path, Page page) {
		http.createContext(path, exchange -> {
			String body;
			try {
				body = page.answer(exchange);
			} catch (IOException | RuntimeException e) {
				body = null;
			}
			byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	/** The raw (still encoded) query parameters, in their order. */
	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
		}
		return q;
	}

	static String decode(String value) {
		return value == null ? "" : URLDecoder.decode(value, UTF_8);
	}

	/** The host that the app asked for, and the address of this page on it. */
	static String host(HttpExchange exchange) {
		return "http://" + exchange.getRequestHeaders().getFirst("Host");
	}

	static String base(HttpExchange exchange) {
		return host(exchange) + exchange.getRequestURI().getPath();
	}

	/** The station of that exact name, else every station whose name contains the text. */
	List<String> candidates(String name) {
		return stations.contains(name) ? Arrays.asList(name) : containing(name);
	}

	List<String> containing(String name) {
		List<String> found = new ArrayList<String>();
		for (String station : stations) {
			if (station.contains(name)) {
				found.add(station);
			}
		}
		return found;
	}

	/** /station/search?q=NAME: the stations whose names contain the name, each linking to its page. */
	String stationSearch(HttpExchange exchange) {
		String name = decode(query(exchange).get("q"));
		List<String> found = containing(name);
		if (found.isEmpty()) {
			return errorPage(name);
		}
		StringBuilder html = new StringBuilder("<div class=\"station\"><h3>「").append(name).append("」の駅の選択</h3></div><ul>");
		for (String station : found) {
			html.append("<li><a href=\"").append(host(exchange)).append("/station/lines?st=")
					.append(URLEncoder.encode(station, UTF_8)).append("\">").append(station).append("</a></li>");
		}
		return html.append("</ul>\n").toString();
	}

	/** /station/lines?st=NAME: the line that serves the station, with a timetable link a direction. */
	String linePage(HttpExchange exchange) {
		String station = decode(query(exchange).get("st"));
		int at = stations.indexOf(station);
		if (at < 0) {
			return null;
		}
		StringBuilder html = new StringBuilder("<h3>").append(station).append("駅 路線の選択</h3><dl><dt>").append(LINE).append("</dt>");
		for (int end : new int[] { 0, stations.size() - 1 }) {
			if (end != at) {
				html.append("<dd><a href=\"").append(host(exchange)).append("/station/time?st=").append(URLEncoder.encode(station, UTF_8))
						.append("&dir=").append(URLEncoder.encode(stations.get(end), UTF_8)).append("\">")
						.append(stations.get(end)).append("方面</a></dd>");
			}
		}
		return html.append("</dl>\n").toString();
	}

	static String errorPage(String name) {
		return "<div class=\"error-text\">「" + name + "」に一致する駅が見つかりませんでした。</div><!--e-->\n";
	}

	static String hhmm(LocalDateTime time) {
		return String.format("%02d:%02d", time.getHour(), time.getMinute());
	}

	/** The same search with some parameters changed, as a link that ends in "&amp;no=". */
	static String link(HttpExchange exchange, Map<String, String> q, Map<String, String> changes) {
		Map<String, String> next = new LinkedHashMap<String, String>(q);
		next.remove("no");
		next.putAll(changes);
		StringBuilder href = new StringBuilder(base(exchange)).append('?');
		for (Map.Entry<String, String> e : next.entrySet()) {
			href.append(e.getKey()).append('=').append(e.getValue()).append("&amp;");
		}
		return href.append("no=1").toString();
	}

	static Map<String, String> time(LocalDateTime t) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("ym", String.format("%d%02d", t.getYear(), t.getMonthValue()));
		m.put("d", String.format("%02d", t.getDayOfMonth()));
		m.put("hh", String.format("%02d", t.getHour()));
		m.put("m1", String.valueOf(t.getMinute() / 10));
		m.put("m2", String.valueOf(t.getMinute() % 10));
		return m;
	}

	static Map<String, String> one(String key, String value) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put(key, value);
		return m;
	}

	/**
	 * /train_info/REGION.aspx: five font fragments a line of that region, after a 更新履歴 link to
	 * its detail page when it has detail text; /train_info/detail.aspx?line=NAME: that detail.
	 */
	String statusPage(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring("/train_info/".length());
		String line = decode(query(exchange).get("line"));
		StringBuilder html = new StringBuilder("<table>");
		for (String entry : Files.readAllLines(statusFile, UTF_8)) {
			if (entry.startsWith("#") || entry.trim().isEmpty()) {
				continue;
			}
			String[] f = (entry + "\t\t\t\t\t").split("\t", -1);
			if (page.equals("detail.aspx") && f[1].equals(line) && !f[5].isEmpty()) {
				return "<td width=\"440\" class=\"title\">" + f[1] + " " + f[2] + "（" + f[3] + "）</td>"
						+ "<td width=\"440\" class=\"detail\">" + f[5] + "</td>\n";
			}
			if (page.equals(f[0] + ".aspx")) {
				if (!f[5].isEmpty()) {
					html.append("<tr><td><font class=\"history\" size=\"2\"><a href=\"detail.aspx?line=")
							.append(URLEncoder.encode(f[1], UTF_8)).append("\">更新履歴</a></font></td></tr>");
				}
				html.append("<tr><td><font class=\"line\" size=\"2\">").append(f[1])
						.append("</font></td><td><font class=\"state\" size=\"2\">").append(f[2])
						.append("&nbsp;</font></td><td><font class=\"mark\" size=\"2\">●</font></td><td><font class=\"time\" size=\"2\">")
						.append(f[3]).append("</font></td><td><font class=\"text\" size=\"2\">").append(f[4]).append("</font></td></tr>\n");
			}
		}
		return page.equals("detail.aspx") ? null : html.append("</table>\n").toString();
	}

	/** /search/result: three routes a page, leaving at steps from the requested time until midnight. */
	String routePage(HttpExchange exchange) {
		Map<String, String> q = query(exchange);
		String[] names = { decode(q.get("from")), decode(q.get("to")), decode(q.get("via")) };
		String[] labels = { "出発地：", "到着地：", "経由駅：" };
		List<List<String>> found = new ArrayList<List<String>>();
		boolean exact = true;
		for (String name : names) {
			List<String> c = name.isEmpty() ? new ArrayList<String>() : candidates(name);
			if (!name.isEmpty() && c.isEmpty()) {
				return errorPage(name);
			}
			exact &= name.isEmpty() || c.get(0).equals(name);
			found.add(c);
		}
		List<String> stops = new ArrayList<String>(Arrays.asList(found.get(0).get(0), found.get(1).get(0)));
		if (!found.get(2).isEmpty()) {
			stops.add(1, found.get(2).get(0));
		}
		int ym = Integer.parseInt(q.get("ym"));
		LocalDateTime requested = LocalDate.of(ym / 100, ym % 100, 1).plusDays(Integer.parseInt(q.get("d")) - 1)
				.atTime(Integer.parseInt(q.get("hh")), Integer.parseInt(q.get("m1")) * 10 + Integer.parseInt(q.get("m2")));
		int s = Integer.parseInt(q.getOrDefault("s", "0"));
		int page = "2".equals(q.get("page")) ? 2 : 1;
		String type = "4".equals(q.get("type")) ? "着" : "2".equals(q.get("type")) ? "終電" : "3".equals(q.get("type")) ? "始発" : "発";

		StringBuilder html = new StringBuilder();
		html.append("<div id=\"title\"><h1>").append(String.join("→", stops)).append("</h1><p>")
				.append(String.format("%d年%02d月%02d日 ", requested.getYear(), requested.getMonthValue(), requested.getDayOfMonth()))
				.append(hhmm(requested)).append(type).append(' ').append(ORDERS[s]).append("</p></div><!--e-->\n");
		if (!exact) {
			html.append("<div class=\"land-change\">");
			for (int f = 0; f < 3; f++) {
				if (f < 2 || !found.get(2).isEmpty()) {
					html.append("<dl><dt>").append(labels[f]).append("</dt><dd><select>");
					for (String c : found.get(f)) {
						html.append("<option>").append(c).append("</option>");
					}
					html.append("</select></dd></dl>");
				}
			}
			html.append("</div><!--e-->\n");
		}
		html.append("<div class=\"list-nav\"><ul>");
		for (String[] sort : SORTS) {
			html.append("<li class=\"").append(sort[0]).append("\">");
			if (sort[1].equals(String.valueOf(s))) {
				html.append(sort[2]).append("</li>");
			} else {
				html.append("<a href=\"").append(link(exchange, q, one("s", sort[1]))).append("\">").append(sort[2]).append("</a></li>");
			}
		}
		html.append("<li class=\"prev\"><a href=\"").append(link(exchange, q, time(requested.minusMinutes(STEP))))
				.append("\">一本前</a></li><li class=\"next\"><a href=\"").append(link(exchange, q, time(requested.plusMinutes(STEP))))
				.append("\">一本後</a></li></ul></div><!--e-->\n");
		html.append("<dl class=\"page-navi\"><dd><a href=\"").append(link(exchange, q, one("page", page == 1 ? "2" : "1")))
				.append("\">").append(page == 1 ? "次の3件" : "前の3件").append("</a></dd></dl><!--e-->\n");
		// No train leaves after midnight, so a late search gives fewer routes.
		for (int n = (page - 1) * 3; n < page * 3 && requested.plusMinutes(STEP * n).getDayOfMonth() == requested.getDayOfMonth(); n++) {
			route(html, n, stops, requested.plusMinutes(STEP * n));
		}
		return html.toString();
	}

	/** One route: its head, summary, details, then its stations and the legs between them. */
	void route(StringBuilder html, int n, List<String> stops, LocalDateTime departure) {
		StringBuilder legs = new StringBuilder();
		LocalDateTime time = departure;
		int count = 0;
		legs.append("<div class=\"stage01\"><p>").append(hhmm(time)).append("発 ").append(stops.get(0)).append("</p></div><!--e-->\n");
		for (int i = 1; i < stops.size(); i++) {
			int from = stations.indexOf(stops.get(i - 1)), to = stations.indexOf(stops.get(i));
			int between = Math.abs(to - from);
			LocalDateTime arrival = time.plusMinutes(RIDE * between);
			legs.append("<ul class=\"traindata\"><li>").append(hhmm(time)).append("-").append(hhmm(arrival)).append(' ')
					.append(RIDE * between).append("分</li><li>").append(between).append("駅</li><li class=\"destination\">")
					.append(LINE).append(' ').append(stations.get(to < from ? 0 : stations.size() - 1)).append("行</li></ul><!--e-->\n");
			count += between;
			time = arrival;
			if (i < stops.size() - 1) {
				LocalDateTime leave = time.plusMinutes(TRANSFER);
				legs.append("<div class=\"stage02\"><p>").append(hhmm(time)).append("着 ").append(hhmm(leave)).append("発 ")
						.append(stops.get(i)).append("</p><span>乗換</span></div><!--e-->\n");
				time = leave;
			}
		}
		legs.append("<div class=\"stage03\"><p>").append(hhmm(time)).append("着 ").append(stops.get(stops.size() - 1))
				.append("</p><span>到着</span></div><!--e-->\n");
		int fare = 130 + 20 * count;
		html.append("<div class=\"route-head\"><div class=\"route-title\">経路").append(n + 1).append("</div></div><!--e-->\n")
				.append("<div class=\"infomation\"><span>").append(hhmm(departure)).append("出発</span><span>")
				.append(hhmm(time)).append("到着</span><span>所要時間：").append(Duration.between(departure, time).toMinutes())
				.append("分</span><span>運賃：").append(fare).append("円</span><span>（乗車券：").append(fare)
				.append("円）</span><span>定期代：1ヶ月 ").append(fare * 30).append("円</span></div><!--e-->\n")
				.append("<div class=\"infomation2\"><dl><dd>乗換：").append(stops.size() - 2).append("回</dd><dd>")
				.append(count).append("駅</dd></dl></div><!--e-->\n")
				.append(legs);
	}
}

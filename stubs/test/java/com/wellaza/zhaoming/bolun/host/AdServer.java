// Stand-in for the ad network's feature server that DDownFullScreenImage.connectServer posts to
// (http://feature.server.example:8080/feature_server_v3/featurescreen), on 127.0.0.1:8080. It answers
// the post of the DownloadScreenImageAPI call with one ad, as the client reads it: the DDes coding of
// {"code":1,"msg":"[{\"marketuri\":…,\"featureuri\":…}]"}, naming another game's market page and an
// image that it serves too (a plain JPEG made here, named after the game, and its landscape name "_l.jpg").
// Runs point the host name at this machine with -Djdk.net.hosts.file (src/test/resources/hosts).
package com.wellaza.zhaoming.bolun.host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.doodlemobile.gamecenter.utils.DDes;
import com.doodlemobile.gamecenter.utils.DGlobalParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {
	public static final String PACKAGE = "com.example.featuredgame";
	private static final String IMAGES = "/feature_server_v3/images/";
	/** The game that the answers advertise: PACKAGE, until a test names another. */
	public volatile String game = PACKAGE;

	private final HttpServer server;
	/** The paths of the requests answered, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	private AdServer () throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/feature_server_v3/featurescreen", this::answerAd);
		server.createContext(IMAGES, this::answerImage);
	}

	public static AdServer start () throws IOException {
		AdServer adServer = new AdServer();
		adServer.server.start();
		return adServer;
	}

	public void stop () {
		server.stop(0);
	}

	private void answerAd (HttpExchange exchange) throws IOException {
		String api = null;
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			if (pair.startsWith("api=")) api = DDes.getDesString(URLDecoder.decode(pair.substring(4), "UTF-8"));
		JSONObject answer = new JSONObject();
		try {
			JSONArray ads = new JSONArray();
			if ("DownloadScreenImageAPI".equals(api))
				ads.put(new JSONObject().put("marketuri", "market://details?id=" + game)
					.put("featureuri", "http://feature.server.example:8080" + IMAGES + game.substring(game.lastIndexOf('.') + 1) + ".jpg"));
			answer.put("code", ads.length() > 0 ? DGlobalParams.Client_SUCCESS : DGlobalParams.Client_ERROR);
			answer.put("msg", ads.toString());
		} catch (Exception e) {
			throw new IOException(e);
		}
		send(exchange, 200, DDes.getEncString(answer.toString()).getBytes(StandardCharsets.UTF_8));
	}

	/** A dark page (blue for PACKAGE, brown for another game), the close corner (top right, as landscape shows it) red and
	 * the install area (lower left) green. */
	private void answerImage (HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(IMAGES.length());
		if (!name.matches("[a-z]+(_l)?\\.jpg")) {
			send(exchange, 404, new byte[0]);
			return;
		}
		BufferedImage image = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(name.startsWith("featuredgame") ? 0x203050 : 0x503020));
		graphics.fillRect(0, 0, 800, 480);
		graphics.setColor(new Color(0xC03030));
		graphics.fillRect(720, 0, 80, 96);
		graphics.setColor(new Color(0x30A040));
		graphics.fillRect(134, 320, 266, 160);
		graphics.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		send(exchange, 200, jpeg.toByteArray());
	}

	private void send (HttpExchange exchange, int status, byte[] body) throws IOException {
		requests.add(exchange.getRequestURI().getPath());
		exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

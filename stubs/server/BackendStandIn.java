/*
 * Stand-in for the municipality's servers that the app calls (every host in stubs/hosts points
 * here): its JSON API (mayor, services, units, gallery, projects, news, city guide, magazines,
 * polls, notices), the RSS feed, the online transactions page, the magazine viewer, the photos,
 * Google's static map images, and the post addresses (poll votes, suggestions, mail to the mayor).
 * JDK only, one request per connection; start it as root with: java stubs/server/BackendStandIn.java
 *
 * Listens on 127.0.0.1:80 and, with TLS, on 127.0.0.1:443 for the https addresses (TLS_HOST and
 * TLS_HOST_2, named in one certificate). Settings (system properties):
 *   backend.data        folder of stored answers, one file per address: <host>/<path>,
 *                       "index.html" for a path ending in "/" (default stubs/data)
 *   backend.posted      folder where posts are stored (default target/backend/posted)
 *   backend.keystore    the server's key for the TLS hosts, made with keytool when missing
 *                       (default target/backend/server.p12, password changeit)
 *   backend.truststore  its certificate, for the clients' javax.net.ssl.trustStore, made when
 *                       missing (default target/backend/truststore.jks, password changeit)
 * The argument --keys-only makes the two stores and stops (a build step before the tests).
 * GET answers the stored file; with none, an image address (.jpg, .jpeg, .png, .gif, or the
 * static map, sized by its size=WxH and scale) gets a plain image of one colour; else 404.
 * POST answers the stored file of its address (404 without one) after storing the form as
 * <posted>/<host>/<path>/NNN.properties (UTF-8; NNN counts from 001), each uploaded file beside it
 * as NNN.<field name> (its property holds the file's name); 400 when a field the app always
 * sends (REQUIRED) is missing.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {

	static final String TLS_HOST = "www.belediye-portal.example";
	static final String TLS_HOST_2 = "www.belediye.example";
	static final String PASSWORD = "changeit";
	static final String STATIC_MAP = "/maps/api/staticmap";

	/** The fields each post address always gets from the app. */
	static final Map<String, List<String>> REQUIRED = Map.of(
			"/app/index.php/api/post_objects/poll",
			List.of("id", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6"),
			"/app/index.php/api/post_objects/suggestion",
			List.of("sender_name", "title", "mail", "phone", "latitude", "longtitude", "content", "citizen_id"),
			"/app/index.php/api/post_objects/mayor_mail",
			List.of("sender_name", "title", "mail", "phone", "content", "citizen_id"),
			"/belediyem1/index.php/api/news/news_object/format/json",
			List.of("_id"));

	static Path data, posted;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		data = Path.of(System.getProperty("backend.data", "stubs/data"));
		posted = Path.of(System.getProperty("backend.posted", "target/backend/posted"));
		Path keystore = Path.of(System.getProperty("backend.keystore", "target/backend/server.p12"));
		Path truststore = Path.of(System.getProperty("backend.truststore", "target/backend/truststore.jks"));
		makeKeys(keystore, truststore);
		if (List.of(args).contains("--keys-only"))
			return;

		InetAddress local = InetAddress.getByName("127.0.0.1");
		ServerSocket http = new ServerSocket(80, 50, local);
		ServerSocket https = sslContext(keystore).getServerSocketFactory().createServerSocket(443, 50, local);
		for (ServerSocket server : List.of(http, https))
			new Thread(() -> accept(server)).start();
		System.out.println("BackendStandIn: answering on 127.0.0.1:80 and :443 from " + data.toAbsolutePath()
				+ ", storing posts in " + posted.toAbsolutePath());
	}

	/** A key for the TLS hosts, and a trust store holding its certificate, made with keytool when missing. */
	static void makeKeys(Path keystore, Path truststore) throws Exception {
		String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		if (!Files.exists(keystore)) {
			Files.createDirectories(keystore.toAbsolutePath().getParent());
			Files.deleteIfExists(truststore);
			run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=" + TLS_HOST, "-ext", "san=dns:" + TLS_HOST + ",dns:" + TLS_HOST_2,
					"-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", PASSWORD);
		}
		if (!Files.exists(truststore)) {
			Files.createDirectories(truststore.toAbsolutePath().getParent());
			Path cert = Path.of(keystore + ".crt");
			run(keytool, "-exportcert", "-rfc", "-alias", "backend", "-keystore", keystore.toString(),
					"-storepass", PASSWORD, "-file", cert.toString());
			run(keytool, "-importcert", "-noprompt", "-alias", TLS_HOST, "-file", cert.toString(),
					"-storetype", "JKS", "-keystore", truststore.toString(), "-storepass", PASSWORD);
		}
	}

	static void run(String... command) throws Exception {
		if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0)
			throw new IOException("failed: " + String.join(" ", command));
	}

	static SSLContext sslContext(Path keystore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore.toFile())) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static void accept(ServerSocket server) {
		while (true) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	record Answer(int status, String type, byte[] body) {
	}

	/**
	 * One request per connection, read here rather than by com.sun.net.httpserver, which refuses
	 * request lines with characters such as the static map's unencoded "|".
	 */
	static void serve(Socket socket) {
		try (socket) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String[] request = readLine(in).split(" ");
			if (request.length < 3)
				return;
			Map<String, String> headers = new HashMap<>();
			for (String line; !(line = readLine(in)).isEmpty();)
				headers.put(line.replaceFirst(":.*", "").toLowerCase(), line.replaceFirst("^[^:]*:\\s*", ""));
			if ("100-continue".equalsIgnoreCase(headers.get("expect")))
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
			byte[] body = in.readNBytes(length);
			if (body.length < length)
				return;
			Answer answer = handle(request[0], String.valueOf(headers.get("host")).replaceFirst(":\\d+$", ""),
					request[1], String.valueOf(headers.get("content-type")), body);
			out.write(("HTTP/1.1 " + answer.status() + (answer.status() == 200 ? " OK" : answer.status() == 400 ? " Bad Request" : " Not Found")
					+ "\r\nContent-Type: " + answer.type() + "\r\nContent-Length: " + answer.body().length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(answer.body());
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1 && b != '\n';)
			line.write(b);
		return line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
	}

	static Answer handle(String method, String host, String target, String type, byte[] body) throws IOException {
		System.out.println(method + " " + host + target);
		String path = target.replaceFirst("\\?.*", "");
		String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
		Path file = data.resolve(host).resolve(path.substring(1) + (path.endsWith("/") ? "index.html" : ""));
		byte[] stored = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;

		if (method.equals("POST") && stored != null) {
			Map<String, byte[]> files = new LinkedHashMap<>();
			Properties form = readForm(type, body, files);
			for (String field : REQUIRED.getOrDefault(path, List.of())) {
				if (form.getProperty(field) == null)
					return new Answer(400, "text/plain", ("Missing field: " + field).getBytes());
			}
			store(posted.resolve(host).resolve(path.substring(1)), form, files);
			return new Answer(200, contentType(stored), stored);
		} else if (method.equals("GET") && stored != null) {
			return new Answer(200, contentType(stored), stored);
		} else if (method.equals("GET") && (path.equals(STATIC_MAP) || path.matches("(?i).*\\.(jpe?g|png|gif)"))) {
			String format = path.equals(STATIC_MAP) ? "png" : path.replaceFirst(".*\\.", "").toLowerCase();
			return new Answer(200, "image/" + format.replace("jpg", "jpeg"), image(query, format, path.hashCode()));
		}
		return new Answer(404, "text/plain", "Not found".getBytes());
	}

	static String contentType(byte[] content) throws IOException {
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(content));
		return type == null ? "application/json; charset=utf-8"
				: type.equals("text/html") ? "text/html; charset=utf-8" : type;
	}

	/** A plain image of one colour (taken from the address), 600x400 or as the static map's size and scale ask. */
	static byte[] image(String query, String format, int colour) throws IOException {
		int width = 600, height = 400, scale = 1;
		Matcher size = Pattern.compile("(?:^|&)size=(\\d+)x(\\d+)").matcher(String.valueOf(query));
		Matcher scaled = Pattern.compile("(?:^|&)scale=(\\d)").matcher(String.valueOf(query));
		if (size.find()) {
			width = Integer.parseInt(size.group(1));
			height = Integer.parseInt(size.group(2));
		}
		if (scaled.find())
			scale = Integer.parseInt(scaled.group(1));
		BufferedImage image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(colour & 0xffffff));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** The fields of a url-encoded or multipart form; the uploaded files go to files, by field. */
	static Properties readForm(String type, byte[] bytes, Map<String, byte[]> files) {
		Properties form = new Properties();
		// ISO-8859-1 keeps one char per byte, so the bytes of each part can be taken back.
		String body = new String(bytes, StandardCharsets.ISO_8859_1);
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/form-data") && boundary.find()) {
			String[] parts = body.split(Pattern.quote("--" + boundary.group(1)));
			for (String part : parts) {
				int split = part.indexOf("\r\n\r\n");
				String headers = split < 0 ? "" : part.substring(0, split);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
				if (!name.find())
					continue;
				byte[] content = part.substring(split + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
				Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				if (fileName.find()) {
					form.setProperty(name.group(1), fileName.group(1));
					files.put(name.group(1), content);
				} else {
					form.setProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
		} else if (!body.isEmpty()) {
			for (String pair : body.split("&")) {
				String[] field = pair.split("=", 2);
				form.setProperty(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
						URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** Stores a post as the next NNN.properties in its folder, and its files as NNN.<field>. */
	static synchronized void store(Path folder, Properties form, Map<String, byte[]> files) throws IOException {
		Files.createDirectories(folder);
		int number = 1;
		while (Files.exists(folder.resolve(String.format("%03d.properties", number))))
			number++;
		for (Map.Entry<String, byte[]> file : files.entrySet())
			Files.write(folder.resolve(String.format("%03d.%s", number, file.getKey())), file.getValue());
		// written whole under another name first, so a reader never sees half a post
		Path part = folder.resolve(String.format("%03d.part", number));
		try (Writer out = Files.newBufferedWriter(part)) {
			form.store(out, null);
		}
		Files.move(part, folder.resolve(String.format("%03d.properties", number)), StandardCopyOption.ATOMIC_MOVE);
	}
}

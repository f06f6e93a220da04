// Stand-in backend: the file store behind image_url, voice_url, chat_image_url and chat_voice_url.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Files {
	public static class Stored {
		public String mime;
		public byte[] data;
	}

	public static final String IMAGE = "image", VOICE = "voice", CHAT_IMAGE = "chat_image", CHAT_VOICE = "chat_voice";
	public final Map<String, Stored> store = new ConcurrentHashMap<>();
	private final AtomicInteger seq = new AtomicInteger(100);

	public Stored get(String kind, String name) {
		return store.get(kind + "/" + name);
	}

	public void put(String kind, String name, byte[] data) {
		Stored s = new Stored();
		s.data = data;
		s.mime = mime(name.substring(name.lastIndexOf('.') + 1));
		store.put(kind + "/" + name, s);
	}

	public String save(String kind, String dir, Req.Part p) {
		String name = dir + "/" + seq.incrementAndGet() + "." + ext(p);
		put(kind, name, p.data);
		return name;
	}

	public String[] saveWithThumb(String kind, String dir, Req.Part p, int size) {
		String original = save(kind, dir, p);
		String base = original.substring(0, original.lastIndexOf('.'));
		return new String[] {original, scaled(kind, base + "_thumb", p.data, size, original)};
	}

	/** Writes the picture over base_50, base_180 and base_hd (.png), scaling the first two where it can. */
	public String[] saveAvatar(String base, Req.Part p) {
		String[] names = {base + "_50.png", base + "_180.png", base + "_hd.png"};
		for (String name : names) put(IMAGE, name, p.data);
		scaled(IMAGE, base + "_50", p.data, 50, null);
		scaled(IMAGE, base + "_180", p.data, 180, null);
		return names;
	}

	private String scaled(String kind, String base, byte[] data, int size, String fallback) {
		try {
			BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
			if (src == null) return fallback;
			double f = Math.min(1.0, (double) size / Math.max(src.getWidth(), src.getHeight()));
			int w = Math.max(1, (int) (src.getWidth() * f)), h = Math.max(1, (int) (src.getHeight() * f));
			BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) dst.setRGB(x, y, src.getRGB((int) (x / f), (int) (y / f)));
			put(kind, base + ".png", png(dst));
			return base + ".png";
		} catch (IOException | RuntimeException e) {
			return fallback;
		}
	}

	public void generate(String name, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
		try {
			put(IMAGE, name, png(img));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String ext(Req.Part p) {
		byte[] d = p.data;
		if (d.length > 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
		if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "jpg";
		if (d.length > 4 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
		if (d.length > 5 && d[0] == '#' && d[1] == '!' && d[2] == 'A' && d[3] == 'M' && d[4] == 'R') return "amr";
		if (d.length > 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') return "3gp";
		String n = p.filename == null ? "" : p.filename.toLowerCase();
		return n.matches(".*\\.[a-z0-9]{1,4}") ? n.substring(n.lastIndexOf('.') + 1) : "bin";
	}

	static String mime(String ext) {
		switch (ext) {
			case "png": return "image/png";
			case "jpg": case "jpeg": return "image/jpeg";
			case "gif": return "image/gif";
			case "amr": return "audio/amr";
			case "3gp": return "audio/3gpp";
			case "mp3": return "audio/mpeg";
			default: return "application/octet-stream";
		}
	}

	void serve(HttpExchange ex, String path) throws IOException {
		int slash = path.indexOf('/');
		Stored s = slash < 0 ? null : get(path.substring(0, slash), path.substring(slash + 1));
		if (s == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", s.mime);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(200, head ? -1 : s.data.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(s.data);
			}
		}
	}
}

package com.quaveto.goodmonight.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run twice in each direction, which comes close to a gaussian blur.
 */
public class BlurUtil {

	/**
	 * @return a new blurred bitmap of the same size; the input is left unchanged
	 */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		int[] buffer = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pixels, buffer, width, height, radius);
			boxBlur(buffer, pixels, height, width, radius);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	// Blurs each row of in (w x h) and writes it transposed into out (h x w), so calling it twice
	// blurs both directions.
	private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
		int size = radius * 2 + 1;
		for (int y = 0; y < h; y++) {
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int c = in[y * w + Math.min(Math.max(i, 0), w - 1)];
				a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
				int cin = in[y * w + Math.min(x + radius + 1, w - 1)];
				int cout = in[y * w + Math.max(x - radius, 0)];
				a += (cin >>> 24) - (cout >>> 24);
				r += ((cin >> 16) & 0xFF) - ((cout >> 16) & 0xFF);
				g += ((cin >> 8) & 0xFF) - ((cout >> 8) & 0xFF);
				b += (cin & 0xFF) - (cout & 0xFF);
			}
		}
	}
}

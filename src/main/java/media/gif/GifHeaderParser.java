package media.gif;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A class responsible for reading data from an animated GIF file into an {@link GifHeader}.
 */
public final class GifHeaderParser {
	private final static String TAG = "GifHeaderParser";

	private ByteBuffer buffer;
	private GifHeader header;

	// current data block
	private final byte[] block;
	private int blockSize;

	public GifHeaderParser() {
		this.block = new byte[256];
		this.blockSize = 0;
	}

	/**
	 * Status stays 0 until a read fails. Every failure sets it to 1, and it is not reset during a
	 * parse.
	 */
	private boolean hasError() {
		return header.status != 0;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		try {
			// On underflow this flags the status and returns 0, so callers see a zero length or
			// code instead of an exception.
			return buffer.get() & 0xFF;
		} catch (Exception e) {
			header.status = 1;
			return 0;
		}
	}

	/**
	 * Reads next variable length block from input
	 */
	private void readBlock() {
		// The length byte ranges from 0 to 255, so the 256-byte block array always fits it.
		blockSize = readByte();
		if (blockSize <= 0) {
			return;
		}

		try {
			int dataSize = blockSize;
			for (int i = 0; i < dataSize; i += blockSize) {
				blockSize = dataSize - i;
				buffer.get(block, i, blockSize);
			}
		} catch (Exception e) {
			Log.isLoggable(TAG, Log.DEBUG);
			header.status = 1;
		}
	}

	private int[] readColorTable(int size) {
		int[] colorTable = null;
		int nbytes = 3 * size;
		byte[] rgb = new byte[nbytes];
		try {
			buffer.get(rgb);
			// 256 possible colors for each 4 byte entry
			colorTable = new int[256];
			int i = 0;
			int j = 0;
			// Each entry becomes opaque ARGB. For example, r=255, g=0, b=0 gives 0xFFFF0000.
			while (i < size) {
				int r = rgb[j++] & 0xff;
				int g = rgb[j++] & 0xff;
				int b = rgb[j++] & 0xff;
				// all alpha values are set to 255
				colorTable[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
				i++;
			}
		} catch (BufferUnderflowException e) {
			Log.isLoggable(TAG, Log.DEBUG);
			header.status = 1;
		}
		// Returns null when the data ran short, with the status then set to 1.
		return colorTable;
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() {
		// A short is 2 bytes.
		return buffer.getShort();
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		int blockSize;
		do {
			blockSize = readByte();
			// Clamped to the limit so that a length running past the end does not make position
			// throw. The next readByte then fails, returns 0 and ends the loop.
			int newPosition = Math.min(buffer.position() + blockSize, buffer.limit());
			((Buffer) buffer).position(newPosition);
		} while (blockSize > 0);
	}

	/**
	 * Clears the buffer and the parsed header.
	 */
	public void clear() {
		buffer = null;
		header = null;
	}

	/**
	 * Parses the full GIF data from the stream.
	 *
	 * @return The {@link GifHeader} containing the parsed data.
	 */
	public GifHeader parseHeader2() {
		// setData2 must run first. A parser already in error returns the same header without
		// rereading.
		if (buffer == null) {
			throw new IllegalStateException("You must call setData() before parseHeader()");
		}
		if (hasError()) {
			return header;
		}

		// read GIF stream signature
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			stringBuilder.append((char) readByte());
		}
		String id = stringBuilder.toString();
		// Only the "GIF" prefix is checked. The three version characters are ignored.
		if (!id.startsWith("GIF")) {
			header.status = 1;
		} else {
			readLSD();
			if (header.gctFlag && !hasError() ) {
				header.globalColorTable = readColorTable(header.gctSize);
				if (header.globalColorTable != null) {
					header.bgColor = header.globalColorTable[header.bgIndex];
				}
			}
		}

		if (!hasError()) {
			boolean done = false;
			while (!done && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
				int code = readByte();
				switch (code) {
					case 0x3B: // gif
						done = true;
						break;
					case 0x21: // gif extension
						code = readByte();
						switch (code) {
							case 0xf9: // gce
								header.currentFrame = new GifFrame();
								// Skips the block size byte.
								readByte();
								int packed = readByte();
								// The disposal method is bits 2-4 of the packed byte. 0, meaning
								// not specified, is treated as 1.
								header.currentFrame.disposal = (packed & 0x1C) >> 2;
								if (header.currentFrame.disposal == 0) {
									header.currentFrame.disposal = 1;
								}
								header.currentFrame.transparency = (packed & 1) != 0;
								// The delay is in hundredths of a second and stored in ms. Values
								// below 2 become 10, so 0 gives 100 ms and 5 gives 50 ms.
								int delayInHundredthsOfASecond = readShort();
								if (delayInHundredthsOfASecond < 2) {
									delayInHundredthsOfASecond = 10;
								}
								header.currentFrame.delay = delayInHundredthsOfASecond * 10;
								header.currentFrame.transparentColorIndex = readByte();
								// Skips the block terminator.
								readByte();
								break;
							case 0xff: // app extension
								readBlock();
								stringBuilder = new StringBuilder();
								// The application identifier plus its authentication code make 11
								// bytes.
								for (int i = 0; i < 11; i++) {
									stringBuilder.append((char) block[i]);
								}
								if (stringBuilder.toString().equals("NETSCAPE2.0")) {
									do {
										readBlock();
										if (block[0] == 1) {
											// loop count sub-block
											int b1 = ((int) block[1]) & 0xff;
											int b2 = ((int) block[2]) & 0xff;
										}
									} while (blockSize > 0 && !hasError());
								} else {
									// don't care
									skipBlock();
								}
								break;
							case 0xfe:// comment extension
								skipBlock();
								break;
							case 0x01:// plain text extension
								skipBlock();
								break;
							default: // uninteresting extension
								skipBlock();
						}
						break;
					case 0x2C: // image separator
						if (header.currentFrame == null) {
							header.currentFrame = new GifFrame();
						}
						header.currentFrame.left = readShort();
						header.currentFrame.top = readShort();
						header.currentFrame.width = readShort();
						header.currentFrame.height = readShort();
						int packed = readByte();
						boolean isLocalColorTableFlag = (packed & 0x80) != 0;
						// A size field n gives 2^(n+1) entries: 0 gives 2 and 7 gives 256.
						int lctSize = (int) Math.pow(2, (packed & 7) + 1);
						header.currentFrame.interlace = (packed & 0x40) != 0;
						if (isLocalColorTableFlag) {
							header.currentFrame.localColorTable = readColorTable(lctSize);
						} else {
							header.currentFrame.localColorTable = null;
						}
						// This is the position of the LZW minimum code size byte that precedes the
						// image's data sub-blocks.
						header.currentFrame.bufferFrameStart = buffer.position();
						// We at the start of the actual image data, just need to skip it now.
						readByte();
						skipBlock();
						// Only frames whose data was skipped without error are counted, so
						// frameCount matches frames.size().
						if (!hasError()) {
							header.frameCount++;
							header.frames.add(header.currentFrame);
						}
						break;
					default:
						header.status = 1;
				}
			}
		}
		if (header.frameCount < 0) {
			header.status = 1;
		}
		return header;
	}

	/**
	 * Reads Logical Screen Descriptor.
	 */
	private void readLSD() {
		// logical screen size
		header.width = readShort();
		header.height = readShort();

		// packed fields
		int packed = readByte();
		// The global table size is 2 << n for the low three bits n. For example, n=0 gives 2
		// entries and n=7 gives 256.
		header.gctFlag = (packed & 0x80) != 0; // 1 : global color table flag
		// 2-4 : color resolution
		// 5 : gct sort flag
		header.gctSize = 2 << (packed & 7); // 6-8 : gct size
		header.bgIndex = readByte(); // background color index
		readByte(); // pixel aspect ratio
	}


	/**
	 * Sets the data from the buffer to read.
	 *
	 * @param buffer The data to set read, in {@link ByteOrder#LITTLE_ENDIAN} format.
	 */
	public void setData2(ByteBuffer buffer) {
		// Resets all parse state so one parser can be reused for another GIF.
		this.buffer = null;
		Arrays.fill(block, (byte) 0);
		header = new GifHeader();
		blockSize = 0;

		// Reads go through a read-only view with its own position, so the caller's buffer position
		// is not moved.
		this.buffer = buffer.asReadOnlyBuffer();
		((Buffer) this.buffer).position(0);
		// The view does not keep the source's byte order, so little-endian, which GIF uses for its
		// 16-bit fields, is set on it here.
		this.buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

}

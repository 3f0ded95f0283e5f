/*
 * Parses a UMD e-book from a read-only memory-mapped file and returns its decompressed page text.
 * load walks the file as a run of '#' header blocks, each optionally followed by '$' data blocks.
 * handleBlock interprets each data block by the type of the header before it, filling bookInfo,
 * pages, offsets and chapterTitles. Every read helper advances the one shared buffer position, so
 * parsing depends on strictly sequential calls. readPage later jumps to a recorded PageEntry,
 * inflates it and swaps byte pairs so the text can be decoded.
 */
package com.jaltelio.QDReader.reader.umd;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class ChapterContent {
	private String filePath;

	UmdBookInfo bookInfo;
	/**
	 * PageEntry objects in file order, each giving the position and length of a compressed block
	 * in the mapped buffer; readPage indexes into this list.
	 */
	public ArrayList pages;
	public ArrayList chapterTitles;
	public int contentSize;
	public int offsets[];
	/**
	 * Id of the '$' block that carries chapter titles; a type-132 block with this id is parsed as
	 * titles instead of being added as a page.
	 */
	private long chapterTag;

	private File file = null;
	/**
	 * Shared cursor for all parsing; every read helper moves its position, and load maps the file
	 * only on the first call.
	 */
	private MappedByteBuffer buffer = null;
	private int fileLength = 0;

	public ChapterContent(String path) {
		this.filePath = path;
		this.bookInfo = new UmdBookInfo();
		this.pages = new ArrayList();
		this.chapterTitles = new ArrayList();
	}

	public final BookRecord load(BaseActivity activity) {
		try {
			if (this.buffer == null) {
				this.file = new File(this.filePath);
				long fileLen = file.length();
				this.fileLength = (int) fileLen;
				FileChannel fc = new RandomAccessFile(file, "r").getChannel();
				this.buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fileLen);
			}

			// UMD file signature
			long signature = readUInt();
			// The value is read as a little-endian unsigned 32-bit integer and must match exactly,
			// or loading fails.
			if (signature != 3734674313L)
				throw new Exception("umd文件格式错误\n");

			byte blockId = buffer.get();
			short blockType = 0;
			// '#' starts a function block, '$' starts an additional data block
			while ((buffer.position() < buffer.limit()) && (35 == blockId)) {
				blockType = readShort();
				buffer.get();
				// The header is 5 bytes ('#', two type bytes, a skipped byte and this length
				// byte), so subtracting 5 leaves the payload size; a stored 11 gives 6 payload
				// bytes.
				int blockLen = (buffer.get() & 0xFF) - 5;

				switch (blockType) {
				case 1:
					this.bookInfo.flag = buffer.get();
					this.bookInfo.version = readShort();
					break;
				case 2:
					this.bookInfo.bookName = readString(blockLen);
					break;
				case 3:
					this.bookInfo.author = readString(blockLen);
					break;
				case 4:
					this.bookInfo.coverName = readString(blockLen);
					break;
				case 5:
					this.bookInfo.summary = readString(blockLen);
					break;
				case 6:
					this.bookInfo.publisher = readString(blockLen);
					break;
				case 7:
					this.bookInfo.category = readString(blockLen);
					break;
				case 8:
					this.bookInfo.keywords = readString(blockLen);
					break;
				case 9:
					this.bookInfo.description = readString(blockLen);
					break;
				case 10:
					this.bookInfo.chapterCount = (int) readInt();
					break;
				case 11:
					this.contentSize = readInt();
					break;
				// Types 12, 14 and 15 skip fixed sizes rather than blockLen.
				case 12:
					this.buffer.position(this.buffer.position() + 0x04);
					break;
				case 14:
					this.buffer.position(this.buffer.position() + 0x01);
					break;
				case 15:
					this.buffer.position(this.buffer.position() + 0x01);
					break;
				// For these types the payload is the id of the '$' block holding the matching
				// data, which is kept in chapterTag.
				case 129:
				case 131:
				case 132:
					this.chapterTag = readUInt();
					break;
				case 130:
					this.buffer.position(this.buffer.position() + 0x01);
					this.chapterTag = readUInt();
					break;
				default:
					// Unknown types are skipped by their declared length; checkedLength throws if
					// that would pass the end of the buffer.
					this.buffer.position(checkedLength(blockLen) + this.buffer.position());
				}

				if (buffer.remaining() == 0)
					break;

				blockId = buffer.get();
				// Data blocks after a type-10 header are handled as type 132, that is, as pages or
				// titles.
				if ((241 == blockType) || (10 == blockType)) {
					blockType = 132;
				}

				while ((36 == blockId)) {
					long blockId1 = readUInt();
					// The '$' header is 9 bytes ('$', a 4-byte id and a 4-byte size), so the
					// remainder is the payload length.
					long blockSize1 = readUInt() - 0x09;
					handleBlock(blockType, blockId1, blockSize1);

					if (buffer.remaining() == 0)
						break;
					blockId = buffer.get();
				}
			}

			//
			// 数据库处理
			//
			BookRecord bookRecord = activity.getDataStore().getBookByFilePath(this.filePath);
			// With no stored record nothing is written and null is returned.
			if (bookRecord != null) {
				bookRecord.bookName = this.bookInfo.bookName;
				bookRecord.author = this.bookInfo.author;

				File bookLogo = new File(bookRecord.cover);
				// A cover is written only when the recorded cover file is missing and the book
				// carried cover data; the file is named from the current time in milliseconds.
				if (!bookLogo.exists()) {
					if (this.bookInfo.coverData != null) {
						bookRecord.cover = String.valueOf(activity.application.getBookCache()
								.getCoverDir()) + System.currentTimeMillis() + ".jpg";
						bookLogo = new File(bookRecord.cover);
						FileOutputStream out = new FileOutputStream(bookLogo);
						out.write(this.bookInfo.coverData);
						out.close();
					}
				}

				activity.getDataStore().updateBook(bookRecord);
			}

			return bookRecord;
		} catch (Throwable t) {
			// Any failure, such as a bad signature or a BufferUnderflowException from a truncated
			// block, reaches the caller unwrapped.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns the inflated, byte-swapped bytes of one page, or an empty array when index is
	 * outside pages.
	 */
	public final byte[] readPage(int index) throws DataFormatException {
		byte[] bytes = new byte[0];
		if ((index < 0) || (index >= this.pages.size()))
			return bytes;

		PageEntry page = (PageEntry) this.pages.get(index);
		byte[] pageZip = new byte[(int) page.getLength()];
		this.buffer.position((int) page.getOffset());
		this.buffer.get(pageZip, 0, (int) page.getLength());

		// A single inflate call fills the 32 KiB buffer, and the count it returns sets the size of
		// the copied result.
		Inflater decompresser = new Inflater();
		decompresser.setInput(pageZip);
		byte[] pageBuf = new byte[32 * 1024];
		int pageLen = decompresser.inflate(pageBuf);
		bytes = new byte[pageLen];
		System.arraycopy(pageBuf, 0, bytes, 0, pageLen);

		return swapBytes(bytes);
	}

	/**
	 * Swaps each adjacent byte pair in place, turning little-endian UTF-16 into big-endian; 41 00
	 * becomes 00 41, and a trailing odd byte stays as it is.
	 */
	private static byte[] swapBytes(byte[] buf) {
		for (int i = 0, len = buf.length; i + 1 < len; i += 2) {
			byte n = buf[i];
			buf[i] = buf[i + 1];
			buf[i + 1] = n;
		}

		return buf;
	}

	/**
	 * Checks every length taken from the file: a negative length, or one past the remaining bytes,
	 * throws BufferUnderflowException before the position moves.
	 */
	private int checkedLength(long len) {
		if ((len < 0) || (len > this.buffer.remaining()))
			throw new BufferUnderflowException();
		return (int) len;
	}

	private String readString(int len) {
		byte[] bytes = new byte[checkedLength(len)];
		this.buffer.get(bytes);
		swapBytes(bytes);

		String s = null;
		try {
			// "UNICODE" is Java's alias for UTF-16, which reads big-endian when there is no
			// byte-order mark, hence the swap above; paragraph separators become newlines.
			return new String(bytes, "UNICODE").replace("\u2029", "\n");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Reads 4 little-endian bytes as an unsigned value: they are reversed for BigInteger's
	 * big-endian input, and a negative int is masked back, so FF FF FF FF gives -1 and then
	 * 4294967295.
	 */
	private long readUInt() {
		byte[] bytes = new byte[4];
		this.buffer.get(bytes);
		int len = bytes.length;
		byte[] reverse = new byte[len];
		for (int i = 0; i < len; i++) {
			reverse[len - i - 1] = bytes[i];
		}

		BigInteger big = new BigInteger(reverse);
		int v = big.intValue();
		long l = v;
		if (v < 0) {
			l = (l << 32 >>> 32);
		}

		return l;
	}

	/**
	 * The same little-endian read as readUInt, but the result stays signed.
	 */
	private int readInt() {
		byte[] bytes = new byte[4];
		buffer.get(bytes);
		int len = bytes.length;
		byte[] reverse = new byte[len];
		for (int i = 0; i < len; i++) {
			reverse[len - i - 1] = bytes[i];
		}

		BigInteger big = new BigInteger(reverse);
		return big.intValue();
	}

	/**
	 * Reads 2 bytes as a little-endian 16-bit value; bytes 01 00 give 1.
	 */
	private short readShort() {
		byte[] bytes = new byte[2];
		buffer.get(bytes);
		int len = bytes.length;
		byte[] reverse = new byte[len];
		for (int i = 0; i < len; i++) {
			reverse[len - i - 1] = bytes[i];
		}

		BigInteger big = new BigInteger(reverse);
		return big.shortValue();
	}

	/**
	 * Interprets one '$' payload of len bytes by the type of the '#' block before it; every case
	 * except 15 moves the position past the payload.
	 */
	private void handleBlock(short type, long id, long len)
			throws UnsupportedEncodingException {
		byte[] bytes;
		switch (type) {
		case 14:
			checkedLength(len);
			// Type-14 blocks are recorded as pages only when the book's flag is 2.
			if (2 == this.bookInfo.flag) {
				this.pages.add(new PageEntry(this.buffer.position(),
						len));
			}
			this.buffer.position(this.buffer.position() + (int) len);
			break;
		case 15:
			break;
		case 129:
			this.buffer.position(this.buffer.position() + checkedLength(len));
			break;
		case 130:
			bytes = new byte[checkedLength(len)];
			this.buffer.get(bytes);
			this.bookInfo.coverData = bytes;
			break;
		case 131:
			// The payload is a run of little-endian 4-byte ints, so 12 bytes give 3 offsets.
			int count = checkedLength(len) / 4;
			this.offsets = new int[count];
			for (int i = 0; i < count; i++) {
				this.offsets[i] = readInt();
			}
			break;
		case 132:
			checkedLength(len);
			// Blocks other than the title block become pages.
			if (this.chapterTag != id) {
				this.pages.add(new PageEntry(this.buffer.position(),
						len));
				this.buffer.position(this.buffer.position() + (int) len);
			} else {
				bytes = new byte[(int) len];
				this.buffer.get(bytes);

				// each title is a length byte followed by that many UTF-16 bytes
				int pos = 0;
				while (pos < bytes.length) {
					// Bytes 04 41 00 42 00 give one 4-byte title, which is swapped and decoded as
					// "AB".
					int titleLen = bytes[pos] & 0xFF;
					pos++;
					if ((titleLen < 0) || (titleLen > bytes.length - pos))
						throw new BufferUnderflowException();

					byte[] title = new byte[titleLen];
					for (int i = 0; i < titleLen; i++) {
						title[i] = bytes[(i + pos)];
					}

					this.chapterTitles.add(new String(swapBytes(title), "UNICODE"));
					pos += titleLen;
				}
			}
			break;
		default:
			this.buffer.position(this.buffer.position() + checkedLength(len));
			break;
		}
	}

	/**
	 * Casts and throws any Throwable as an unchecked type, so checked exceptions pass through
	 * without a throws clause; the RuntimeException return type lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Provides stateless file helpers. readText reads a whole file into a String through a UTF-8
 * reader. resolveImageCacheFile joins the relative name image_cache onto a given directory using
 * root-prefix rules like a path resolve. writeStringChunked encodes a String into an open stream:
 * in one call for short input, and through fixed 8192-char buffers for long input.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class FileIo {
    /**
     * Reads the whole file as UTF-8, 8192 chars at a time.
     */
    public static String readText(File file) throws IOException {
        Charset charset = Charsets.UTF_8;
        charset.getClass();
        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);

        String text;
        try {
            StringWriter writer = new StringWriter();
            char[] cbuf = new char[8 * 1024];

            // read returns -1 at end of file, which ends the loop. A return of 0 writes nothing
            // and reads again.
            for (int charsRead = reader.read(cbuf); charsRead >= 0; charsRead = reader.read(cbuf)) {
                writer.write(cbuf, 0, charsRead);
            }

            text = writer.toString();
            text.getClass();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(reader, e);
            }
        }

        // Reached only on success, so on each path the reader is closed once.
        reader.close();
        return text;
    }

    public static File resolveImageCacheFile(File file) {
        File cacheDir = new File("image_cache");
        String path = cacheDir.getPath();
        path.getClass();
        char separator = File.separatorChar;
        int firstSeparator = StringsKt.indexOf(path, separator, 0, false);
        // Length of the root prefix: a leading separator, a double-separator share or a drive.
        int rootLength;
        if (firstSeparator == 0) {
            rootLength = 1;
            if (path.length() > 1 && path.charAt(1) == separator) {
                rootLength = StringsKt.indexOf(path, separator, 2, false);
                if (rootLength >= 0) {
                    firstSeparator = StringsKt.indexOf(path, separator, rootLength + 1, false);
                    if (firstSeparator >= 0) {
                        rootLength = firstSeparator + 1;
                    } else {
                        rootLength = path.length();
                    }
                } else {
                    rootLength = 1;
                }
            }
        } else if (firstSeparator > 0 && path.charAt(firstSeparator - 1) == ':') {
            rootLength = firstSeparator + 1;
        } else if (firstSeparator == -1 && StringsKt.contains(path, ':', false)) {
            rootLength = path.length();
        } else {
            rootLength = 0;
        }

        // image_cache contains no separator and no colon, so the root length is 0 and the join
        // below runs. A rooted name would be returned unchanged.
        if (rootLength > 0) {
            return cacheDir;
        } else {
            String parent = file.toString();
            parent.getClass();
            File resolved;
            // An empty parent or one ending in the separator gets no extra separator. With '/', an
            // empty parent gives image_cache, and both /data/ and /data give /data/image_cache.
            if (parent.length() == 0 || StringsKt.endsWith(parent, separator, false)) {
                resolved = new File(new StringBuilder(parent).append(cacheDir).toString());
            }
            else {
                resolved = new File(new StringBuilder(parent).append(separator).append(cacheDir).toString());
            }

            return resolved;
        }
    }

    public static final void writeStringChunked(FileOutputStream stream, String s, Charset charset) throws IOException {
        // Below 16384 chars the whole string is encoded by getBytes at once. Longer strings go
        // through buffers whose size does not depend on the string length.
        if (s.length() < 16384) {
            byte[] bytes = s.getBytes(charset);
            bytes.getClass();
            stream.write(bytes);
        } else {
            CharsetEncoder encoder = charset.newEncoder();
            CodingErrorAction action = CodingErrorAction.REPLACE;
            // With REPLACE, malformed or unmappable input becomes replacement output, so encode
            // reports neither as an error result.
            encoder = encoder.onMalformedInput(action).onUnmappableCharacter(action);
            CharBuffer in = CharBuffer.allocate(8192);
            encoder.getClass();
            // Sized for a full 8192-char chunk at the charset's worst case, for example 24576
            // bytes when maxBytesPerChar is 3.0, so encode has room for any chunk.
            ByteBuffer out = ByteBuffer.allocate(8192 * (int) ((float) Math.ceil(encoder.maxBytesPerChar())));
            out.getClass();
            int carry = 0;
            int pos = 0;

            while (pos < s.length()) {
                // A carried char occupies slot 0, so one fewer new char is taken, and the new
                // chars are copied in after it.
                int chunk = Math.min(8192 - carry, s.length() - pos);
                int end = pos + chunk;
                char[] chars = in.array();
                chars.getClass();
                s.getChars(pos, end, chars, carry);
                ((Buffer) in).limit(carry + chunk);
                // Only the last chunk signals end of input, so a trailing char the encoder would
                // otherwise hold back is encoded, or replaced, now.
                boolean endOfInput = end == s.length();

                // Any result other than underflow aborts with IllegalStateException.
                if (!encoder.encode(in, out, endOfInput).isUnderflow()) {
                    throw new IllegalStateException("Check failed.");
                }

                stream.write(out.array(), 0, out.position());
                // The encoder leaves a char unconsumed when it needs the following one, such as a
                // high surrogate at the chunk edge.
                if (in.position() != in.limit()) {
                    // Move the one unencoded char to the front for the next chunk.
                    in.put(0, in.get());
                    carry = 1;
                } else {
                    carry = 0;
                }

                ((Buffer) in).clear();
                ((Buffer) out).clear();
                pos = end;
            }

        }
    }
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * readBytes copies a whole stream into memory in chunks of 4096 bytes and closes the stream
 * whatever happens. Any IOException becomes IllegalStateException. readString decodes those bytes
 * with the given charset.
 */
public final class IoUtil {

	public static byte[] readBytes(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			try {
				// Stops at the end of the stream, where read returns -1.
				for( int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			}
			finally {
				in.close();
			}
		}
		catch( IOException e ) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public static String readString(InputStream in, Charset charset) {
		return new String(readBytes(in), charset);
	}
}

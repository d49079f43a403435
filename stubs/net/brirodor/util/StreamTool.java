/* Stand-in for the host framework's stream helpers. */
package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class StreamTool {

	private StreamTool() {
	} //StreamTool()

	/** reads the whole stream in the platform's default charset */
	public static String readIntoString(InputStream pIn) throws IOException {
		return new String(pIn.readAllBytes(), Charset.defaultCharset());
	} //readIntoString()

	public static void copy(InputStream pIn, OutputStream pOut, boolean pCloseInput) throws IOException {
		pIn.transferTo(pOut);
		if (pCloseInput) {
			pIn.close();
		} //if
	} //copy()

} //class StreamTool

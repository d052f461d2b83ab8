/*
 * Checks DoubleTypeAdapter against Gson's streams. A JSON integer reads as a Double and JSON null
 * reads as null, and writing an int gives its double text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class DoubleTypeAdapterTest {

	@Test
	public void readsNumbersAsDoublesAndNullAsNull() throws Exception {
		DoubleTypeAdapter adapter = new DoubleTypeAdapter();
		// The boxed 3.0 only equals a Double, so an Integer result would fail.
		assertEquals(3.0, adapter.read(new JsonReader(new StringReader("3"))));
		assertNull(adapter.read(new JsonReader(new StringReader("null"))));
	}

	@Test
	public void writesANumberAsItsDouble() throws Exception {
		StringWriter out = new StringWriter();
		new DoubleTypeAdapter().write(new JsonWriter(out), 7);
		assertEquals("7.0", out.toString());
	}
}

/*
 * Gson adapter that reads a JSON number as a Double and writes any Number as a double, mapping
 * JSON null and Java null to each other.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter {
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // JsonReader.nextDouble also parses a string token as a double.
        return in.nextDouble();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A value that is not a Number throws ClassCastException here.
        Number number = (Number) value;
        if (number == null) {
            out.nullValue();
            return;
        }
        out.value(number.doubleValue());
    }
}

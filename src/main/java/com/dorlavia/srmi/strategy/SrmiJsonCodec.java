/*
 * Turns SrmiObject graphs into UTF-8 JSON and back with two mappers built from the same builder
 * recipe: one for writing, with the write-only option set, and one for reading, whose factory list
 * has the ToNumberPolicy.DOUBLE factory stripped out by reflection. Both mappers include
 * SrmiTypeAdapterFactory, so every value passes through SrmiObjectTypeAdapter. That adapter tags
 * each value with a type name on write and uses the tag to rebuild the concrete type on read.
 * Reads decode into Object, so only JSON that carries those tags comes back as the original
 * classes.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.bind.e;
import com.google.gson.internal.bind.g;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.dorlavia.srmi.SrmiObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.ByteArrayAdapter;
import unnamed.ClassAdapter;
import unnamed.DateAdapter;
import unnamed.JsonInput;
import unnamed.JsonMapper;
import unnamed.JsonMapperBuilder;
import unnamed.JsonNode;
import unnamed.JsonOutput;
import unnamed.MapperPolicy;
import unnamed.ObjectSerializer;
import unnamed.StreamUtil;
import unnamed.TypeReference;
import unnamed.ValueAdapterFactory;

public final class SrmiJsonCodec implements ObjectSerializer {

	public final static Logger LOGGER = Logger.getLogger(SrmiJsonCodec.class.getName());

	/**
	 * Both mappers are created once in the constructor and shared by every write and read call on
	 * this codec.
	 */
	public final JsonMapper writeGson, readGson;

	public SrmiJsonCodec() {

		JsonMapperBuilder builder;

		builder = createGsonBuilder();
		builder.writeOnlyOption = true;

		this.writeGson = builder.build();
		this.readGson = createGsonBuilder().build();

		try {
			// Only the read mapper is altered; if reflection fails, the error is logged and the
			// codec still works with the unchanged factory list.
			removeDoubleNumberAdapter(this.readGson);
		} catch (final Exception ex) {
			Logger.getLogger(SrmiJsonCodec.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Returns a fresh builder on each call, so the two mappers share no builder state and each
	 * gets its own SrmiTypeAdapterFactory instance.
	 */
	public static JsonMapperBuilder createGsonBuilder() {

		JsonMapperBuilder builder = new JsonMapperBuilder();
		builder.baseOption = true;
		builder.policy = Objects.requireNonNull(MapperPolicy.PRESET);
		builder.registerAdapter(Date.class, new DateAdapter());
		builder.registerAdapter(Class.class, new ClassAdapter());

		ByteArrayAdapter byteArrayAdapter = new ByteArrayAdapter();
		if (JsonNode.class.isAssignableFrom(byte[].class)) {
			throw new IllegalArgumentException("Cannot override built-in adapter for " + byte[].class);
		}
		builder.factories.add(g.d(byteArrayAdapter));
		// Registers the factory that routes every type through SrmiObjectTypeAdapter for type
		// tagging.
		builder.factories.add(new SrmiTypeAdapterFactory());

		return builder;
	}

	// Rebuilds the mapper's factory list (private field "e") without the DOUBLE factory
	public static void removeDoubleNumberAdapter(final JsonMapper gson) throws IllegalAccessException, NoSuchFieldException {

		final Field factoriesField = JsonMapper.class.getDeclaredField("e");
		factoriesField.setAccessible(true);

		final List<ValueAdapterFactory> factories = (List<ValueAdapterFactory>) factoriesField.get(gson);

		// The filtering runs on a copy, and the copy is then swapped in as an unmodifiable list.
		final List<ValueAdapterFactory> cleanedFactories = new ArrayList<>(factories);

		for (final Iterator<ValueAdapterFactory> iterator = cleanedFactories.iterator(); iterator.hasNext();) {

			ValueAdapterFactory factory = iterator.next();

			// Compares with ==, so an entry is removed only if it is the very object that e.e
			// returns for ToNumberPolicy.DOUBLE.
			if (factory == e.e(ToNumberPolicy.DOUBLE)) {
				iterator.remove();
			}
		}

		factoriesField.set(gson, Collections.unmodifiableList(cleanedFactories));
	}

	/**
	 * Builds the whole JSON text in memory, then writes it as UTF-8 and closes the caller's
	 * stream, so the stream cannot be reused after one write.
	 */
	@Override
	public final void write(SrmiObject djo, OutputStream os) throws IOException {

		final JsonMapper gson = writeGson;
		final Class<?> type = djo.getClass();
		final StringWriter writer = new StringWriter();

		JsonOutput jsonWriter = new JsonOutput(writer);
		jsonWriter.setFormatting(gson.formatting);
		jsonWriter.htmlSafe = gson.htmlSafe;
		jsonWriter.setStrictness(Strictness.LEGACY_STRICT);
		// Null fields are left out of the output rather than written as null.
		jsonWriter.serializeNulls = false;
		gson.toJson(djo, type, jsonWriter);

		String result = writer.toString();

		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("WRITE " + result);

		if (result != null) {
			os.write(result.getBytes("UTF8"));
			os.close();
		}
	}

	/**
	 * Reads the stream fully as UTF-8 and decodes it as Object, so the concrete type comes only
	 * from the type tags that SrmiObjectTypeAdapter finds in the JSON.
	 */
	@Override
	public final Object read(final InputStream is) {

		String json = StreamUtil.readFully(is, Charset.forName("UTF8"));

		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("READ " + json);

		final JsonMapper gson = readGson;
		final Class<?> rawType = Object.class;
		final TypeReference typeOfT = new TypeReference<>(Object.class);

		Object object = null;

		if (json != null) {

			StringReader strReader = new StringReader(json);
			JsonInput jsonReader = new JsonInput(strReader);
			Strictness strictness = Strictness.LEGACY_STRICT;

			jsonReader.strictness = strictness;

			// Parsing runs leniently; the finally block restores LEGACY_STRICT before the
			// trailing-content check below.
			jsonReader.strictness = Strictness.LENIENT;

			// Tells empty input from truncated input: an EOFException before the first token means
			// an empty document, and read returns null; one after it becomes a
			// JsonSyntaxException.
			boolean fail = true;
			try {
				jsonReader.peek();
				fail = false;

				object = gson.getAdapter(typeOfT).read(jsonReader);

			} catch (EOFException e) {
				if (!fail)
					throw new JsonSyntaxException(e);
			} catch (IllegalStateException e) {
				throw new JsonSyntaxException(e);
			} catch (IOException e) {
				throw new JsonSyntaxException(e);
			} catch (AssertionError e) {
				// Rethrown with a prefixed message and the original error as its cause.
				AssertionError error = new AssertionError("AssertionError (GSON 2.11.0): " + e.getMessage());
				error.initCause(e);
				throw error;
			} finally {
				jsonReader.strictness = strictness;
			}

			// Text after the first value, such as a second object in "{} {}", is rejected; a null
			// result skips this check.
			if (object != null) {
				try {
					if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
						throw new JsonSyntaxException("JSON document was not fully consumed.");
					}
				} catch (MalformedJsonException e) {
					throw new JsonSyntaxException(e);
				} catch (IOException e) {
					throw new JsonIOException(e);
				}
			}
		}

		Class<?> clazz;

		if (rawType == int.class)
			clazz = Integer.class;
		else if (rawType == float.class)
			clazz = Float.class;
		else if (rawType == byte.class)
			clazz = Byte.class;
		else if (rawType == double.class)
			clazz = Double.class;
		else if (rawType == long.class)
			clazz = Long.class;
		else if (rawType == char.class)
			clazz = Character.class;
		else if (rawType == boolean.class)
			clazz = Boolean.class;
		else if (rawType == short.class)
			clazz = Short.class;
		else if (rawType == void.class)
			clazz = Void.class;
		else
			clazz = rawType;

		return clazz.cast(object);
	}

	@Override
	public final String toString() {
		return SrmiJsonCodec.class.getSimpleName();
	}
}

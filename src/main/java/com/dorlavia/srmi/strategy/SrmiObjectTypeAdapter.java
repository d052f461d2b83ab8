/*
 * Adds a type tag to every JSON value so that reading as plain Object can rebuild the concrete
 * class. Objects get an "@" member holding the type name, arrays get a trailing "@TypeName"
 * element, and non-string primitives become strings such as "TypeName@data"; plain strings stay
 * untagged. Names come from TypeRegistry and fall back to the Java class name; on read, a name
 * that is not registered is loaded with Class.forName. The conversion itself is done by the
 * delegate adapter the mapper would use without SrmiTypeAdapterFactory, while the mapper's JSON
 * tree adapters do the raw array and object I/O.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.JsonIOException;
import com.google.gson.Strictness;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;

import unnamed.JsonArrayNode;
import unnamed.JsonInput;
import unnamed.JsonMapper;
import unnamed.JsonNode;
import unnamed.JsonNullNode;
import unnamed.JsonObjectNode;
import unnamed.JsonOutput;
import unnamed.JsonPrimitiveNode;
import unnamed.TypeReference;
import unnamed.TypeRegistry;
import unnamed.ValueAdapter;

public final class SrmiObjectTypeAdapter extends ValueAdapter {

	public final SrmiTypeAdapterFactory factory;
	/**
	 * objectAdapter converts the value's own type; arrayAdapter and mapAdapter move untyped JSON
	 * trees so that tags can be added or stripped.
	 */
	public final ValueAdapter objectAdapter, arrayAdapter, mapAdapter;
	public final JsonMapper gson;

	public SrmiObjectTypeAdapter(final SrmiTypeAdapterFactory factory, final ValueAdapter objectAdapter, final ValueAdapter listAdapter,
			final ValueAdapter mapAdapter, final JsonMapper gson) {
		super();
		this.factory = factory;
		this.objectAdapter = objectAdapter;
		this.arrayAdapter = listAdapter;
		this.mapAdapter = mapAdapter;
		this.gson = gson;
	}

	/**
	 * Returns the name of the first TypeRegistry.namesByClass key that equals or is a supertype of
	 * src's class, in the map's iteration order, so an earlier superclass entry wins over a
	 * subclass entry; unmatched classes get their Java name, and null gives "null".
	 */
	public static String resolveTypeName(final Object src) {

		String result = "null";

		TypeRegistry reg = TypeRegistry.INSTANCE;
		Class<?> type;

		if (src != null) {

			type = src.getClass();

			for (Object item : reg.namesByClass.entrySet()) {

				Map.Entry entry = (Map.Entry) item;

				if (((Class<?>) entry.getKey()).isAssignableFrom(type)) {
					result = (String) entry.getValue();
					break;
				}
			}

			if ("null".equals(result))
				result = type.getName();
		}

		return result;
	}

	@Override
	public final Object read(final JsonInput reader) throws IOException {

		JsonNode element;
		Type typeOfT;
		String typeName, encodedData, data;
		ValueAdapter adapter;

		switch (reader.peek()) {
		case BEGIN_ARRAY:
			JsonArrayNode jsonArray = ((JsonArrayNode) arrayAdapter.read(reader)).asArray();

			// the type name travels as the last array element
			element = (JsonNode) jsonArray.elements.remove(jsonArray.elements.size() - 1);
			// split("@")[1] takes the text after the "@", e.g. "@java.util.ArrayList" gives
			// "java.util.ArrayList"; a last element without "@" throws.
			typeName = element.asString().split("@")[1];
			typeOfT = (Type) TypeRegistry.INSTANCE.typesByName.get(typeName);

			if (typeOfT == null) {
				try {
					typeOfT = Class.forName(typeName);
				} catch (final ClassNotFoundException ex) {
					throw new IOException(ex);
				}
			}

			// The delegate skips this factory, so the untagged tree goes to the type's normal
			// adapter instead of coming back here.
			adapter = gson.getDelegateAdapter(factory, new TypeReference<>(typeOfT));

			return adapter.fromTree(jsonArray);
		case NULL:
			reader.nextNull();
			return null;
		case STRING:

			data = reader.nextString();
			encodedData = null;
			typeName = null;
			// E.g. "java.lang.Integer@5" splits into the type "java.lang.Integer" and the data
			// "5"; text with no "@" has no type prefix.
			String[] split = data.split("@");

			if (split.length > 1) {
				typeName = split[0];
				encodedData = split[1];
			}

			// A prefix that is neither registered nor loadable means the whole text was an
			// ordinary string that happens to contain "@", such as "a@b".
			boolean isString = typeName == null;

			if (!isString && !TypeRegistry.INSTANCE.typesByName.containsKey(typeName)) {
				try {
					Class.forName(typeName);
				} catch (final ClassNotFoundException ex) {
					isString = true;
				}
			}

			if (isString) {
				// string is not encoded: it is read back as a JSON string, escaped
				StringWriter w = new StringWriter();
				new JsonOutput(w).value(data);
				encodedData = w.toString();
				// This needs a "string" entry in TypeRegistry; without it, Class.forName("string")
				// fails below and the read throws IOException.
				typeName = "string";
			}

			typeOfT = (Type) TypeRegistry.INSTANCE.typesByName.get(typeName);

			if (typeOfT == null) {
				try {
					typeOfT = Class.forName(typeName);
				} catch (final ClassNotFoundException ex) {
					throw new IOException(ex);
				}
			}

			TypeReference typeToken = new TypeReference<>(typeOfT);
			adapter = gson.getDelegateAdapter(factory, typeToken);
			Class<?> rawType = typeToken.rawType;

			// Double and Float data may be NaN or Infinity, which only a lenient reader accepts;
			// write produces such values the same way.
			if (rawType.equals(Double.class) || rawType.equals(Float.class)) {
				JsonInput reader2 = new JsonInput(new StringReader(encodedData));
				reader2.strictness = Strictness.LENIENT;

				return adapter.read(reader2);
			}
			return adapter.read(new JsonInput(new StringReader(encodedData)));
		case BEGIN_OBJECT:

			JsonObjectNode jsonObject = ((JsonObjectNode) mapAdapter.read(reader)).asObject();

			// The "@" member is removed so the delegate never sees the tag as a field.
			element = (JsonNode) jsonObject.members.remove("@");
			typeName = element.asString();
			typeOfT = (Type) TypeRegistry.INSTANCE.typesByName.get(typeName);

			if (typeOfT == null) {
				try {
					typeOfT = Class.forName(typeName);
				} catch (final ClassNotFoundException ex) {
					throw new IOException(ex);
				}
			}

			adapter = gson.getDelegateAdapter(factory, new TypeReference<>(typeOfT));

			return adapter.fromTree(jsonObject);
		default:
			return null;
		}
	}

	@Override
	public final void write(final JsonOutput writer, final Object value) throws IOException {

		if (value == null) {
			writer.nullValue();
			return;
		}

		final String typeName;
		final ValueAdapter delegate = objectAdapter;

		if (value instanceof Double | value instanceof Float) {

			StringWriter w = new StringWriter();
			JsonOutput jsonWriter = new JsonOutput(w);
			jsonWriter.strictness = Strictness.LENIENT;

			objectAdapter.write(jsonWriter, value);

			typeName = resolveTypeName(value) + "@" + w.toString();
			writer.value(typeName);
		} else {

			JsonNode tree;

			// The shape of the delegate's tree picks the tagging form; the tree itself is written
			// out only for arrays and objects.
			tree = delegate.toTree(value);

			if (tree instanceof JsonPrimitiveNode) {

				// Strings carry no tag, because read treats any string without a known type prefix
				// as a plain string.
				if (value instanceof String) {
					writer.value((String) value);
				} else {
					// E.g. Integer 5 becomes "java.lang.Integer@5" when Integer has no registered
					// name; the delegate writes the data part into a separate buffer.
					typeName = resolveTypeName(value) + "@";
					final StringWriter w = new StringWriter();

					try {
						delegate.write(new JsonOutput(w), value);
					} catch (IOException ex) {
						throw new JsonIOException(ex);
					}

					final String data = w.toString();

					writer.value(typeName + data);
				}
			} else if (tree instanceof JsonArrayNode) {
				final JsonArrayNode jsonArray = tree.asArray();

				JsonNode typeElement = JsonNullNode.INSTANCE;
				String typeLabel = "@" + resolveTypeName(value);
				if (typeLabel != null)
					typeElement = new JsonPrimitiveNode(typeLabel);

				// The label goes last because read removes the last element to recover the type.
				jsonArray.elements.add(typeElement);

				arrayAdapter.write(writer, jsonArray);
			} else if (tree instanceof JsonObjectNode) {
				final JsonObjectNode jsonObject = tree.asObject();

				JsonNode typeElement = JsonNullNode.INSTANCE;
				String typeLabel = resolveTypeName(value);
				if (typeLabel != null)
					typeElement = new JsonPrimitiveNode(typeLabel);

				// put replaces any "@" member the serialized object already had.
				jsonObject.members.put("@", typeElement);

				mapAdapter.write(writer, jsonObject);
			}
		}
	}
}

/*
 * Wraps every requested type in an SrmiObjectTypeAdapter, giving it the adapter that would apply
 * without this factory plus the mapper's plain JSON object and array adapters, which it uses for
 * tagging and untagging.
 */
package com.dorlavia.srmi.strategy;

import unnamed.JsonArrayNode;
import unnamed.JsonMapper;
import unnamed.JsonObjectNode;
import unnamed.TypeReference;
import unnamed.ValueAdapter;
import unnamed.ValueAdapterFactory;

class SrmiTypeAdapterFactory implements ValueAdapterFactory {

	public SrmiTypeAdapterFactory() {}

	@Override
	public final ValueAdapter create(final JsonMapper gson, final TypeReference type) {

		ValueAdapter objectAdapter = gson.getDelegateAdapter(this, type);
		ValueAdapter mapAdapter = gson.getAdapter(new TypeReference<JsonObjectNode>(JsonObjectNode.class));
		ValueAdapter listAdapter = gson.getAdapter(new TypeReference<JsonArrayNode>(JsonArrayNode.class));

		return new SrmiObjectTypeAdapter(this, objectAdapter, listAdapter, mapAdapter, gson);
	}
}

/*
 * Returns an adapter only when the requested type is exactly CollectionWrapper, wrapping the
 * delegate adapter that skips this factory in a CollectionWrapperAdapter; any other type gets
 * null, so the mapper moves on to later factories.
 */
package com.dorlavia.srmi.strategy;

import java.util.Collection;

import unnamed.CollectionWrapperAdapter;
import unnamed.JsonMapper;
import unnamed.TypeReference;
import unnamed.ValueAdapter;
import unnamed.ValueAdapterFactory;

public class CollectionWrapperAdapterFactory<CLASS_TO_WRAP extends Collection> implements ValueAdapterFactory {

	@Override
	public final ValueAdapter create(final JsonMapper gson, final TypeReference type) {
		if (type.rawType == CollectionWrapper.class) {
			final ValueAdapter delegate = gson.getDelegateAdapter(this, new TypeReference(CollectionWrapper.class));
			return new CollectionWrapperAdapter(this, delegate);
		}
		return null;
	}
}

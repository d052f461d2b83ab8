/*
 * Copies a Sequence into a List in iteration order: the shared empty list for none, Lists.listOf
 * for one element, otherwise a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class ListUtils extends SequencesBase {

	public static List toList(final Sequence sequence) {
		Iterator i = sequence.iterator();
		if (!i.hasNext()) return EmptyList.INSTANCE;
		Object single = i.next();
		if (!i.hasNext()) return Lists.listOf(single);
		ArrayList arrayList = new ArrayList();
		arrayList.add(single);
		while (i.hasNext()) arrayList.add(i.next());
		return arrayList;
	}

}

/*
 * Two sound choices, each carrying the string saved for it, which Sounds also uses as its sound
 * file name.
 */
package unnamed;

/**
 * The choices of the `sounds` setting; the id is the stored value.
 */
public enum SoundSet {

	DEFAULT("sound1"),
	ALTERNATE("sound2");

	public final String id;

	SoundSet(String id) {
		this.id = id;
	}
}

/*
 * Builds one Sound per SoundSet id, so the files are /sounds/sound1.wav and /sounds/sound2.wav;
 * alternateSound is the very same object as sounds[1].
 */
package unnamed;

/**
 * The engine's sounds: sounds[0] for the default choice of the sounds setting, alternateSound for
 * the other one.
 */
public final class Sounds {

	public static final Sound[] sounds = { new Sound(SoundSet.DEFAULT.id), new Sound(SoundSet.ALTERNATE.id) };

	public static final Sound alternateSound = sounds[1];
}

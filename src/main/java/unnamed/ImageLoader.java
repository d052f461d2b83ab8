/*
 * Builds a TextureInfo from a kind and a name. Kind 2 parses the name as a colour string into
 * color. Any other kind looks the name up as a field of R.drawable by reflection and stores its
 * resource id. An unknown drawable name becomes IllegalArgumentException, and an unknown colour
 * name makes parseColor throw.
 */
package unnamed;

import android.graphics.Color;

import com.dorlavia.vacuum.free.R;

/**
 * Finds a style's images by name: kind 0 is a drawable, kind 2 a colour (a name Color knows).
 */
public final class ImageLoader {

	public final TextureInfo load(int kind, String name) {
		TextureInfo image = new TextureInfo();
		if( kind == 2 ) {
			image.color = Color.parseColor(name);
		}
		else {
			try {
				image.resourceId = R.drawable.class.getField(name).getInt(null);
			}
			catch( ReflectiveOperationException e ) {
				throw new IllegalArgumentException("No drawable " + name, e);
			}
		}
		return image;
	}
}

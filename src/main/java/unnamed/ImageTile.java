/*
 * An ImageView subclass adding only a context-only constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public final class ImageTile extends ImageView {
	
	public ImageTile(Context context) {
		super(context);
	}
	
}

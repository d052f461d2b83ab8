/*
 * Creates a GL texture from a decoded bitmap and keeps its id in textureId. upload must run on the
 * thread that owns the GL context. It binds the new texture on unit 0, uploads the pixels and then
 * recycles the bitmap, so the caller must not use the bitmap afterwards. The sprites and center
 * only appear in the verbose log.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Makes the GL texture of a scene's image. The sprites hold texture coordinates, which do not
 * change with the size the image was decoded at.
 */
public final class TextureLoader {

	public static final String TAG = "TextureLoader";

	public int textureId;

	public final void upload(Context context, Bitmap bitmap, int resourceId, ArrayList<GLRect> sprites, Point center) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		textureId = ids[0];
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Clamp-to-edge wrapping with no mipmaps keeps a non-power-of-two texture usable under
		// OpenGL ES 2.0.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if( LogConfig.isVerbose() ) {
			Log.i(TAG, "texture " + context.getResources().getResourceEntryName(resourceId) + " " + bitmap.getWidth() + "x"
					+ bitmap.getHeight() + ", " + sprites.size() + " sprites, center " + center);
		}
		bitmap.recycle();
	}
}

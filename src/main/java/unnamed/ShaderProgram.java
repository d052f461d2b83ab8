/*
 * Keeps the sprite program's id and its attribute and uniform handles, and compiles single
 * shaders. compileShader returns the new shader's id. If compilation fails, it reads the info log,
 * deletes the shader and throws with the given name and that log.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * The GL program that draws the sprites, and the handles of its attributes and uniforms.
 */
public final class ShaderProgram {

	public static int currentProgram;

	public int programId;

	public int positionHandle, texCoordHandle, colorHandle, textureHandle, transformHandle;

	public static int compileShader(int type, String name, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if( status[0] == 0 ) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Error compiling " + name + ": " + log);
		}
		return shader;
	}
}

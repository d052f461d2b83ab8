/*
 * Fills one vertex buffer with sprites and draws it node by node on flush. add always appends to
 * the last node in nodes, so code that adds sprites must first put a DrawNode there. flush hands
 * every node back to pool and empties both the node list and the buffer. Each node's callback runs
 * just before that node's own draw call, which uses the node's transform.
 */
package com.dorlavia.android.util.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import unnamed.DrawNode;
import unnamed.GLRect;
import unnamed.ShaderProgram;

/**
 * Queues sprites as two triangles each, in runs that start with a draw node, and draws them all at
 * once on flush.
 */
public final class SpriteRenderer {

    private static final int FLOATS = 8; // x, y, u, v, red, green, blue, alpha
    private static final int STRIDE = FLOATS * 4;
    /**
     * The buffer holds 64 sprites of 6 vertices of 32 bytes each, 12288 bytes; more sprites than
     * that between flushes make the put calls throw BufferOverflowException.
     */
    private static final int MAX_SPRITES = 64;

    public final ShaderProgram program;

    public final ArrayList<DrawNode> pool = new ArrayList<DrawNode>();

    public final ArrayList<DrawNode> nodes = new ArrayList<DrawNode>();

    /**
     * Starts as the identity matrix; flush uses each node's own transform instead.
     */
    public final float[] transform = new float[16];

    public final FloatBuffer vertices = ByteBuffer.allocateDirect(MAX_SPRITES * 6 * STRIDE).order(ByteOrder.nativeOrder())
            .asFloatBuffer();

    public SpriteRenderer(ShaderProgram program) {
        this.program = program;
        Matrix.setIdentityM(transform, 0);
    }

    public final void add(GLRect rect, float x, float y, GLRect image) {
        float left = rect.left + x, top = rect.top + y, right = rect.right + x, bottom = rect.bottom + y;
        // Two triangles cover the rectangle: left-top, left-bottom, right-top, then right-top,
        // left-bottom, right-bottom.
        vertex(left, top, image.left, image.top);
        vertex(left, bottom, image.left, image.bottom);
        vertex(right, top, image.right, image.top);
        vertex(right, top, image.right, image.top);
        vertex(left, bottom, image.left, image.bottom);
        vertex(right, bottom, image.right, image.bottom);
        // Throws when nodes is empty.
        nodes.get(nodes.size() - 1).count += 6;
    }

    private void vertex(float x, float y, float u, float v) {
        // The colour is always opaque white, with red, green, blue and alpha all 1.
        vertices.put(x).put(y).put(u).put(v).put(1).put(1).put(1).put(1);
    }

    public final void flush() {
        ShaderProgram program = this.program;
        // glVertexAttribPointer with a Buffer reads from the buffer's current position, so
        // positions 0, 2 and 4 pick out the position, the texture coordinates and the colour
        // inside each 32-byte vertex.
        attribute(program.positionHandle, 2, 0);
        attribute(program.texCoordHandle, 2, 2);
        attribute(program.colorHandle, 4, 4);
        GLES20.glUniform1i(program.textureHandle, 0);
        int first = 0;
        for (DrawNode node : nodes) {
            node.callback.run();
            GLES20.glUniformMatrix4fv(program.transformHandle, 1, false, node.transform, 0);
            // Nodes draw consecutive runs: a node of 12 vertices draws 0 to 11, and the next node
            // of 6 draws 12 to 17.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, first, node.count);
            first += node.count;
            node.count = 0;
            pool.add(node);
        }
        nodes.clear();
        // Resets the write position to 0 so that the next add starts a new batch.
        vertices.clear();
    }

    private void attribute(int handle, int size, int offset) {
        vertices.position(offset);
        GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, STRIDE, vertices);
        GLES20.glEnableVertexAttribArray(handle);
    }
}

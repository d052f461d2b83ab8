/*
 * Runs an OpenGL ES scene through a short start-up sequence and then a steady per-frame draw loop,
 * driven by the phase field. onSurfaceCreated resets phase to -1 and the stored view size to -1.
 * onSurfaceChanged accepts a size only when its orientation matches the display's, and the first
 * accepted size sets phase to 0. onDrawFrame then advances one start-up step per frame (program
 * and projection, a timestamp, texture loading, a clock check, then NORMAL state). From phase 5
 * on, each frame, under sceneController.lock, updates state from the faders, applies the
 * projection, reloads textures when the scene changes, clears and draws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dorlavia.android.util.opengl.ScreenMode;
import com.dorlavia.android.util.opengl.SpriteDrawer;
import com.dorlavia.android.util.opengl.SpriteRenderer;
import com.dorlavia.vacuum.engine.State;

import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES renderer of the scene.
 */
public final class AppRenderer implements GLSurfaceView.Renderer {

    /**
     * Supplies the resources for bitmap decoding and is passed to the texture upload.
     */
    public final Activity activity;
    
    /**
     * Set only in the constructor to FIXED_HEIGHT, so setupProgram widens the horizontal extent by
     * the aspect ratio and keeps the vertical extent at plus or minus half the zoom.
     */
    public final ScreenMode screenMode;
    
    /**
     * Holds one entry; prepareTextures binds each entry to sceneController and drawScene makes one
     * drawing pass per entry.
     */
    public final SceneTexture[] textures;

    /**
     * Full vertical extent of the frustum at the near plane: halfZoom 1 gives top 1 and bottom -1.
     */
    public final float zoom = 2;
    
    public final ShaderProgram shaderProgram;
    public final Display display;
    
    /**
     * Last accepted surface size; onSurfaceCreated sets both to -1, so the first real size always
     * differs from them.
     */
    public int viewWidth, viewHeight;
	/**
	 * -1 means no accepted surface size yet, 0 to 4 are the start-up steps taken one per frame,
	 * and 5 or more means normal drawing.
	 */
	public int phase = 0;

    public SpriteRenderer sceneRenderer;

    public TextureLoader textureLoader;

	public LoadingScreen loadingScreen;
	public SceneController sceneController;

    /**
     * Queued as the first node of every drawScene call.
     */
    public final DrawCallback camera = new DrawCallback(this, 8);
    public final FrameCounter frameCounter = new FrameCounter();

    /**
     * Holds frustumMatrix multiplied by viewMatrix; applyProjection uploads it to the shader's
     * u_Transform uniform.
     */
    public final float[] projectionMatrix = new float[16];
	public final float[] viewMatrix = new float[16];
    public final float[] frustumMatrix = new float[16];
    /**
     * Set in phase 1 and compared against the clock in phase 3.
     */
    public long lastFrameTime;
    
    /**
     * Scene whose texture was last uploaded; onDrawFrame compares its id with the current scene's
     * id to decide on a reload.
     */
    public Scene loadedScene;
    
	public AppRenderer(Activity activity) {
		this.activity = activity;
		this.screenMode = ScreenMode.FIXED_HEIGHT;
		textures = new SceneTexture[] {new SceneTexture(0)};
		this.shaderProgram = new ShaderProgram();
		// The display is fetched once here and later used by onSurfaceChanged to tell portrait
		// from landscape.
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		Display defaultDisplay = windowManager.getDefaultDisplay();
		this.display = defaultDisplay;
	}
	
	/**
	 * Clears with the clear colour already in effect and only then sets the colour from the scene
	 * background, so a new background colour shows from the next clear onward.
	 */
	public final void clearScreen() {

		GLES20.glDisable(GLES20.GL_DITHER);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_DITHER);

		int backgroundColor = sceneController.scene.backgroundColor;
	
        // Channels are scaled from 0..255 to 0..1, e.g. 0xFF336699 gives red 0.2, green 0.4, blue
        // 0.6 and alpha 1.
        float red = Color.red(backgroundColor) / 255f;
        float green = Color.green(backgroundColor) / 255f;
        float blue = Color.blue(backgroundColor) / 255f;

        float alpha = Color.alpha(backgroundColor) / 255f;
		
        GLES20.glClearColor(red, green, blue, alpha);	
		
	}
	/**
	 * Decodes the scene's texture resource, scaling it down only when it is larger than the view
	 * size times the texture's width and height factors, and uploads it with the sprites and area
	 * centre through a new TextureLoader. It then builds a fresh SpriteRenderer, binds the
	 * textures to the controller and records the scene as loaded.
	 */
	public final void prepareTextures() {

		Scene scene = sceneController.scene;

        textureLoader = new TextureLoader();

        TextureInfo image = sceneController.scene.texture;
        
        int programId = shaderProgram.programId;
        // ShaderProgram.currentProgram remembers the bound program so glUseProgram is only called
        // when it changes.
        if (ShaderProgram.currentProgram != programId) {
            ShaderProgram.currentProgram = programId;
            GLES20.glUseProgram(programId);
        }
        
        // Centre of the scene area in the image's own pixel coordinates, or null when the scene
        // has no area.
        Point center = sceneController.scene.area != null ?
                new Point( ((Rect) sceneController.scene.area.rect).centerX(), ((Rect) sceneController.scene.area.rect).centerY() )
                : null;

        ArrayList<GLRect> sprites = sceneController.scene.sprites;
        // The upload limit is a multiple of the view size, e.g. widthFactor 2 with viewWidth 1080
        // allows 2160 pixels.
        int maxWidth = image.widthFactor * viewWidth;
        int maxHeight = image.heightFactor * viewHeight;
        int resourceId = image.resourceId;
        // A resource id of 0 skips decoding and uploading, but the renderer and loadedScene below
        // are still set.
        if (resourceId != 0) {
            String tag = TextureLoader.TAG;
            int imageWidth = image.width;
            int imageHeight = image.height;
            if (LogConfig.isVerbose()) {
                Log.i(tag, "texture max size max:" + maxWidth + "x" + maxHeight + " img:" + imageWidth + "x" + imageHeight);
            }
            // A non-positive limit, e.g. while the view size is still -1 or a factor is 0, leads
            // to a plain full-size decode in the else branch.
            if (maxWidth > 0 && maxHeight > 0) {
                float width = imageWidth;
                float height = imageHeight;
                // Largest uniform scale that fits the image in the limit, e.g. 4096x2048 into
                // 2160x1920 gives min(0.527, 0.9375) = 0.527 and a 2160x1080 target.
                float scale = Math.min(maxWidth / width, maxHeight / height);
                int scaledWidth = (int) (width * scale);
                int scaledHeight = (int) (height * scale);
                // A scale of 1 or more means the image already fits, so it is decoded unchanged.
                if (scale >= 1.0f) {
                    Resources resources = activity.getResources();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = true;
                    // With inScaled off BitmapFactory does not adjust the bitmap for screen
                    // density, so the decoded size depends only on the resource and inSampleSize.
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
                    if (LogConfig.isVerbose()) {
                        Log.i(tag, "no rescale " + scale + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    }
                    textureLoader.upload(activity, bitmap, resourceId, sprites, center);
                }
                else {
                    Resources resources = activity.getResources();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = true;
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    int sampleSize;
                    // The loop doubles the sample size until half the image drops below the target
                    // in both axes, and the result is then capped at 2. For 4096x4096 into
                    // 1000x1000 it goes 1, 2, 4, is capped to 2, and the decode yields 2048x2048.
                    if (imageHeight > scaledHeight || imageWidth > scaledWidth) {
                        int halfHeight = imageHeight / 2;
                        int halfWidth = imageWidth / 2;
                        sampleSize = 1;
                        while (halfHeight / sampleSize >= scaledHeight || halfWidth / sampleSize >= scaledWidth) {
                            sampleSize *= 2;
                        }
                        // Never sample down by more than a factor of two
                        if (sampleSize > 2) {
                            sampleSize = 2;
                        }
                    }
                    else {
                        sampleSize = 1;
                    }
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
                    // Only this branch can change the decoded size, so only here is the centre
                    // rescaled, e.g. x 1000 in a 4096-wide image becomes 500 in a 2048-wide
                    // bitmap.
                    if (center != null) {
                        // Move the center to the decoded bitmap's scale
                        center.set((int) (bitmap.getWidth() / width * center.x),
                                (int) (bitmap.getHeight() / height * center.y));
                    }
                    if (LogConfig.isVerbose()) {
                        Log.i(tag, "rescale to " + scale + " Img orign size " + imageWidth + "x" + imageHeight
                                + " Img scale size " + scaledWidth + "x" + scaledHeight
                                + " Img dest size " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    }
                    textureLoader.upload(activity, bitmap, resourceId, sprites, center);
                }
            }
            else {
                Resources resources = activity.getResources();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = true;
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                textureLoader.upload(activity, BitmapFactory.decodeResource(resources, resourceId, options), resourceId, sprites, center);
            }
        }
        // A new SpriteRenderer is created on every call, after the upload.
        sceneRenderer = new SpriteRenderer(shaderProgram);
		// Attach the textures to the current state
		for (SceneTexture texture : textures) {
			texture.controller = sceneController;
		}

        // Recording the scene here stops onDrawFrame from calling this method again until the
        // scene id changes.
        loadedScene = scene;
	}
	
	/**
	 * Builds the frustum from the zoom and the view's aspect ratio and hands it, with the size, to
	 * sceneController under its lock. It then sets the viewport and camera, rebuilds and links the
	 * shader program, looks up its handles, and uploads the projection.
	 */
	public final void setupProgram() {
        float halfZoom = zoom / 2f;
        
        float left = -halfZoom;
        float top = halfZoom;
        float right = halfZoom;
        float bottom = -halfZoom;
        
        // The screen mode decides which axis is scaled by the aspect ratio
        switch (screenMode) {
            case FIXED_HEIGHT:
            {
                // Portrait example: 1080x1920 gives ratio 0.5625, so left is -0.5625, right
                // 0.5625, top 1 and bottom -1.
                float ratio = (float)viewWidth / (float)viewHeight;
                final int roundingDecimals = 6;
                float roundBy = (float)Math.pow(10, roundingDecimals);
                // Rounds the ratio to six decimal places before it sets the horizontal extent.
                ratio = Math.round(ratio * roundBy) / roundBy;
                left = -ratio * halfZoom;
                right = ratio * halfZoom;
                break;
            }
            case FIXED_WIDTH:
            {
                float ratio = (float)viewHeight / (float)viewWidth;
                final int roundingDecimals = 6;
                float roundBy = (float)Math.pow(10, roundingDecimals);
                ratio = Math.round(ratio * roundBy) / roundBy;
                bottom = -ratio * halfZoom;
                top = ratio * halfZoom;                
                break;
            }
            // Any other mode keeps plus or minus halfZoom on both axes.
            default:
                break;
        }
        
		GLRect frustum = new GLRect();
		frustum.left = left;
		frustum.top = top;
		frustum.right = right;
		frustum.bottom = bottom;
		// The same lock guards normal frames in onDrawFrame, so the size, frustum and layout
		// change between frames and never while one is drawing.
		synchronized (sceneController.lock) {
			sceneController.width = viewWidth;
			sceneController.height = viewHeight;
			sceneController.frustum = frustum;
			sceneController.updateLayout();
			Scene scene = sceneController.scene;
			if (scene != null) {
				sceneController.applyScene(scene);
			}
		}
	
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
		// The eye sits at z=1 looking at the origin with y up. With near 1 in applyProjection, the
		// near plane lies at z=0, where x spans left to right.
		Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0.0f);

		ShaderProgram program = this.shaderProgram;
		// This runs on every accepted size change, so the shaders are compiled and a new program
		// is created each time, in place of the one before.
		if (program.programId != 0) {
			GLES20.glDeleteProgram(program.programId);
		}
		// Shader sources are read from the classpath on every rebuild.
		int vertexShader = ShaderProgram.compileShader(GLES20.GL_VERTEX_SHADER, "default.glslv",
				IoUtil.readString(ShaderProgram.class.getResourceAsStream("/shaders/default.glslv"), Charset.defaultCharset()));
		int fragmentShader = ShaderProgram.compileShader(GLES20.GL_FRAGMENT_SHADER, "default.glslf",
				IoUtil.readString(ShaderProgram.class.getResourceAsStream("/shaders/default.glslf"), Charset.defaultCharset()));
		// The id is stored before the zero check, so after a failed creation the field holds 0
		// when the exception is thrown.
		int programId = GLES20.glCreateProgram();
		program.programId = programId;
		if (programId == 0) {
			throw new RuntimeException("Error creating program.");
		}
		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(program.programId, fragmentShader);
		GLES20.glLinkProgram(program.programId);
		// The linked program keeps the shaders. They go when it is deleted.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] == 0) {
			GLES20.glDeleteProgram(program.programId);
			program.programId = 0;
		}
		// These names must match the attributes and uniforms declared in the two shader sources.
		program.positionHandle = GLES20.glGetAttribLocation(program.programId, "a_Position");
		program.texCoordHandle = GLES20.glGetAttribLocation(program.programId, "a_TexCoordinate");
		program.colorHandle = GLES20.glGetAttribLocation(program.programId, "a_Color");
		program.textureHandle = GLES20.glGetUniformLocation(program.programId, "u_Texture");
		program.transformHandle = GLES20.glGetUniformLocation(program.programId, "u_Transform");
		GLES20.glUseProgram(program.programId);

        // glUniformMatrix4fv writes to the program in use, so the projection can only be uploaded
        // after glUseProgram above.
        applyProjection(frustum);
		frameCounter.frames = -1;
	}
	
	/**
	 * Queues a camera node, then for each texture whose controller is not paused draws the scene
	 * sprites through the shared SpriteDrawer.instance, and finally flushes. Layers are drawn back
	 * to front: in ON state the on image at the scene position; otherwise the off image there,
	 * then the overlay image at the overlay rect. The current group part follows, and in ON state
	 * also the on image at the overlay rect and the overlay part.
	 */
	public final void drawScene() {
		
		SpriteRenderer spriteRenderer = sceneRenderer;
		
		ArrayList<DrawNode> pool = spriteRenderer.pool;
		DrawNode node;
		// Reuses a pooled node from the front of the list before allocating a new one.
		if (pool.size() > 0) {
			node = pool.remove(0);
		}
		else {
			node = new DrawNode();
		}
		node.callback = camera;
		node.transform = spriteRenderer.transform;
		spriteRenderer.nodes.add(node);
		for (SceneTexture texture : textures) {
			
			SceneController controller = texture.controller;
			if (!controller.hasState(State.PAUSE)) {
				
				SpriteGroup group = controller.scene.group;
				if (controller.hasState(State.ON)) {
					SpriteDrawer.instance.rect = controller.scene.area.bounds;
					SpriteDrawer.instance.apply(controller.scene.position);
					SpriteDrawer.instance.image = controller.scene.onImage;
					
					SpriteDrawer.instance.draw(spriteRenderer);
						
				}
				else {
					SpriteDrawer.instance.rect = controller.scene.area.bounds;
					SpriteDrawer.instance.apply(controller.scene.position);
					SpriteDrawer.instance.image = controller.scene.offImage;
					
					SpriteDrawer.instance.draw(spriteRenderer);
					
					SpriteDrawer.instance.rect = controller.scene.area.bounds;
					SpriteDrawer.instance.apply((GLRect)controller.scene.overlay.rect);
					SpriteDrawer.instance.image = controller.scene.overlayImage;
					
					SpriteDrawer.instance.draw(spriteRenderer);
				}
				// The image is not reassigned for this part, so it draws with the image set by the
				// last draw above.
				SpritePart groupPart = group.current;
				SpriteDrawer.instance.rect = groupPart.rect;
				GLRect offset = groupPart.offset;
				if (offset != null) {
					SpriteDrawer.instance.apply(offset);
				}
				SpriteDrawer.instance.draw(spriteRenderer);
				
				if (controller.hasState(State.ON)) {
					SpriteDrawer.instance.rect = controller.scene.area.bounds;
					SpriteDrawer.instance.apply((GLRect)controller.scene.overlay.rect);
					SpriteDrawer.instance.image = controller.scene.onImage;
					
					SpriteDrawer.instance.draw(spriteRenderer);
					
					// Like the group part, the overlay part keeps the image set just before it.
					SpritePart overlayPart = controller.scene.overlay.part;
					SpriteDrawer.instance.rect = overlayPart.rect;
					offset = overlayPart.offset;
					if (offset != null) {
						SpriteDrawer.instance.apply(offset);
					}
					SpriteDrawer.instance.draw(spriteRenderer);
					
				}
			}
		}
		sceneRenderer.flush();
	}

	/**
	 * Fixes near at 1 and far at 9, combines the frustum with the view matrix and uploads the
	 * result to the program in use. It is called from setupProgram and again every normal frame
	 * with sceneController.projection.
	 */
	public final void applyProjection(GLRect frustum) {
		float near = 1;
		float far = 9;
		Matrix.frustumM(frustumMatrix, 0, frustum.left, frustum.right, frustum.bottom, frustum.top, near, far);
		
		Matrix.multiplyMM(projectionMatrix, 0, frustumMatrix, 0, viewMatrix, 0);
		GLES20.glUniformMatrix4fv(shaderProgram.transformHandle, 1, false, projectionMatrix, 0);
	}
	
    @Override
    public final void onDrawFrame(GL10 gl) {
        
    	// Until an accepted onSurfaceChanged sets phase to 0, frames do nothing.
    	if (phase < 0) {
    		return;
    	}
    	
        // In normal rendering, all updates, any texture reload and the drawing run while holding
        // sceneController.lock.
        if (phase >= 5) {
        	frameCounter.tick();
        	synchronized( sceneController.lock ) {
	             
	             // Every updater works on the same controller in turn. Starting from NORMAL,
	             // faders at 1 then 0 first switch it to ON and then back to NORMAL.
	             for (int i = 0; i < sceneController.updaters.size(); i++) {
	            	 
	        		StateUpdater update = sceneController.updaters.get(i);
	        		update.controller = sceneController;
	        		
		        	if (sceneController.hasState(State.NORMAL)) {
	            		// The exact comparisons mean fader values strictly between 0 and 1 leave
	            		// the state as it is.
	            		if (update.fader.value() == 1) {
	            			sceneController.setState(State.ON);
	            		}
	            	}
	
		        	if (sceneController.hasState(State.ON)) {
	                	if (update.fader.value() == 0) {
	                		sceneController.setState(State.NORMAL);
	                	}
	                }
	             }
	        	
	             for (int i = 0; i < sceneController.listeners.size(); i++) {
	        		FrameListener listener = sceneController.listeners.get(i);
	        		listener.getClass();
	             }
	        	 
	             applyProjection(sceneController.projection);
	             
	             Scene scene = sceneController.scene;
	             // loadedScene was set in phase 2, so it is non-null here; a different scene id
	             // makes the texture reload happen inside the lock, before this frame's clear and
	             // draw.
	             if (loadedScene.id != scene.id) {
	                 prepareTextures();
	                 for (int i = 0; i < sceneController.updaters.size(); i++) {
	             		StateUpdater update = sceneController.updaters.get(i);
	             		update.getClass();
	         		}
	                 for (int i = 0; i < sceneController.listeners.size(); i++) {
	             		FrameListener listener = sceneController.listeners.get(i);
	             		listener.getClass();
	         		}
	             }
	             
	             
	             clearScreen();
	             drawScene();
	             
             }
	            
	            // Returning here keeps the start-up steps below from running once phase reaches 5.
	            return;
        }
        
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is blending for premultiplied-alpha colours; it is
        // set during start-up and normal frames rely on the GL state persisting.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        clearScreen();
        
    	// Each case takes one frame, so start-up needs at least five frames before normal drawing.
    	switch (phase) {
        	case 0:
        	{
        		// onDrawFrame runs on the GL thread, so the loading screen task is posted to the
        		// UI thread, where views may be changed.
        		loadingScreen.activity.runOnUiThread(new LoadingScreenTask(loadingScreen, 1));
        		// onSurfaceChanged returns before setupProgram on the first accepted size, so the
        		// program is first built here.
        		setupProgram();
        		phase++;
        		break;
        	}
        	case 1:
        	{
        		lastFrameTime = System.currentTimeMillis();
        		phase++;
        		break;
        	}
            case 2:
            {
                // Needs the program from phase 0 and the view size that sets the texture limit.
                prepareTextures();
                phase++;
            	break;
            }
    		case 3:
    		{
            	// Advances once the millisecond clock has moved past the time recorded in phase 1.
            	if (System.currentTimeMillis() - lastFrameTime > 0) {
            		// Wait until time has passed since the previous phase
        			phase++;
            	}
        		break;
    		}
            case 4:
            {
            	
            	loadingScreen.activity.runOnUiThread(new LoadingScreenTask(loadingScreen, 0));
               	phase++;
               	for (int i = 0; i < sceneController.updaters.size(); i++) {
            		StateUpdater update = sceneController.updaters.get(i);
            		update.getClass();
        		}
                for (int i = 0; i < sceneController.listeners.size(); i++) {
            		FrameListener listener = sceneController.listeners.get(i);
            		listener.getClass();
        		}
                
                
                // Setting NORMAL last means the first normal frame's updaters start from NORMAL.
                sceneController.setState(State.NORMAL);
               	
            	break;
            }
    	}
    }

    /**
     * Acts only on a size different from the stored one whose orientation agrees with the
     * display's. On a 1080x1920 display a 1920x1080 surface is ignored and a 1080x1794 one is
     * accepted; on a square display no size is accepted.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        
    	if (width != viewWidth || height != viewHeight) {

    		boolean updateLayout = false;
    		int displayWidth = display.getWidth();
    		int displayHeight = display.getHeight();
    		if ( displayWidth > displayHeight && width >= height ) { //Landscape
    			updateLayout = true;
    		}
    		else if ( displayHeight > displayWidth && height >= width ) { //Portrait
    			updateLayout = true;
    		}

    		if (updateLayout) {
    			viewWidth = width;
                viewHeight = height;
            	
                // The first accepted size after onSurfaceCreated defers program setup to phase 0
                // in onDrawFrame; later sizes rebuild the program right away on the GL thread.
                if (phase < 0) {
                	phase = 0;
                	return;
                }
                
    			setupProgram();
    		}
    	}

    }
	
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new EGL context loses earlier GL objects, so start-up is reset to rerun fully once a
		// size is accepted.
		phase = -1;
		viewWidth = viewHeight = - 1;
	}
}

/*
 * Renders the player's video texture onto a full-screen quad with OpenGL ES 2.0, drawing it once
 * in mono or once per half-screen eye in stereo. The GL thread calls onSurfaceCreated first. It
 * builds the shader program, uniform handles, GPU buffers and external texture, then hands a
 * Surface for that texture to the player through host. onSurfaceChanged records the size. Each
 * onDrawFrame then updates every tracker's orientation state, builds one
 * rotation-times-inverse-projection matrix from the player's viewing direction, latches the newest
 * frame and calls drawEye. The shaders map each screen pixel to a view direction and sample the
 * texture by longitude and latitude.
 */
package vr.render

import ui.SnackbarPosition
import shader.ShaderProgram
import ripple.RippleRequest
import geometry.Vector3
import util.MathUtils
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import app.event.CallbackAdapter
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import glview.GlRenderer
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import uiconfig.UiConfigHolder
import player.event.ViewportEventA
import player.event.ViewportEventB
import tracking.Tracker
import tracking.VectorMath

class VrRenderer : GlRenderer {

    companion object {
        /**
         * Corners of a quad covering all of clip space, as x,y pairs (-1,-1), (1,-1), (1,1),
         * (-1,1).
         */
        val QUAD_VERTICES = floatArrayOf(-1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f)
        /**
         * Two triangles, 0-1-2 and 0-2-3, sharing the diagonal from corner 0 to corner 2; drawEye
         * always draws exactly these 6 indices.
         */
        val QUAD_INDICES = shortArrayOf(0, 1, 2, 0, 2, 3)
        /**
         * Used by onDrawFrame when there is no player or view to supply a viewing direction, so
         * the camera keeps its unrotated axes.
         */
        val DEFAULT_ROTATION = Vector3(0.0, 0.0, 0.0)
    }

    // parent callback adapter
    var host: CallbackAdapter? = null

    // sizes
    var viewWidth: Int = 0
    /**
     * Both stay 0 until onSurfaceChanged runs; onDrawFrame divides by viewHeight in float, so an
     * earlier frame gets a non-finite aspect ratio.
     */
    var viewHeight: Int = 0

    // Distortion arguments
    lateinit var distortionCoefficients: FloatArray
    /**
     * Indexed by eye number, so it needs a second entry whenever stereo drawing is on; each entry
     * feeds a vec2 uniform.
     */
    lateinit var fovOffsets: Array<FloatArray>
    /**
     * Shared by both eyes as the vec2 scale into the shader's tan-angle space.
     */
    lateinit var fovScales: FloatArray

    // gl texture aka surface
    lateinit var textureHolder: SurfaceTextureHolder

    // gl components
    lateinit var program: ShaderProgram
    /**
     * Only read in onSurfaceCreated to fill the GPU buffers, so both must be assigned before the
     * surface is created, sized like QUAD_VERTICES and QUAD_INDICES.
     */
    lateinit var vertexBuffer: FloatBuffer
    lateinit var indexBuffer: ShortBuffer
    /**
     * GPU buffer names from glGenBuffers; 0 until onSurfaceCreated runs.
     */
    var vertexBufferId: Int = 0
    var indexBufferId: Int = 0

    // gl program args
    var positionLocation: Int = 0
    /**
     * Handles for the linked program's uniforms, created once in onSurfaceCreated and written on
     * every drawEye call.
     */
    lateinit var eyeUniform: SnackbarPosition
    lateinit var samplerUniform: SnackbarPosition
    lateinit var projInverseUniform: SnackbarPosition
    lateinit var contentTypeUniform: SnackbarPosition
    lateinit var distortionCoefficientsUniform: SnackbarPosition
    lateinit var maxFovSquaredUniform: SnackbarPosition
    lateinit var fovOffsetUniform: SnackbarPosition
    lateinit var fovScaleUniform: SnackbarPosition

    /**
     * player supplies the viewing direction and the stereo flag each frame; when sourceConfig is
     * null, drawEye treats the content as Single.
     */
    var player: UiConfigHolder? = null
    var sourceConfig: SourceConfig? = null

    // variables processing by draws
    lateinit var trackers: HashSet<Tracker>

    // saved parameters
    var lastFrameTime: Long = 0
    /**
     * A lastFrameTime of 0 means no frame has been drawn yet; frameDelta holds the milliseconds
     * between the last two onDrawFrame calls.
     */
    var frameDelta: Long = 0

    /**
     * Draws one eye into its own viewport. viewMatrix is the combined matrix from onDrawFrame, and
     * the shader uses it to turn each quad pixel into a direction that picks a texel.
     */
    fun drawEye(eye: Int, viewMatrix: FloatArray) {
        GLES20.glUseProgram(program.id)
        // Bind the external texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHolder.textureId)
        // Pass in the position.
        vertexBuffer.position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        // Reads two floats per vertex from the start of the bound GPU buffer with no stride,
        // matching the x,y layout of QUAD_VERTICES.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, 0)
        GLES20.glEnableVertexAttribArray(positionLocation)

        // Pass uniforms
        eyeUniform.setInt(eye)
        // Points the sampler at texture unit 0, the unit activated above.
        samplerUniform.setFloat(0.0f)

        // The numbers sent for the content type must match the shader's tests: 1.0 is left-right,
        // 2.0 is top-bottom, anything else is sampled as a single image. Other types leave the
        // uniform at its last value.
        val type = sourceConfig?.k?.a ?: VrContentType.Single

        when (type) {
            VrContentType.Single -> contentTypeUniform.setFloat(0.0f)
            VrContentType.TopBottom -> contentTypeUniform.setFloat(2.0f)
            VrContentType.LeftRight -> contentTypeUniform.setFloat(1.0f)
            else -> {
                // do-nothing
            }
        }

        // Carries onDrawFrame's rotation times inverse projection; the vertex shader multiplies
        // each distorted clip position by it to get vDirection.
        projInverseUniform.setValues(viewMatrix)

        distortionCoefficientsUniform.setValues(distortionCoefficients)
        // 1.0 caps the squared tan-angle radius fed into the distortion polynomial, so points
        // beyond radius 1 get the same factor as radius 1.
        maxFovSquaredUniform.setFloat(1.0f)
        // Only the offset differs per eye; the coefficients and scale are the same for both.
        fovOffsetUniform.setValues(fovOffsets[eye])
        fovScaleUniform.setValues(fovScales)

        // With width 1920 in stereo, eye 0 gets x 0 and width 960, eye 1 gets x 960 and width 960;
        // in mono, eye 0 gets the full 1920. Integer division drops the odd pixel of an odd width.
        GLES20.glViewport(
            viewWidth / 2 * eye, 0,
            if (player?.vrView()?.isStereo() == true) viewWidth / 2 else viewWidth,
            viewHeight
        )
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
        // Six 2-byte unsigned indices from offset 0 of the bound index buffer, giving the two
        // triangles of QUAD_INDICES.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0)
    }

    /**
     * Called on the GL thread when the surface is created; every later draw depends on the
     * program, handles, buffers and textureHolder set here.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f)
        GLES20.glClearDepthf(1.0f)
        // Only a flat quad is drawn, so depth testing adds nothing.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        // DistortionFactor evaluates 1 + c0·r² + c1·r⁴ + … + c11·r²⁴ by Horner's rule, starting
        // from the last coefficient. Distort moves a point into tan-angle space (unit square ×
        // scale − offset), multiplies it by that factor and maps it back. With all twelve
        // coefficients 0 the factor is 1 and the quad is not distorted.
        val vertex = """
                    precision mediump float;
                    
                    attribute vec2 aVertexPosition;
                    uniform mat4 uProjInverse;
                    varying vec3 vDirection;
                    
                    uniform float uDistortionCoefficients[12];
                    uniform float uDistortionMaxFovSquared;
                    uniform vec2 uDistortionFovOffset;
                    uniform vec2 uDistortionFovScale;
                    
                    float DistortionFactor(float rSquared) {
                        float ret = 0.0;
                        rSquared = min(uDistortionMaxFovSquared, rSquared);
                        ret = rSquared * (ret + uDistortionCoefficients[11]);
                        ret = rSquared * (ret + uDistortionCoefficients[10]);
                        ret = rSquared * (ret + uDistortionCoefficients[9]);
                        ret = rSquared * (ret + uDistortionCoefficients[8]);
                        ret = rSquared * (ret + uDistortionCoefficients[7]);
                        ret = rSquared * (ret + uDistortionCoefficients[6]);
                        ret = rSquared * (ret + uDistortionCoefficients[5]);
                        ret = rSquared * (ret + uDistortionCoefficients[4]);
                        ret = rSquared * (ret + uDistortionCoefficients[3]);
                        ret = rSquared * (ret + uDistortionCoefficients[2]);
                        ret = rSquared * (ret + uDistortionCoefficients[1]);
                        ret = rSquared * (ret + uDistortionCoefficients[0]);
                        return ret + 1.0;
                    }
                    
                    vec4 Distort(vec4 point) {
                        vec3 pointNdc = point.xyz / point.w;
                        vec2 pointUnitSquare = (pointNdc.xy + vec2(1.0)) / 2.0;
                        vec2 pointTanAngle = pointUnitSquare * uDistortionFovScale - uDistortionFovOffset;
                        float radiusSquared = dot(pointTanAngle, pointTanAngle);
                        float distortionFactor = DistortionFactor(radiusSquared);
                        vec2 distortedPointTanAngle = pointTanAngle * distortionFactor;
                        vec2 distortedPointUnitSquare = (distortedPointTanAngle + uDistortionFovOffset)
                            / uDistortionFovScale;
                        vec3 distortedPointNdc = vec3(distortedPointUnitSquare * 2.0 - vec2(1.0), pointNdc.z);
                        return vec4(distortedPointNdc, 1.0) * point.w;
                    }
                    
                    void main(void) {
                      gl_Position = Distort(vec4(aVertexPosition, 1.0, 1.0));
                      vec4 projective_direction = uProjInverse * gl_Position;
                      vDirection = projective_direction.xyz / projective_direction.w;
                     }
            """.trimIndent()
        // theta is the longitude, atan(x, −z); phi is the latitude, atan(−y, |xz|). The 1e-4
        // checks pin both near the axes. For example, the direction (0,0,−1) gives theta 0 and phi
        // 0, which is u 0 and v 0.5 for single images. Type 2 halves v per eye: eye 0 samples v in
        // 0.5..1 and eye 1 samples 0..0.5. Type 1 offsets u by uEye/2 plus a fixed shift.
        val fragment = """
                    #extension GL_OES_EGL_image_external : require
                    precision mediump float;
                    
                    #define PI 3.1415926535897932384626433832795
                    #define TwoPI 6.283185307179586476925286766559
                    #define FourPI 12.566370614359172953850573533118
                    
                    varying vec3 vDirection;
                    uniform float uEye;
                    uniform float uContentType;
                    uniform samplerExternalOES uSampler;
                    
                    vec4 directionToColor(vec3 direction, float uEye, float uContentType) {
                      float theta = atan(direction.x, direction.z * -1.0);
                      float phi = atan(direction.y * -1.0, length(direction.xz));
                      if (abs(direction.x) < 1e-4 * abs(direction.z)) {
                        theta = 0.5*PI * (1.0 - sign(direction.z * -1.0));
                      }
                      if (abs(direction.y) < 1e-4 * length(direction.xz)) {
                        phi = 0.0;
                      }
                      if (uContentType == 1.) {
                        return texture2D(uSampler, vec2((mod((theta / FourPI) + TwoPI, 1.0) - 0.0333333333333) + (uEye / 2.), phi / PI + 0.5));
                      } else if (uContentType == 2.) {
                        return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), ((phi / PI + 0.5) + (1. - uEye))/ 2.));
                      } else {
                        return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), phi / PI + 0.5));
                      }
                    }
                    void main(void) {
                      gl_FragColor = directionToColor(vDirection, uEye, uContentType);
                    }
            """.trimIndent()
        // Builds one ShaderProgram per stage; their ids are attached to the new program below.
        val sources = arrayOf(
            ShaderProgram(GLES20.GL_VERTEX_SHADER, vertex),
            ShaderProgram(GLES20.GL_FRAGMENT_SHADER, fragment)
        )
        // Creates, attaches and links the program. It is stored in program only after the link
        // status check passes, so a failure leaves the field unset.
        ShaderProgram().let {
            it.id = GLES20.glCreateProgram()
            if (it.id == 0) {
                throw RuntimeException("failed creating program")
            }
            for (s in sources) {
                GLES20.glAttachShader(it.id, s.id)
            }

            GLES20.glLinkProgram(it.id)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(it.id, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // A failed link deletes the program id before throwing, so the id is not kept.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(it.id)
                throw RuntimeException("failed creating program")
            }
            program = it
        }
        // glGetAttribLocation returns -1 when the name is absent or unused in the linked program,
        // so the names here must match the GLSL above.
        positionLocation = GLES20.glGetAttribLocation(program.id, "aVertexPosition")
        eyeUniform = SnackbarPosition("uEye", 2, program.id)
        samplerUniform = SnackbarPosition("uSampler", 1, program.id)
        projInverseUniform = SnackbarPosition("uProjInverse", 5, program.id)
        contentTypeUniform = SnackbarPosition("uContentType", 2, program.id)
        distortionCoefficientsUniform =
            SnackbarPosition("uDistortionCoefficients", 4, program.id)
        maxFovSquaredUniform = SnackbarPosition("uDistortionMaxFovSquared", 2, program.id)
        fovOffsetUniform = SnackbarPosition("uDistortionFovOffset", 3, program.id)
        fovScaleUniform = SnackbarPosition("uDistortionFovScale", 3, program.id)
        val buffers = IntArray(2)
        // Sizes are in bytes: 8 floats × 4 = 32 for the vertices.
        GLES20.glGenBuffers(2, buffers, 0)
        vertexBufferId = buffers[0]
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            4 * (QUAD_VERTICES.size), vertexBuffer, GLES20.GL_STATIC_DRAW
        )
        indexBufferId = buffers[1]
        // the index data is uploaded through the array buffer binding
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, indexBufferId)
        // 6 shorts × 2 bytes = 12 bytes of index data.
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            2 * (QUAD_INDICES.size), indexBuffer, GLES20.GL_STATIC_DRAW
        )
        // Holds the texture id, its SurfaceTexture and the transform matrix, which starts as a
        // 16-float array.
        val st = SurfaceTextureHolder()
        st.transformMatrix = FloatArray(16)

        val textures: IntBuffer = IntBuffer.allocate(1)
        GLES20.glGenTextures(textures.capacity(), textures)
        st.textureId = textures[0]
        // External OES textures take only nearest or linear filtering and clamp-to-edge wrapping,
        // with no mipmaps, which is what the four parameters below set.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, st.textureId)
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE
        )
        // Stays the identity until the first frame arrives; onDrawFrame then overwrites it with
        // the SurfaceTexture's own transform.
        Matrix.setIdentityM(st.transformMatrix, 0)

        val texture = SurfaceTexture(textures[0])
        st.surfaceTexture = texture
        // textureHolder is the frame listener; onDrawFrame reads its frameAvailable flag to decide
        // when to latch a new image.
        texture.setOnFrameAvailableListener(st)
        textureHolder = st

        //VrSurface
        host?.let {
            (it.target as RippleRequest).run {
                surfaceTexture = texture
                val newSurface = Surface(surfaceTexture as SurfaceTexture)
                surface = newSurface
                val vrRenderer = renderer as VrRenderer
                // Gives the player the new Surface only if that renderer has a player; otherwise
                // nothing is attached here.
                vrRenderer.player?.let { p ->
                    MathUtils.attachSurface(p, vrRenderer, newSurface)
                }
            }
        }
    }

    /**
     * Stores the size for drawEye's viewports and the aspect ratio; the full-surface viewport set
     * here is replaced on each drawEye call.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        GLES20.glViewport(0, 0, width, height)
    }

    /**
     * Runs once per frame: timing, orientation state for each tracker, the view matrix, a new
     * video frame if one is ready, then one or two eye draws.
     */
    override fun onDrawFrame(gl: GL10?) {
        val time = System.currentTimeMillis()
        // The first frame seeds lastFrameTime, so its delta is 0; at 1000 ms and then 1016 ms,
        // frameDelta becomes 16.
        if (lastFrameTime == 0L) {
            lastFrameTime = time
        }
        frameDelta = time - lastFrameTime
        lastFrameTime = time

        // --- START: Update and calculate orientation ---
        for (t in trackers) {
            val tracker = t.state
            // Finished trackers are skipped and keep their last orientation.
            if (tracker.isFinished) continue
            val vr = tracker.controller
            val fallbackOrientation = vr.fallbackSource
            fallbackOrientation.let {
                // yawOffset counts seconds while filterState is set. At 16 ms per frame it reaches
                // 0.112 after seven frames, which passes 0.1 and clears the state.
                if (it.filterState != null) {
                    it.yawOffset += frameDelta / 1000.0
                    val (pitch: Double, roll: Double, yaw: Double) = it.orientation
                    it.orientation = Vector3(
                        pitch + 0.0 * frameDelta / 1000.0,
                        roll + 0.0 * frameDelta / 1000.0,
                        yaw + 0.0 * frameDelta / 1000.0
                    )
                    if (it.yawOffset > 0.1) {
                        it.filterState = null
                        it.yawOffset = 0.0
                    }
                }
            }
            // lastYaw accumulates seconds since the last event post and is compared against
            // smoothing below.
            vr.lastYaw += frameDelta / 1000.0
            vr.currentOrientation = VectorMath.copyOf(fallbackOrientation.orientation)
            vr.gyroSensorHolder?.let { vr.currentOrientation = VectorMath.combine(vr.currentOrientation, it.orientation) }
            vr.orientationSource?.let { vr.currentOrientation = VectorMath.combine(vr.currentOrientation, it.toMatrix()) }
            val rotation = vr.currentOrientation
            val old = vr.targetOrientation
            val maxRate: Double = vr.maxRate
            val move = abs(rotation.yaw - old.yaw)
            val tilt = abs(rotation.pitch - old.pitch)
            val spin = abs(rotation.roll - old.roll)
            // For example, tilt 3 and move 4 combine to 5, so with maxRate 4 the view counts as
            // moving; spin is tested on its own.
            val isMoving = sqrt(tilt * tilt + move * move) > maxRate || spin > maxRate
            // Events are posted only after smoothing seconds have passed or while uncalibrated. A
            // move posts ViewportEventA and sets isCalibrated; a later still period posts
            // ViewportEventB and clears it. An uncalibrated, still view posts nothing.
            if (vr.lastYaw >= vr.smoothing || !vr.isCalibrated) {
                if (isMoving) {
                    vr.eventSink.post(ViewportEventA())
                    vr.lastYaw = 0.0
                    vr.targetOrientation = VectorMath.copyOf(vr.currentOrientation)
                    vr.isCalibrated = true
                } else if (vr.isCalibrated) {
                    vr.eventSink.post(ViewportEventB())
                    vr.lastYaw = 0.0
                    vr.targetOrientation = VectorMath.copyOf(vr.currentOrientation)
                    vr.isCalibrated = false
                }
            }
            vr.currentOrientation.let {
                // Without a player or a current source, the orientation passes through unclamped.
                val s: SourceProvider = vr.player ?: return@let it
                val currentSource = s.getCurrentSource()
                return@let if (currentSource == null) {
                    it
                } else {
                    val (pitch0: Double, roll0: Double, yaw0: Double) = it
                    // The current source must be a DefaultSource, since the cast throws otherwise.
                    val vrConfig: VrViewingWindowConfig = (currentSource as DefaultSource).config.k.f
                    // Yaw is clamped to the range d to b. With d −180 and b 180, a yaw of 200
                    // becomes 180; if d exceeds b, the result is always d.
                    val yaw: Double = max(vrConfig.d, min(yaw0, vrConfig.b))
                    val pitch: Double = min(pitch0, vrConfig.a)
                    val pitch2: Double = max(vrConfig.c, pitch)
                    Vector3(pitch2, roll0, yaw)
                }
            }.let { vr.currentOrientation = it }
            vr.fusedOrientation = VectorMath.copyOf(vr.currentOrientation)
        }
        // --- END: Update and calculate orientation

        val m1 = FloatArray(16)
        Matrix.setIdentityM(m1, 0)
        // 90° vertical field of view with the aspect from the full view width, e.g. 1920/1080 ≈
        // 1.78, near plane 0.1 and far plane 10.
        Matrix.perspectiveM(m1, 0, 90.0f, viewWidth/1.0f / viewHeight, 0.1f, 10.0f)

        val mPitch = FloatArray(16)
        Matrix.setIdentityM(mPitch, 0)
        val mYaw = FloatArray(16)
        Matrix.setIdentityM(mYaw, 0)
        val mRoll = FloatArray(16)
        Matrix.setIdentityM(mRoll, 0)

        // The direction comes from the player's view rather than the tracker loop above.
        val (pitch, roll, yaw) = player?.vrView()?.viewingDirection() ?: DEFAULT_ROTATION

        // rotateM takes degrees; yaw turns about Y, pitch about X and roll about Z.
        Matrix.rotateM(mYaw, 0, yaw.toFloat(), 0f, 1f, 0f)
        Matrix.rotateM(mPitch, 0, pitch.toFloat(), 1f, 0f, 0f)
        Matrix.rotateM(mRoll, 0, roll.toFloat(), 0f, 0f, 1f)

        // create a common matrix
        val mCommon = FloatArray(16)
        Matrix.setIdentityM(mCommon, 0)

        val m3 = FloatArray(16)
        Matrix.setIdentityM(m3, 0)
        Matrix.multiplyMM(m3, 0, mYaw, 0, mPitch, 0)
        // mCommon = yaw × pitch × roll, so roll is applied first to a vector and yaw last.
        Matrix.multiplyMM(mCommon, 0, m3, 0, mRoll, 0)

        val m2 = FloatArray(16)
        Matrix.invertM(m2, 0, m1, 0)

        val m4 = FloatArray(16)
        // Inverse projection first, then rotation: clip positions become camera-space rays, which
        // are then turned to the viewing direction.
        Matrix.multiplyMM(m4, 0, mCommon, 0, m2, 0)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // try to update surface texture
        textureHolder.run{
            // The flag is cleared before latching; updateTexImage must run on the thread owning
            // the GL context, which is this one.
            if (frameAvailable) {
                frameAvailable = false
                surfaceTexture!!.updateTexImage()
                surfaceTexture!!.getTransformMatrix(transformMatrix)
            }
        }
        // Eye 0 is always drawn; eye 1 is drawn only when the view reports stereo.
        drawEye(0, m4)
        if (player?.vrView()?.isStereo() == true) drawEye(1, m4)
    }
}

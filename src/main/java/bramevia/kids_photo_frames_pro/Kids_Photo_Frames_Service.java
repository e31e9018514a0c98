/*
 * Runs an Android live wallpaper whose engine repaints on a Handler loop: onSurfaceCreated
 * measures the canvas and posts the first DRAW_MSG, and each drawPaper call unlocks its canvas and
 * posts the next message 1 ms later. Each frame draws the static bgBitmap scaled to the display.
 * While symbolheart is on, it then tops up six sprite lists and moves and draws the one list
 * chosen by the Heart_direction preference. Preferences are read in the engine's onCreate and kept
 * current by the change listener, and the sprite cap lives in the static bubblecount1 of the
 * settings activity. Touches pass through a GestureDetector: onDown flags sprites near the finger,
 * later frames call handleTouched on flagged sprites in place of handleFalling, and a double tap
 * can open NavigationActivity.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import bramevia.kids_photo_frames_pro.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.Random;

public class Kids_Photo_Frames_Service extends WallpaperService {
    Canvas canvas;
    int counti = 0;
    int positions;
    int positions1;
    /**
     * Public and static, so it is shared by every engine and can be replaced from outside this
     * class. The engine's onCreate decodes a default only while it is still null, and
     * drawBackground rescales it on every frame.
     */
    public static Bitmap bgBitmap;
    /**
     * The engine declares its own heightOfCanvas and widthOfCanvas. Inside the engine those names
     * resolve to the engine's fields, so onSurfaceCreated fills the engine's copies and not these.
     */
    static int heightOfCanvas;
    static int widthOfCanvas;
    private WallpaperEngine myEngine;

    public void onCreate() {
        super.onCreate();
    }

    /**
     * Each call builds a new engine with its own sprite lists, bitmaps and handler, and overwrites
     * the reference kept in myEngine.
     */
    public Engine onCreateEngine() {
        this.myEngine = new WallpaperEngine();
        return this.myEngine;
    }

    /**
     * Wallpaper engine that owns all drawing and input. It listens to preference changes and to
     * gestures on itself, and it drives frames through mHandler. Lists and bitmaps are created in
     * onCreate(SurfaceHolder), so that method must run before the first drawPaper. Sprites are
     * created, moved, flagged and drawn only on the handler's thread and in the engine callbacks.
     */
    private class WallpaperEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        /**
         * The only message code the handler reacts to. onSurfaceCreated sends it to start the
         * loop, drawPaper's finally re-sends it, and onDestroy removes any that are pending.
         */
        private static final int DRAW_MSG = 0;
        private Bitmap airBalloonBitmap;
        private Bitmap balloonBitmap;
        private Bitmap airBalloonBitmap2;
        private Bitmap balloonBitmap2;
        private Bitmap airBalloonBitmap3;
        boolean showsparkle;
        private Bitmap teddyBitmap;
        private Bitmap tweetyBitmap;
        private Bitmap tweetyBitmap2;
        /**
         * Passed to each new Heart_ToUp. A bubblesize change clears the heart list so that new
         * hearts are built at the new size.
         */
        private int bubble_size;
        private Bitmap bubbleBitmap;
        /**
         * Frame counter used to space out spawns. onCreate starts it at -1, so the first frame
         * sees 0 and spawns at once.
         */
        private int count;
        private String defstar;
        /**
         * Set from the locked canvas in onSurfaceCreated and passed to every sprite constructor.
         * It stays 0 if that lock fails.
         */
        private int heightOfCanvas;
        private Paint paint;
        /**
         * Loop bound shared by every case of the animation switch in drawPaper.
         */
        private int m_size;
        private int widthOfCanvas;
        /**
         * Last ACTION_DOWN position, set to -1 before any touch. Each frame hands it to
         * handleTouched for every flagged sprite in the drawn list.
         */
        private float touchX, touchY;
        private Bitmap heartBitmap;
        private ArrayList<Heart_ToUp> hearts;
        private ArrayList<BearsFalling> bears;
        /**
         * Parsed from the Heart_direction string preference. It selects which single list
         * drawPaper animates.
         */
        private int animation;
        private ArrayList<PhotoRain> raindrops;
        private ArrayList<Snow_Particles> snowflakes;
        boolean doubleTapOpensApp, symbolheart;
        private Bitmap[] mImage = new Bitmap[4];
        private Random rand = new Random();
        private ArrayList<Bubble_to_up> bubbles;
        private ArrayList<BottomBubble> balloons;
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {

            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DRAW_MSG:
                        // A NullPointerException escaping drawPaper is dropped here. If it was
                        // thrown before drawPaper's own try, nothing queues the next DRAW_MSG.
                        try {
                            drawPaper();
                        } catch (NullPointerException e) {
                        }
                        break;
                }
            }
        };
        private GestureDetector detector;
        /**
         * Full display size in pixels, read once in the constructor. drawBackground uses it in
         * place of the canvas size.
         */
        private final int mDisplayWidth;
        private final int mDisplayHeight;

        WallpaperEngine() {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mDisplayWidth = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;

        }
        /**
         * Calls setCount on every sprite in five lists. The bear list is left out.
         */
        private void bubbleCount (){
            for (Heart_ToUp sprite : hearts) {
                sprite.setCount();
            }
            for (Bubble_to_up sprite : bubbles) {
                sprite.setCount();
            }
            for (PhotoRain sprite : raindrops) {
                sprite.setCount();
            }
            for (Snow_Particles sprite : snowflakes) {
                sprite.setCount();
            }
            for (BottomBubble sprite : balloons) {
                sprite.setCount();
            }
        }
        /**
         * Two display sizes get a background taller than the screen, with the extra rows running
         * past the bottom edge. At 720x1184 the height becomes (int) (1184 * 1.09) = 1290, and at
         * 540x888 it becomes (int) (888 * 1.08) = 959. Every other display gets exactly its own
         * width and height. A new scaled bitmap is made on each call.
         */
        private void drawBackground(Canvas c) {

            if (mDisplayWidth == 720 && mDisplayHeight == 1184) {
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        (int) (mDisplayHeight * 1.09), true), 0f, 0f, paint);
            } else if (mDisplayWidth == 540 && mDisplayHeight == 888) {
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        (int) (mDisplayHeight * 1.08), true), 0f, 0f, paint);
            }
            else{
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        mDisplayHeight, true), 0f, 0f, paint);
            }
        }
        /**
         * Runs one frame: spawns new sprites into every list while symbolheart is on, then draws
         * the background and moves and draws only the list chosen by animation. An exception in the
         * spawn phase is thrown before the try, so the finally never runs and no further frame is
         * queued.
         */
        private void drawPaper() {
                // count runs 0 to 9999 and then wraps to 0. Because 10000 is a multiple of 5, the
                // count % 5 spawn spacing stays exactly five frames across the wrap: 9995 spawns,
                // and then 0 spawns.
                count++;

                if (count >= 10000) {
                    count = 0;
                }
                if (symbolheart) {
                    // Bubbles, snow, rain, bears and balloons each gain at most one sprite per
                    // five frames, and a list stops growing once its size reaches bubblecount1.
                    // With a cap of 20, the twentieth bubble arrives at count 95.
                    if (count % 5 == 0 && bubbles.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        bubbles.add(new Bubble_to_up(bubbleBitmap,
                                heightOfCanvas, widthOfCanvas));
                    }
                    // Hearts skip the count % 5 test and gain one per frame, so with a cap of 20
                    // the list is full after 20 frames.
                    if (hearts.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        hearts.add(new Heart_ToUp(heartBitmap,
                                heightOfCanvas, widthOfCanvas, bubble_size));
                    }
                    if (count % 5 == 0 && snowflakes.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        // A new bitmap is decoded from resources for each snowflake added, unlike
                        // the bears and balloons, which reuse bitmaps decoded in onCreate.
                        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.mipmap.snowflake0);

                        snowflakes.add(new Snow_Particles(picture,
                                heightOfCanvas, widthOfCanvas));
                    }
                    if (count % 5 == 0 && raindrops.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap picture = BitmapFactory.decodeResource(getResources(), R.mipmap.rainbig);
                        // PhotoRain takes width before height, the reverse of the other sprite
                        // constructors called here.
                        raindrops.add(new PhotoRain(picture
                                , widthOfCanvas, heightOfCanvas));
                    }
                    if (count % 5 == 0 && bears.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap picture;
                        // nextInt(4) + 1 gives 1 to 4. Case 4 falls to default, and tweetyBitmap
                        // and tweetyBitmap2 are decoded from the same drawable, so three of every
                        // four bears use that image.
                        switch (rand.nextInt(4) + 1) {
                            case 1:
                                picture = teddyBitmap;
                                break;
                            case 2:
                                picture = tweetyBitmap;
                                break;
                            case 3:
                                picture = tweetyBitmap2;
                                break;
                            default:
                                picture = tweetyBitmap;
                        }
                        bears.add(new BearsFalling(picture, heightOfCanvas
                                , widthOfCanvas));
                    }
                    if (count % 5 == 0 && balloons.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap picture;
                        // nextInt(5) + 1 gives 1 to 5, with 5 falling to default.
                        // airBalloonBitmap, airBalloonBitmap2 and airBalloonBitmap3 all come from
                        // air_ballon, so about three balloons in five use that image and two in
                        // five use ballon.
                        switch (rand.nextInt(5) + 1) {
                            case 1:
                                picture = airBalloonBitmap;
                                break;
                            case 2:
                                picture = balloonBitmap;
                                break;
                            case 3:
                                picture = airBalloonBitmap2;
                                break;
                            case 4:
                                picture = balloonBitmap2;
                                break;
                            default:
                                picture = airBalloonBitmap3;
                        }
                        balloons.add(new BottomBubble(
                                picture, heightOfCanvas, widthOfCanvas));
                    }

                }
                    // This local hides the service's canvas field, so the finally below sees only
                    // the canvas locked in this frame.
                    Canvas canvas = null;
                    SurfaceHolder holder = getSurfaceHolder();

                    try {
                        // If lockCanvas returns null, drawRGB throws, the catch below absorbs it,
                        // and the finally posts nothing. Drawing then resumes only when
                        // onSurfaceCreated sends a new message.
                        canvas = holder.lockCanvas();
                        // Paints the whole surface black first, so any area the scaled background
                        // does not reach shows black rather than the previous frame.
                        canvas.drawRGB(0, 0, 0);
                        drawBackground(canvas);
                        if(symbolheart) {
                        // animation picks the single list that is animated: 0 bears, 1 balloons, 2
                        // snow, 3 rising bubbles, 4 rain, 5 hearts. Any other value draws only the
                        // background. The other lists still grow in the spawn phase but are
                        // neither moved nor drawn.
                        switch (animation) {
                            case 0:
                                // The list can hold more sprites than the current cap when
                                // bubblecount1 is lowered after spawning. Only the first m_size
                                // sprites are moved and drawn; the rest stay in the list unseen.
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , bears.size());
                                for (int i = 0; i < m_size; i++) {
                                    BearsFalling bear = bears.get(i);
                                    if (bear.isTouched()) {
                                        bear.handleTouched(touchX, touchY);
                                    } else {
                                        bear.handleFalling(true);
                                    }
                                    bear.drawLeaf(canvas, paint);
                                }
                                break;
                            case 1:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , balloons.size());
                                for (int i = 0; i < m_size; i++) {
                                    BottomBubble balloon = balloons.get(i);
                                    if (balloon.isTouched()) {
                                        balloon.handleTouched(touchX, touchY);
                                    } else {
                                        balloon.handleFalling(true);
                                    }
                                    balloon.drawLeaf(canvas, paint);
                                }
                                break;
                            case 2:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , snowflakes.size());
                                for (int i = 0; i < m_size; i++) {
                                    Snow_Particles snowflake = snowflakes.get(i);
                                    if (snowflake.isTouched()) {
                                        snowflake.handleTouched(touchX, touchY);
                                    } else {
                                        snowflake.handleFalling(true);
                                    }
                                    snowflake.drawLeaf(canvas, paint);
                                }
                                break;
                            case 3:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , bubbles.size());
                                for (int i = 0; i < m_size; i++) {
                                    Bubble_to_up bubble = bubbles.get(i);
                                    if (bubble.isTouched()) {
                                        bubble.handleTouched(touchX, touchY);
                                    } else {
                                        // Rising bubbles are the only list that passes false to
                                        // handleFalling. Every other case passes true.
                                        bubble.handleFalling(false);
                                    }
                                    bubble.drawLeaf(canvas, paint);
                                }
                                break;
                            case 4:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , raindrops.size());
                                for (int i = 0; i < m_size; i++) {
                                    PhotoRain raindrop = raindrops.get(i);
                                    if (raindrop.isTouched()) {
                                        raindrop.handleTouched(touchX, touchY);
                                    } else {
                                        raindrop.handleFalling(true);
                                    }
                                    raindrop.drawLeaf(canvas, paint);
                                }
                                break;

                            case 5:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , hearts.size());
                                for (int i = 0; i < m_size; i++) {
                                    Heart_ToUp heart = hearts.get(i);
                                    if (heart.isTouched()) {
                                        heart.handleTouched(touchX, touchY);
                                    } else {
                                        heart.handleFalling(true);
                                    }
                                    heart.drawLeaf(canvas, paint);
                                }
                                break;
                        }
                    }

                }
                    catch (Exception e) {
                   } finally {
                        // Unlocking and posting happen only when this frame obtained a canvas. The
                        // 1 ms delay queues the next frame almost at once, so the frame rate is
                        // set by how long drawing takes. If unlockCanvasAndPost throws
                        // IllegalArgumentException, the send is skipped and the loop ends.
                        try {
                            if (canvas != null) {
                                holder.unlockCanvasAndPost(canvas);
                                mHandler.sendEmptyMessageDelayed(DRAW_MSG, 1);
                            }
                        }
                        catch(IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                }


        /**
         * Creates every list and decodes the sprite bitmaps before any frame can run, because
         * drawPaper and onDown use them without null checks. It then reads the preferences and
         * enables touch delivery.
         */
        @SuppressLint("NewApi")
        public void  onCreate(SurfaceHolder surfaceHolder) {
                super.onCreate(surfaceHolder);
            bubbles = new ArrayList<>();
            snowflakes = new ArrayList<>();
            raindrops = new ArrayList<>();
            hearts = new ArrayList<>();
            balloons = new ArrayList<BottomBubble>();
            heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heartupp);
            teddyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.teddy);
            tweetyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tweety);
            // Decoded twice from the same drawable, so tweetyBitmap and tweetyBitmap2 are separate
            // Bitmap objects with identical pixels.
            tweetyBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.tweety);
            airBalloonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            balloonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ballon);
            airBalloonBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            balloonBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ballon);
            airBalloonBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            bears = new ArrayList<>();
            // Because bgBitmap is static, a background already present from another engine or set
            // from outside is kept and not reloaded.
            if (bgBitmap == null) {
                    bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
                }
                paint = new Paint();
                paint.setAntiAlias(true);
                count = -1;

            // The engine is both gesture listener and double-tap listener, so this detector also
            // routes onDoubleTap to it.
            detector = new GestureDetector(this);
            touchX = -1.0f;
            touchY = -1.0f;
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.waterbubble_2);
            SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                prefs.registerOnSharedPreferenceChangeListener(this);
                showsparkle = prefs.getBoolean("sparkle", true);
                doubleTapOpensApp = prefs.getBoolean("double_tap", true);
                bubble_size = prefs.getInt("bubblesize", 0);
                // The count is stored as a string preference. A missing key falls back to the
                // current static value, and text that is not a number makes parseInt throw
                // NumberFormatException.
                Kids_Photo_Frames_Settings_Activity.bubblecount1 = Integer.parseInt(prefs.getString("bubblenumber", String.valueOf(Kids_Photo_Frames_Settings_Activity.bubblecount1)));
                prefs.getString("wq", "0");
            // A missing Heart_direction yields "0", which selects the bear list.
            animation = Integer.parseInt(prefs.getString("Heart_direction", "0"));
            symbolheart = prefs.getBoolean("symbolheart", true);
                // Without this call the engine receives no onTouchEvent, so the gesture detector
                // would never see input.
                setTouchEventsEnabled(true);
            }

        /**
         * Removing pending DRAW_MSG messages stops the loop from calling drawPaper after the
         * engine is gone. The listener is removed from the same default preferences it was added
         * to in onCreate.
         */
        public void onDestroy() {
                mHandler.removeMessages(DRAW_MSG);
                PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .unregisterOnSharedPreferenceChangeListener(this);
                super.onDestroy();
            }
            /**
             * Runs through the detector when a double tap completes. FLAG_ACTIVITY_NEW_TASK is
             * needed because the activity is started from a service context.
             */
            public boolean onDoubleTap(MotionEvent arg0) {
                // The app opens on double tap only while the double_tap preference is
                // on.
                if (doubleTapOpensApp) {
                    Intent openApp = new Intent(getApplicationContext(),NavigationActivity.class);
                    openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(openApp);
                }
                return false;
            }


        public boolean onDoubleTapEvent(MotionEvent arg0) {
                return false;
            }

        /**
         * Tests each of the five flagged lists, whatever animation is selected, and flags any
         * sprite whose bitmap centre lies within 80 px of the touch on both axes, or 100 px for
         * hearts. For example, a 60x60 bubble at (100, 200) has its centre at (130, 230), and a
         * touch at (180, 300) is 50 and 70 away, so it is flagged. A touch exactly on the centre's
         * x never flags a sprite. No code shown here clears the flag.
         */
        public boolean onDown(MotionEvent me) {
            touchX = me.getX();
            touchY = me.getY();
            // Only the first bubblecount1 sprites are hit-tested, matching the range that
            // drawPaper moves and draws.
            int m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, bubbles.size());
            for (int i = 0; i < m_size; i++) {
                Bubble_to_up bubble = bubbles.get(i);
                Bitmap bitmap = bubble.getBitmap();
                float centreX = bubble.getX() + bitmap.getWidth() / 2.0f;
                float centreY = bubble.getY() + bitmap.getHeight() / 2.0f;
                if (!bubble.isTouched()) {
                    if (Math.abs(centreX - touchX) <= 80 &&
                            Math.abs(centreY - touchY) <= 80
                            && centreX != touchX) {
                        bubble.setTouched(true);
                    }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, hearts.size());
            for (int i = 0; i < m_size; i++) {
                Heart_ToUp heart = hearts.get(i);
                Bitmap bitmap = heart.getBitmap();
                float centreX = heart.getX() + bitmap.getWidth() / 2.0f;
                float centreY = heart.getY() + bitmap.getHeight() / 2.0f;
                if (!heart.isTouched()) {
                    if (Math.abs(centreX - touchX) <= 100 &&
                            Math.abs(centreY - touchY) <= 100
                            && centreX != touchX) {
                        heart.setTouched(true);
                    }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, snowflakes.size());
            for (int i = 0; i < m_size; i++) {
                Snow_Particles snowflake = snowflakes.get(i);
                Bitmap bitmap = snowflake.getBitmap();
                float centreX = snowflake.getX() + bitmap.getWidth() / 2.0f;
                float centreY = snowflake.getY() + bitmap.getHeight() / 2.0f;
                if (!snowflake.isTouched()) {
                    if (Math.abs(centreX - touchX) <= 80 &&
                            Math.abs(centreY - touchY) <= 80
                            && centreX != touchX) {
                        snowflake.setTouched(true);
                        }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, bears.size());
            for (int i = 0; i < m_size; i++) {
                BearsFalling bear = bears.get(i);
                Bitmap bitmap = bear.getBitmap();
                float centreX = bear.getX() + bitmap.getWidth() / 2.0f;
                float centreY = bear.getY() + bitmap.getHeight() / 2.0f;
                if (!bear.isTouched()) {
                    if (Math.abs(centreX - touchX) <= 80 &&
                            Math.abs(centreY - touchY) <= 80
                            && centreX != touchX) {
                        bear.setTouched(true);
                    }
                }

            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, balloons.size());
            for (int i = 0; i < m_size; i++) {
                BottomBubble balloon = balloons.get(i);
                Bitmap bitmap = balloon.getBitmap();
                float centreX = balloon.getX() + bitmap.getWidth() / 2.0f;
                float centreY = balloon.getY() + bitmap.getHeight() / 2.0f;
                if (!balloon.isTouched()) {
                    if (Math.abs(centreX - touchX) <= 80 &&
                            Math.abs(centreY - touchY) <= 80
                            && centreX != touchX) {
                        balloon.setTouched(true);
                    }
                }

            }
            return true;
        }

        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            return false;
        }

        public void onLongPress(MotionEvent arg0) {
        }

        /**
         * Only the superclass runs, so the background does not shift when home-screen pages
         * change.
         */
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                float arg2, float arg3) {
            return false;
        }

        /**
         * Handles each key the engine cares about and ignores all others. Every branch reads the
         * value with the same default onCreate uses, except bubblesize, which defaults to 3 here
         * and to 0 in onCreate.
         */
        @SuppressLint("NewApi")
        public void onSharedPreferenceChanged(SharedPreferences prefs,
                                              String key) {

        if (key.equals("double_tap")) {
            doubleTapOpensApp = prefs.getBoolean(key, true);
        } else if (key.equals("symbolheart")) {
            symbolheart = prefs.getBoolean(key, true);
            // Turning symbolheart off empties five lists so they refill from scratch when it is
            // turned back on. The heart list keeps its hearts, but they are not drawn while
            // symbolheart is off.
            if(!symbolheart){
                // removeAll with the list itself as argument empties it.
                bubbles.removeAll(bubbles);
                raindrops.removeAll(raindrops);
                snowflakes.removeAll(snowflakes);
                bears.removeAll(bears);
                balloons.removeAll(balloons);
            }
        } else if (key.equals("sparkle")) {
            showsparkle = prefs.getBoolean(key, true);
        } else if (key.equals("Heart_direction")) {
            animation = Integer.parseInt(prefs.getString(key, "0"));
        }
        else if (key.equals("bubblenumber")) {
        // This branch reads no preference value. It only calls setCount on the sprites, and
        // drawPaper keeps using bubblecount1 as it currently stands.
        bubbleCount();
    }
        else if (key.equals("bubblesize")) {
            // Clearing the heart list lets drawPaper refill it at one heart per frame with the new
            // bubble_size.
            bubble_size = prefs.getInt(key, 3);
            hearts.removeAll(hearts);
        } else if (key.equals("wq")) {
            prefs.getString(key, "0");
        }
        }

        public void onShowPress(MotionEvent arg0) {
            }

        public boolean onSingleTapConfirmed(MotionEvent arg0) {
                return false;
            }

        public boolean onSingleTapUp(MotionEvent arg0) {
                return false;
            }

        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
            }

        /**
         * Locks the new surface once to learn its size for sprite placement, then posts the first
         * DRAW_MSG that starts the loop. If the lock fails, the sizes keep their earlier values
         * and no frame is posted.
         */
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
                super.onSurfaceCreated(surfaceHolder);

                try {
                    Canvas canvas = surfaceHolder.lockCanvas();
                    heightOfCanvas = canvas.getHeight();
                    widthOfCanvas = canvas.getWidth();
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    mHandler.sendEmptyMessage(DRAW_MSG);
                } catch (Exception e) {
                }
            }

        /**
         * Only the superclass runs. A pending DRAW_MSG stays queued, and the next drawPaper stops
         * the loop if it cannot lock a canvas.
         */
        public void onSurfaceDestroyed(SurfaceHolder holder) {
                super.onSurfaceDestroyed(holder);
            }

        /**
         * Every touch is forwarded to the detector, which calls onDown, onDoubleTap and the other
         * listener methods in this engine.
         */
        public void onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);
                detector.onTouchEvent(event);
            }

        /**
         * Visibility changes do not pause drawing. The loop continues until a canvas cannot be
         * locked or onDestroy removes the pending message.
         */
        public void onVisibilityChanged(boolean isVisible) {
                super.onVisibilityChanged(isVisible);
            }
        }
}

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
    public static Bitmap bgBitmap;
    static int heightOfCanvas;
    static int widthOfCanvas;
    private WallpaperEngine myEngine;

    public void onCreate() {
        super.onCreate();
    }

    public Engine onCreateEngine() {
        this.myEngine = new WallpaperEngine();
        return this.myEngine;
    }

    private class WallpaperEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        private static final int DRAW_MSG = 0;
        private Bitmap bitmap11;
        private Bitmap bitmap12;
        private Bitmap bitmap13;
        private Bitmap bitmap14;
        private Bitmap bitmap15;
        boolean showsparkle;
        private Bitmap bitmap7;
        private Bitmap bitmap8;
        private Bitmap bitmap9;
        private int bubble_size;
        private Bitmap bubble1;
        private int count;
        private String defstar;
        private int heightOfCanvas;
        private Paint paint;
        Bubble_to_up topBubble = null;
        private Snow_Particles m_snow_particle;
        private PhotoRain m_photo_rain;
        private Heart_ToUp m_heaart_up;
        private Bubble_to_up m_botton_top2;
        private int m_size;
        private int widthOfCanvas;
        private float touchX, touchY;
        private Bitmap bubble2;
        private ArrayList<Heart_ToUp> bubbleList;
        private ArrayList<BearsFalling> leafList1;
        private String birdsdirection;
        private int birdsdir;
        private ArrayList<PhotoRain> myleafList;
        private ArrayList<Snow_Particles> myleafList1;
        boolean double1, symbolheart;
        private Bitmap[] mImage = new Bitmap[4];
        private Random rand = new Random();
        private ArrayList<Bubble_to_up> tleafList2;
        private ArrayList<BottomBubble> fireflies;
        /**
         * The handler is bound to the looper of the thread that creates the engine, so drawPaper
         * and the touch callbacks share that thread and the lists need no locking.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {

            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message secondMessage) {
                super.handleMessage(secondMessage);
                switch (secondMessage.what) {
                    case DRAW_MSG:
                        try {
                            // A NullPointerException thrown out of drawPaper is dropped here. No
                            // new message is sent in that case, so the draw loop ends.
                            drawPaper();
                        } catch (NullPointerException e) {
                        }
                        break;
                }
            }
        };
        private GestureDetector detector;
        private final int mDisplayWidth;
        private final int mDisplayHeight;

        /**
         * Display metrics are read once here. Later rotation or resize does not change
         * mDisplayWidth or mDisplayHeight.
         */
        WallpaperEngine() {

            DisplayMetrics m_dis_metrices = getResources().getDisplayMetrics();
            mDisplayWidth = m_dis_metrices.widthPixels;
                                                     mDisplayHeight = m_dis_metrices.heightPixels;

        }
        /**
         * Calls setCount on every sprite in five lists. The bear list, leafList1, is left out.
         */
        private void bubbleCount (){
            for (Heart_ToUp leaf : bubbleList) {
                leaf.setCount();
            }
            for (Bubble_to_up leaf : tleafList2) {
                leaf.setCount();
            }
            for (PhotoRain leaf : myleafList) {
                leaf.setCount();
            }
            for (Snow_Particles leaf : myleafList1) {
                leaf.setCount();
            }
            for (BottomBubble leaf : fireflies) {
                leaf.setCount();
            }
        }
        /**
         * Stretches bgBitmap to the display size taken in the constructor, not the canvas size,
         * and builds a new scaled bitmap on every frame. Two display sizes get extra height.
         */
        private void drawBackground(Canvas c) {

            if (mDisplayWidth == 720 && mDisplayHeight == 1184) {
                // For 720x1184 the image is drawn 1184 * 1.09 = 1290 px tall, so about 106 px hang
                // below the display. For 540x888, 888 * 1.08 = 959 px.
                double dd=1.09;
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        (int) (mDisplayHeight*dd), true), 0f, 0f, paint);
            } else if (mDisplayWidth == 540 && mDisplayHeight == 888) {
                double dd=1.08 ;
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        (int) (mDisplayHeight * dd), true), 0f, 0f, paint);
            }
            else{
                c.drawBitmap(Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth,
                        mDisplayHeight, true), 0f, 0f, paint);
            }
        }
        /**
         * Runs one frame: spawns new sprites into every list while symbolheart is on, then draws
         * the background and moves and draws only the list chosen by birdsdir. An exception in the
         * spawn phase is thrown before the try, so the finally never runs and no further frame is
         * queued.
         */
        private void drawPaper() {
                count++;

                // Wraps the frame counter so it never overflows. 10000 is a multiple of 5, so the
                // every-fifth-frame spawn rhythm does not skip across the wrap.
                if (count >= 10000) {
                    count = 0;
                }
                if (symbolheart) {
                    if (count % 5 == 0 && tleafList2.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap m_matrix = bubble1;
                        topBubble = new Bubble_to_up(m_matrix,
                                heightOfCanvas, widthOfCanvas);
                        tleafList2.add(topBubble);
                    }
                    // Unlike the other lists, hearts are added on every frame until the cap, so
                    // this list fills five times faster.
                    if (bubbleList.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap m_matrix = bubble2;
                        Heart_ToUp m_tap = new Heart_ToUp(m_matrix,
                                heightOfCanvas, widthOfCanvas, bubble_size);
                        bubbleList.add(m_tap);
                    }
                    if (count % 5 == 0 && myleafList1.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        // Decodes a fresh bitmap from resources for each snow particle, and the
                        // rain branch below does the same. The other sprites reuse bitmaps decoded
                        // once in onCreate.
                        Bitmap m_matrix = BitmapFactory.decodeResource(getResources(), R.mipmap.snowflake0);

                        Snow_Particles m_snow_particle = new Snow_Particles(m_matrix,
                                heightOfCanvas, widthOfCanvas);
                        myleafList1.add(m_snow_particle);
                    }
                    if (count % 5 == 0 && myleafList.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap m_matrix = BitmapFactory.decodeResource(getResources(), R.mipmap.rainbig);
                        PhotoRain m_photo_rain = new PhotoRain(m_matrix
                                , widthOfCanvas, heightOfCanvas);
                        myleafList.add(m_photo_rain);
                    }
                    if (count % 5 == 0 && leafList1.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap m_matrix = bitmap7;
                        // nextInt(4) + 1 gives 1 to 4. Case 4 falls to default, and bitmap8 and
                        // bitmap9 are decoded from the same drawable, so three of every four bears
                        // use that image.
                        int m_random = rand.nextInt(4);
                        m_random = m_random + 1;
                        switch (m_random) {
                            case 1:
                                m_matrix = bitmap7;
                                break;
                            case 2:
                                m_matrix = bitmap8;
                                break;
                            case 3:
                                m_matrix = bitmap9;
                                break;
                            default:
                                m_matrix = bitmap8;
                        }
                        BearsFalling m_leaf = new BearsFalling(m_matrix, heightOfCanvas
                                , widthOfCanvas);
                        leafList1.add(m_leaf);
                    }
                    if (count % 5 == 0 && fireflies.size() < Kids_Photo_Frames_Settings_Activity.bubblecount1) {
                        Bitmap m_matrix = bitmap11;
                        // nextInt(5) + 1 gives 1 to 5. Value 5 reaches default. The five bitmaps
                        // come from only two drawables, three picks for one and two for the other.
                        int m_random = rand.nextInt(5);
                        m_random = m_random + 1;
                        switch (m_random) {
                            case 1:
                                m_matrix = bitmap11;
                                break;
                            case 2:
                                m_matrix = bitmap12;
                                break;
                            case 3:
                                m_matrix = bitmap13;
                                break;
                            case 4:
                                m_matrix = bitmap14;
                                break;
                            default:
                                m_matrix = bitmap15;
                        }
                        BottomBubble m_firefly = new BottomBubble(
                                m_matrix, heightOfCanvas, widthOfCanvas);
                        fireflies.add(m_firefly);
                    }

                }
                    Canvas canvas = null;
                    SurfaceHolder holder = getSurfaceHolder();

                    try {
                        holder = getSurfaceHolder();
                        canvas = holder.lockCanvas();
                        canvas.drawRGB(0, 0, 0);
                        drawBackground(canvas);
                        if(symbolheart) {
                        // birdsdir picks the single list that is animated: 0 bears, 1 balloons, 2
                        // snow, 3 rising bubbles, 4 rain, 5 hearts. Any other value draws only the
                        // background. The other lists still grow in the spawn phase but are
                        // neither moved nor drawn.
                        switch (birdsdir) {
                            case 0:
                                // Same cap as in onDown: when bubblecount1 drops below the list
                                // size, only the first bubblecount1 sprites are moved and drawn.
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , leafList1.size());
                                for (int i = 0; i < m_size; i++) {
                                    BearsFalling m_leaf = leafList1.get(i);
                                    if (m_leaf.isTouched()) {
                                        m_leaf.handleTouched(touchX, touchY);
                                    } else {
                                        m_leaf.handleFalling(true);
                                    }
                                    m_leaf.drawLeaf(canvas, paint);
                                }
                                break;
                            case 1:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , fireflies.size());
                                for (int i = 0; i < m_size; i++) {
                                    BottomBubble m_fireflies = fireflies.get(i);
                                    if (m_fireflies.isTouched()) {
                                        m_fireflies.handleTouched(touchX, touchY);
                                    } else {
                                        m_fireflies.handleFalling(true);
                                    }
                                    m_fireflies.drawLeaf(canvas, paint);
                                }
                                break;
                            case 2:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , myleafList1.size());
                                for (int i = 0; i < m_size; i++) {
                                    m_snow_particle = myleafList1.get(i);
                                    if (m_snow_particle.isTouched()) {
                                        m_snow_particle.handleTouched(touchX, touchY);
                                    } else {
                                        m_snow_particle.handleFalling(true);
                                    }
                                    m_snow_particle.drawLeaf(canvas, paint);
                                }
                                break;
                            case 3:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , tleafList2.size());
                                for (int i = 0; i < m_size; i++) {
                                    m_botton_top2 = tleafList2.get(i);
                                    if (m_botton_top2.isTouched()) {
                                        m_botton_top2.handleTouched(touchX, touchY);
                                    } else {
                                        // The rising bubbles are the only list moved with
                                        // handleFalling(false). All the others pass true.
                                        m_botton_top2.handleFalling(false);
                                    }
                                    m_botton_top2.drawLeaf(canvas, paint);
                                }
                                break;
                            case 4:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , myleafList.size());
                                for (int i = 0; i < m_size; i++) {
                                    m_photo_rain = myleafList.get(i);
                                    if (m_photo_rain.isTouched()) {
                                        m_photo_rain.handleTouched(touchX, touchY);
                                    } else {
                                        m_photo_rain.handleFalling(true);
                                    }
                                    m_photo_rain.drawLeaf(canvas, paint);
                                }
                                break;

                            case 5:
                                m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1
                                        , bubbleList.size());
                                for (int i = 0; i < m_size; i++) {
                                    m_heaart_up = bubbleList.get(i);
                                    if (m_heaart_up.isTouched()) {
                                        m_heaart_up.handleTouched(touchX, touchY);
                                    } else {
                                        m_heaart_up.handleFalling(true);
                                    }
                                    m_heaart_up.drawLeaf(canvas, paint);
                                }
                                break;
                        }
                    }

                }
                    catch (Exception e) {
                   } finally {
                        try {
                            if (canvas != null) {
                                holder.unlockCanvasAndPost(canvas);
                                // The next frame is queued only after a canvas was locked and
                                // posted. If lockCanvas returns null, nothing is queued and the
                                // loop stays stopped until onSurfaceCreated sends DRAW_MSG again.
                                // The 1 ms delay lets the redraw rate be set by how fast
                                // lockCanvas and drawing return.
                                mHandler.sendEmptyMessageDelayed(DRAW_MSG, 1);
                            }
                        }
                        catch(IllegalArgumentException e){
                            e.printStackTrace();
                        }
                    }
                }


        @SuppressLint("NewApi")
        public void  onCreate(SurfaceHolder surfaceHolder) {
                super.onCreate(surfaceHolder);
            tleafList2 = new ArrayList<>();
            myleafList1 = new ArrayList<>();
            myleafList = new ArrayList<>();
            bubbleList = new ArrayList<>();
            fireflies = new ArrayList<BottomBubble>();
            bubble2 = BitmapFactory.decodeResource(getResources(), R.drawable.heartupp);
            bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.teddy);
            bitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.tweety);
            bitmap9 = BitmapFactory.decodeResource(getResources(), R.drawable.tweety);
            bitmap11 = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            bitmap12 = BitmapFactory.decodeResource(getResources(), R.drawable.ballon);
            bitmap13 = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            bitmap14 = BitmapFactory.decodeResource(getResources(), R.drawable.ballon);
            bitmap15 = BitmapFactory.decodeResource(getResources(), R.drawable.air_ballon);
            leafList1 = new ArrayList<>();
            // bgBitmap is static and public, so a bitmap already set stays in place and the
            // default drawable is decoded only when none is set. It is shared by every engine of
            // the service.
            if (bgBitmap == null) {
                    bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
                }
                paint = new Paint();
                paint.setAntiAlias(true);
                // Starts at -1 so the first drawPaper call raises it to 0, and 0 % 5 == 0, so
                // every capped list gets its first sprite on frame one.
                count = -1;

            detector = new GestureDetector(this);
            // -1 marks that no touch has happened yet.
            touchX = -1.0f;
            touchY = -1.0f;
            bubble1 = BitmapFactory.decodeResource(getResources(), R.mipmap.waterbubble_2);
            SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                prefs.registerOnSharedPreferenceChangeListener(this);
                showsparkle = prefs.getBoolean("sparkle", true);
                double1 = prefs.getBoolean("double_tap", true);
                bubble_size = prefs.getInt("bubblesize", 0);
                Kids_Photo_Frames_Settings_Activity.bubblecount1 = Integer.parseInt(prefs.getString("bubblenumber", String.valueOf(Kids_Photo_Frames_Settings_Activity.bubblecount1)));
                prefs.getString("wq", "0");
                birdsdirection = prefs.getString("Heart_direction", "0");
            // parseInt throws NumberFormatException if the stored value is not a whole number. The
            // same holds in onSharedPreferenceChanged.
            birdsdir = Integer.parseInt(birdsdirection);
            symbolheart = prefs.getBoolean("symbolheart", true);
                setTouchEventsEnabled(true);
            }

        public void onDestroy() {
                // Dropping pending DRAW_MSG messages stops the self-repeating draw loop. The
                // listener is removed so preference changes no longer reach this engine.
                mHandler.removeMessages(DRAW_MSG);
                PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .unregisterOnSharedPreferenceChangeListener(this);
                super.onDestroy();
            }
            public boolean onDoubleTap(MotionEvent arg0) {
                // The settings screen opens on double tap only while the double_tap preference is
                // on.
                if (double1) {
                    Intent callActivity2 = new Intent(getApplicationContext(),NavigationActivity.class);
                    // A service context has no task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    callActivity2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callActivity2);
                }
                return false;
            }


        public boolean onDoubleTapEvent(MotionEvent arg0) {
                return false;
            }

        public boolean onDown(MotionEvent me) {
            touchX = me.getX();
            touchY = me.getY();
            // The loop length is capped by bubblecount1 as well as the list size, so a lowered
            // count hides the extra sprites without removing them.
            int m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, tleafList2.size());
            for (int i = 0; i < m_size; i++) {
                Bubble_to_up m_lead2 = tleafList2.get(i);
                Bitmap m_bitmap = m_lead2.getBitmap();
                float m_x = m_lead2.getX();
                float m_y = m_lead2.getY();
                // Hit test uses the sprite centre, x + width / 2 and y + height / 2, against a
                // square of ±80 px around the touch. Example: x = 100 and width 60 give a centre
                // of 130, so a touch at 200 (70 px away) hits. A touch exactly on the centre's x
                // is excluded by the last condition.
                float tempLeft = m_x + m_bitmap.getWidth() / 2.0f;
                float tempTop = m_y + m_bitmap.getHeight() / 2.0f;
                boolean m_check = m_lead2.isTouched();
                // Only sprites not yet touched are marked. Once marked, a sprite follows
                // handleTouched with the latest touchX and touchY in drawPaper instead of falling.
                if (!m_check) {
                    if (Math.abs(tempLeft - touchX) <= 80 &&
                            Math.abs(tempTop - touchY) <= 80
                            && tempLeft != touchX) {
                        m_lead2.setTouched(true);
                    }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, bubbleList.size());
            for (int k = 0; k < m_size; k++) {
                Heart_ToUp m_botton_top1 = bubbleList.get(k);
                Bitmap m_bitmap1 = m_botton_top1.getBitmap();
                float m_x1 = m_botton_top1.getX();
                float m_y1 = m_botton_top1.getY();
                float tempLeft1 = m_x1 + m_bitmap1.getWidth() / 2.0f;
                float tempTop1 = m_y1 + m_bitmap1.getHeight() / 2.0f;
                boolean m_check1 = m_botton_top1.isTouched();
                if (!m_check1) {
                    // Hearts get a larger ±100 px hit square than the other sprites.
                    if (Math.abs(tempLeft1 - touchX) <= 100 &&
                            Math.abs(tempTop1 - touchY) <= 100
                            && tempLeft1 != touchX) {
                        m_botton_top1.setTouched(true);
                    }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, myleafList1.size());
            for (int h = 0; h < m_size; h++) {
                Snow_Particles m_particle1 = myleafList1.get(h);
                Bitmap m_bitmap2 = m_particle1.getBitmap();
                float m_x2 = m_particle1.getX();
                float m_y2 = m_particle1.getY();
                float tempLeft2 = m_x2 + m_bitmap2.getWidth() / 2.0f;
                float tempTop2 = m_y2 + m_bitmap2.getHeight() / 2.0f;
                boolean m_check2 = m_particle1.isTouched();
                if (!m_check2) {
                    if (Math.abs(tempLeft2 - touchX) <= 80 &&
                            Math.abs(tempTop2 - touchY) <= 80
                            && tempLeft2 != touchX) {
                        m_particle1.setTouched(true);
                        }
                }
            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, leafList1.size());
            for (int h = 0; h < m_size; h++) {
                BearsFalling m_leaf1 = leafList1.get(h);
                Bitmap m_bitmap1 = m_leaf1.getBitmap();
                float m_x = m_leaf1.getX();
                float m_y = m_leaf1.getY();
                float tempLeft2 = m_x + m_bitmap1.getWidth() / 2.0f;
                float tempTop2 = m_y + m_bitmap1.getHeight() / 2.0f;
                boolean m_check2 = m_leaf1.isTouched();
                if (!m_check2) {
                    if (Math.abs(tempLeft2 - touchX) <= 80 &&
                            Math.abs(tempTop2 - touchY) <= 80
                            && tempLeft2 != touchX) {
                        m_leaf1.setTouched(true);
                    }
                }

            }
            m_size = Math.min(Kids_Photo_Frames_Settings_Activity.bubblecount1, fireflies.size());
            for (int h = 0; h < m_size; h++) {
                BottomBubble m_leaf1 = fireflies.get(h);
                Bitmap m_bitmap1 = m_leaf1.getBitmap();
                float m_x = m_leaf1.getX();
                float m_y = m_leaf1.getY();
                float tempLeft2 = m_x + m_bitmap1.getWidth() / 2.0f;
                float tempTop2 = m_y + m_bitmap1.getHeight() / 2.0f;
                boolean m_check2 = m_leaf1.isTouched();
                if (!m_check2) {
                    if (Math.abs(tempLeft2 - touchX) <= 80 &&
                            Math.abs(tempTop2 - touchY) <= 80
                            && tempLeft2 != touchX) {
                        m_leaf1.setTouched(true);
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

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                float arg2, float arg3) {
            return false;
        }

        @SuppressLint("NewApi")
        public void onSharedPreferenceChanged(SharedPreferences prefs,
                                              String key) {

        if (key.equals("double_tap")) {
            double1 = prefs.getBoolean(key, true);
        } else if (key.equals("symbolheart")) {
            symbolheart = prefs.getBoolean(key, true);
            // Turning symbolheart off empties five lists so they refill from scratch when it is
            // turned back on. bubbleList keeps its hearts, but they are not drawn while
            // symbolheart is off.
            if(!symbolheart){
                tleafList2.removeAll(tleafList2);
                myleafList.removeAll(myleafList);
                myleafList1.removeAll(myleafList1);
                leafList1.removeAll(leafList1);
                fireflies.removeAll(fireflies);
            }
        } else if (key.equals("sparkle")) {
            showsparkle = prefs.getBoolean(key, true);
        } else if (key.equals("Heart_direction")) {
            birdsdirection = prefs.getString(key, "0");
            birdsdir = Integer.parseInt(birdsdirection);
        }
        else if (key.equals("bubblenumber")) {
        bubbleCount();
    }
        else if (key.equals("bubblesize")) {
            bubble_size = prefs.getInt(key, 3);
            // Emptying the heart list lets the hearts respawn on the next frames, each created
            // with the new bubble_size.
            bubbleList.removeAll(bubbleList);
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

        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
                super.onSurfaceCreated(surfaceHolder);

                try {
                    // Locks once only to read the real canvas size into the engine's own
                    // heightOfCanvas and widthOfCanvas fields, which hide the outer class's static
                    // fields of the same name. Then it starts the draw loop.
                    Canvas canvas = surfaceHolder.lockCanvas();
                    heightOfCanvas = canvas.getHeight();
                    widthOfCanvas = canvas.getWidth();
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    mHandler.sendEmptyMessage(DRAW_MSG);
                } catch (Exception e) {
                }
            }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
                super.onSurfaceDestroyed(holder);
            }

        public void onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);
                detector.onTouchEvent(event);
            }

        public void onVisibilityChanged(boolean isVisible) {
                super.onVisibilityChanged(isVisible);
            }
        }
}

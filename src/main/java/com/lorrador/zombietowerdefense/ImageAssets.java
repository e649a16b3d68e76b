/*
 * Builds and holds the drawing resources for the game screens: typefaces, Paints sized from the
 * screen height and width, a 348-slot bitmap table and a 10-slot icon table. The constructor loads
 * the fonts and derives every text size, stroke width and layout offset from the screen
 * dimensions. It then creates the GameLogic, whose engine sizes (cellSize, nearThreshold,
 * iconSize) later set the size of most bitmaps. Bitmaps are filled in numbered sets, one set per
 * call: loadImages takes sets 0 to 25 and loadRemainingImages takes sets 26 to 92, and every call
 * adds one to loadCount and clears loading. Many sets rotate a bitmap that an earlier set loaded,
 * so each rotation set has to come after its source set (ascending order satisfies this), and
 * reset() rewinds the counters and flags without releasing any bitmap.
 */
package com.lorrador.zombietowerdefense;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class ImageAssets {

    /**
     * Created as the last step of the constructor. From set 5 on, the load sets read
     * gameLogic.engine.cellSize, nearThreshold and iconSize to size their images, so those sets
     * rely on this being non-null, which holds once the constructor has returned.
     */
    GameLogic gameLogic;
    Context context;
    boolean paused;
    boolean imagesReady;

    //Dimensions known at startup
    int screenWidth;
    /**
     * Both values come straight from the constructor arguments. Note that the constructor takes
     * height before width, while GameLogic receives them width first.
     */
    int screenHeight;
    Float scale;

    //Bitmap configs
    final Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
    /**
     * RGB_565 stores 2 bytes per pixel and has no alpha channel, where ARGB_8888 stores 4. A
     * 1920x1080 image therefore takes 4,147,200 bytes instead of 8,294,400. Only the full-screen
     * intro and background use it.
     */
    final Bitmap.Config rgbConfig = Bitmap.Config.RGB_565;

   //Image count
    final int bitmapCount = 348;

    /**
     * Slot map: 1 to 3 are full-screen upgrade, game-over and intro art, 339 is the background,
     * and 345 and 346 hold the gintro image. 4 to 58 and 340 to 344 hold cell, sprite, projectile,
     * explosion and upgrade art. 59 to 334 hold 15-frame rotation runs, except 194 to 199, which
     * hold animation frames. 335 to 338 hold bashcloud and its turns.
     */
    Bitmap[] bitmaps = new Bitmap[bitmapCount];
    /**
     * Only set 92 fills this table, and it fills indices 1 to 9 with social, sound and store
     * icons. Nothing here assigns index 0.
     */
    Bitmap[] iconBitmaps = new Bitmap[10];
    /**
     * Every load call in this class sets this to false in a finally block. This class never sets
     * it to true.
     */
    boolean loading;
    /**
     * Becomes true only after all nine icons in set 92 load without throwing. reset() clears it
     * again.
     */
    boolean iconsLoaded;
    /**
     * Becomes true only after the gintro bitmap in set 0 has loaded. reset() clears it.
     */
    boolean introLoaded;
    /**
     * Goes up by exactly one on every call to loadImages or loadRemainingImages. That includes
     * calls whose set matches no case and calls that throw, because the increment sits in a
     * finally block or runs after the switch.
     */
    int loadCount;

    //Custom Fonts
    Typeface bookFont;
    Typeface kingFont;
    Typeface sunshineFont;
    Typeface chinyenFont;
    Typeface futrFont;
    Typeface noiceFont;

    //Custom Font Aliases
    Typeface futrFontAlt;
    Typeface noiceFontAlt;

    //Paints
    Paint greenPaint = new Paint();
    Paint yellowPaint = new Paint();
    Paint redPaint = new Paint();
    Paint whitePaint = new Paint();
    Paint whiteStrokePaint = new Paint();
    Paint blackPaint = new Paint();
    Paint smallWhiteTextPaint  = new Paint();
    Paint goldTextPaint  = new Paint();
    Paint blackTextPaint  = new Paint();
    Paint smallGoldTextPaint  = new Paint();
    Paint smallBlackTextPaint  = new Paint();
    Paint goldFontPaint = new Paint();
    Paint blackFontPaint = new Paint();
    Paint whiteTextPaint = new Paint();
    Paint whiteSmallTextPaint = new Paint();
    /**
     * Static, so one Paint is shared by every ImageAssets instance. Each constructor run
     * reconfigures it, and the settings of the most recently built instance win for all holders.
     */
    static Paint shadowPaint = new Paint();
    /**
     * Static like shadowPaint: the most recent constructor sets its colour, size and typeface for
     * every instance.
     */
    static Paint highlightPaint = new Paint();
    Paint titlePaint = new Paint();
    Paint titleShadowPaint = new Paint();

    //Text Layout Paints
    Paint whiteHeadingPaint = new Paint();
    Paint blackHeadingPaint = new Paint();
    Paint goldHeadingPaint = new Paint();
    Paint blackGoldPaint = new Paint();
    /**
     * Set at the end of the constructor to the font spacing of smallWhiteTextPaint, truncated to
     * an int.
     */
    int smallTextHeight = 0;
    /**
     * Equals the heading size (screenHeight/4) plus half the heading font spacing, so it depends
     * on whiteHeadingPaint already being configured.
     */
    int textHeight = 0;
    /**
     * Equals textHeight plus one font spacing of whiteTextPaint, giving the baseline of the first
     * text line below a heading.
     */
    int lineHeight = 0;

    /**
     * offsetX, offsetY, margin and rightEdge are all derived from screenHeight, and rightEdge also
     * from screenWidth, in the last arithmetic steps of the constructor.
     */
    int offsetY = 0;
    int offsetX = 0;
    int margin = 0;
    int rightEdge = 0;

    /**
     * The argument order is height, then width; swapping them silently changes every derived size.
     * level, firstPlay and score are passed on untouched to GameLogic. scale is only stored.
     */
    ImageAssets(Context context, int screenHeight, int screenWidth, Float scale, int level, int firstPlay, int score)
    {
        this.loading = false;
        this.iconsLoaded = false;
        this.paused = false;
        this.imagesReady = false;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scale = scale;
        this.loadCount = 0;
        this.iconsLoaded = false;

        //Custom Fonts
        futrFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/futr.ttf");
        noiceFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/noice.ttf");
        futrFontAlt = Typeface.createFromAsset(this.context.getAssets(), "fonts/futr.ttf");
        noiceFontAlt  = Typeface.createFromAsset(this.context.getAssets(), "fonts/noice.ttf");
        bookFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/book.ttf");
        kingFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/king.ttf");
        sunshineFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/sunshine.ttf");
        chinyenFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/chinyen.ttf");

        //Paints
        this.redPaint.setColor(this.context.getResources().getColor(R.color.hot_red_color));

        // Integer division can give 0 on screens shorter than 100 px, so the width falls back to
        // 1. For example, 720 / 100 = 7 px, while 80 / 100 = 0 becomes 1.
        if(this.screenHeight/100 > 0)
        {
            this.redPaint.setStrokeWidth((this.screenHeight/100));
        }
        else
        {
            this.redPaint.setStrokeWidth(1);
        }

        this.redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.redPaint.setAntiAlias(true);

        // Uses the same stroke rule as redPaint: screenHeight/100, with a floor of 1.
        this.whitePaint.setColor(this.context.getResources().getColor(R.color.white_color));
        if(this.screenHeight/100 > 0)
        {
            this.whitePaint.setStrokeWidth(this.screenHeight/100);
        }
        else
        {
            this.whitePaint.setStrokeWidth(1);
        }
        this.whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whitePaint.setAntiAlias(true);

        // Takes the platform white instead of the app's white_color resource and keeps a fixed 1
        // px stroke that does not scale with the screen.
        this.whiteStrokePaint.setColor(this.context.getResources().getColor(android.R.color.white));
        this.whiteStrokePaint.setStrokeWidth(1);
        this.whiteStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whiteStrokePaint.setAntiAlias(true);

        // These three paints set only a colour, so they keep Paint's default FILL style, zero
        // stroke width and no anti-aliasing.
        this.blackPaint.setColor(this.context.getResources().getColor(android.R.color.black));
        this.yellowPaint.setColor(this.context.getResources().getColor(R.color.yellow_color));
        this.greenPaint.setColor(this.context.getResources().getColor(R.color.green_color));

        //Define game font paints for areas (headings, text areas and fonts) use noice for area headings and text areas
        int areaHeadingSize = this.screenHeight / 4;
        this.goldHeadingPaint.setColor(this.context.getResources().getColor(R.color.gold_color));
        this.goldHeadingPaint.setTextSize(areaHeadingSize);
        this.goldHeadingPaint.setTypeface(this.noiceFont);
        this.goldHeadingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.goldHeadingPaint.setAntiAlias(true);

        // Mirrors goldHeadingPaint in size, typeface and style, but in black_color.
        this.blackGoldPaint.setColor(this.context.getResources().getColor(R.color.black_color));
        this.blackGoldPaint.setTextSize(areaHeadingSize);
        this.blackGoldPaint.setTypeface(this.noiceFont);
        this.blackGoldPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.blackGoldPaint.setAntiAlias(true);

        //Use futr for white heading text areas
        this.whiteHeadingPaint.setColor(this.context.getResources().getColor(R.color.white_color));
        this.whiteHeadingPaint.setTextSize(areaHeadingSize);
        this.whiteHeadingPaint.setTypeface(this.futrFont);
        this.whiteHeadingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whiteHeadingPaint.setAntiAlias(true);

        this.blackHeadingPaint.setColor(this.context.getResources().getColor(R.color.black_color));
        this.blackHeadingPaint.setTextSize(areaHeadingSize);
        this.blackHeadingPaint.setTypeface(this.futrFont);
        this.blackHeadingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.blackHeadingPaint.setAntiAlias(true);

        //Text height below the heading
        this.textHeight = this.screenHeight/4 + (int)this.whiteHeadingPaint.getFontSpacing()/2;


        //Text paints
        int smallWhiteFontSize = this.screenWidth / 30;
        this.smallWhiteTextPaint.setColor(this.context.getResources().getColor(R.color.white_color));
        this.smallWhiteTextPaint.setTextSize(smallWhiteFontSize);
        this.smallWhiteTextPaint.setTypeface(this.futrFont);
        this.smallWhiteTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.smallWhiteTextPaint.setAntiAlias(true);

        // A tenth of the screen height with no floor, shared by the gold, white and black text
        // paints. For example, 720 gives 72.
        int textSize = this.screenHeight / 10;
        this.goldTextPaint.setColor(this.context.getResources().getColor(R.color.gold_color));
        this.goldTextPaint.setTextSize(textSize);
        this.goldTextPaint.setTypeface(this.noiceFont);
        this.goldTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.goldTextPaint.setAntiAlias(true);

        this.whiteTextPaint.setColor(this.context.getResources().getColor(R.color.white_color));
        this.whiteTextPaint.setTextSize(textSize);
        this.whiteTextPaint.setTypeface(this.noiceFont);
        this.whiteTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whiteTextPaint.setAntiAlias(true);

        //Reset line height for text areas
        this.lineHeight = this.textHeight + (int)this.whiteTextPaint.getFontSpacing();

        this.blackTextPaint.setColor(this.context.getResources().getColor(R.color.black_color));
        this.blackTextPaint.setTextSize(textSize);
        this.blackTextPaint.setTypeface(this.noiceFont);
        this.blackTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.blackTextPaint.setAntiAlias(true);

        // Clamped to at least 1 so very short screens still get a positive text size. For example,
        // 720 / 11 = 65.
        int fontSize = this.screenHeight / 11;
        if(fontSize < 1)
        {
            fontSize = 1;
        }
        this.goldFontPaint.setColor(this.context.getResources().getColor(R.color.gold_color));
        this.goldFontPaint.setTextSize(fontSize);
        this.goldFontPaint.setTypeface(this.futrFont);
        this.goldFontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.goldFontPaint.setAntiAlias(true);

        this.blackFontPaint.setColor(this.context.getResources().getColor(R.color.black_color));
        this.blackFontPaint.setTextSize(fontSize);
        this.blackFontPaint.setTypeface(this.futrFont);
        this.blackFontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.blackFontPaint.setAntiAlias(true);

        // Reuses fontSize as two thirds of textSize, rounded down through integer division, for
        // the three small paints. For example, 72 - 72 / 3 = 72 - 24 = 48. A textSize of 0 gives
        // 0, which the check below raises to 1.
        fontSize = textSize - (textSize / 3);
        if(fontSize < 1)
        {
            fontSize = 1;
        }

        this.smallGoldTextPaint.setColor(this.context.getResources().getColor(R.color.gold_color));
        this.smallGoldTextPaint.setTextSize(fontSize);
        this.smallGoldTextPaint.setTypeface(this.futrFont);
        this.smallGoldTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.smallGoldTextPaint.setAntiAlias(true);

        this.whiteSmallTextPaint.setColor(this.context.getResources().getColor(R.color.white_color));
        this.whiteSmallTextPaint.setTextSize(fontSize);
        this.whiteSmallTextPaint.setTypeface(this.futrFont);
        this.whiteSmallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whiteSmallTextPaint.setAntiAlias(true);

        this.smallBlackTextPaint.setColor(this.context.getResources().getColor(R.color.black_color));
        this.smallBlackTextPaint.setTextSize(fontSize);
        this.smallBlackTextPaint.setTypeface(this.futrFont);
        this.smallBlackTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.smallBlackTextPaint.setAntiAlias(true);

        // The stroke for the title and title shadow scales with width and never drops below 1. For
        // example, 1280 / 300 = 4 and 299 / 300 = 0 becomes 1.
        int stroke = this.screenWidth / 300;
        if(stroke < 1)
        {
            stroke = 1;
        }

        // The starting title size is a sixth of the width, for example 1280 / 6 = 213. The loop
        // below only ever shrinks it.
        int tsize = screenWidth / 6;
        this.titlePaint.setColor(this.context.getResources().getColor(android.R.color.white));
        this.titlePaint.setStrokeWidth(stroke);
        this.titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setTypeface(this.futrFontAlt);

        //Shrink the title until the app name fits the screen width
        boolean validated = false;
        // Each pass sets the size, measures the app_name string and lowers the size by one pixel
        // if the text is wider than the screen. The loop stops at the first size whose measured
        // width is at most screenWidth, so a string measuring 1400 px at 213 on a 1280 px screen
        // steps down one size per pass until it fits.
        while (validated == false)
        {
            this.titlePaint.setTextSize(tsize);
            validated = true;
            if (this.titlePaint.measureText(this.context.getResources().getString(R.string.app_name)) > this.screenWidth)
            {
                tsize--;
                validated = false;
            }
        }

        // Takes the same final tsize and stroke as titlePaint, so the black and white title text
        // have identical metrics.
        this.titleShadowPaint.setColor(this.context.getResources().getColor(android.R.color.black));
        this.titleShadowPaint.setStrokeWidth(stroke);
        this.titleShadowPaint.setTypeface(this.futrFontAlt);
        this.titleShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.titleShadowPaint.setAntiAlias(true);
        this.titleShadowPaint.setTextSize(tsize);

        shadowPaint.setColor(this.context.getResources().getColor(android.R.color.black));
        // Sized from height at a twentieth, for example 720 / 20 = 36, with no floor.
        shadowPaint.setTextSize(this.screenHeight / 20);
        shadowPaint.setTypeface(this.futrFontAlt);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setAntiAlias(true);
        // setColor also sets the alpha from the colour value, so setAlpha has to come after it or
        // the 200 would be overwritten by the colour's full opacity.
        shadowPaint.setAlpha(200);

        highlightPaint.setColor(this.context.getResources().getColor(android.R.color.white));
        highlightPaint.setTextSize(this.screenHeight / 20);
        highlightPaint.setTypeface(this.futrFontAlt);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setAntiAlias(true);

        // Must follow the configuration of smallWhiteTextPaint, whose size and typeface determine
        // the spacing read here.
        this.smallTextHeight = (int)smallWhiteTextPaint.getFontSpacing();

        // textSize is screenHeight/10, so the bracketed difference is always 0 and offsetX equals
        // screenHeight/10. For example, 720 gives 72 - 0 = 72.
        this.offsetX = (this.screenHeight/10) - ((this.screenHeight/10 - textSize)/2);
        // Uses a seventh of the height (the button size in set 5), taking four of them and
        // subtracting two quarters. For example, with 720, the seventh is 102, and 408 - 25 - 25 =
        // 358.
        this.offsetY =  ((this.screenHeight / 7) * 4) - ((this.screenHeight/7)/4) - ((this.screenHeight/7)/4);
        // margin is first a third of the seventh and is used at that size in rightEdge before
        // being halved. For example, with 720 and 1280, margin is 102 / 3 = 34, rightEdge is 1280
        // - (306 + 34) = 940, and margin then becomes 17.
        this.margin = ((this.screenHeight / 7) / 3);
        this.rightEdge = this.screenWidth - (((this.screenHeight / 7) * 3) + this.margin);
        // Halving has to come after rightEdge, or the right edge would shift by the smaller
        // margin.
        this.margin = this.margin / 2;

        //Create game logic
        this.gameLogic = new GameLogic(screenWidth, screenHeight, level, firstPlay, score);
    }

    /**
     * Returns a new ARGB_8888 bitmap sized to the axis-aligned bounding box of the source turned
     * by the given angle in degrees about its centre. The source is left as it is. A null source
     * throws NullPointerException at getWidth, which is why each rotation set has to run after the
     * set that loads its source.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle)
    {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int midwidth = srcWidth / 2;
        int midheight = srcHeight / 2;

        Matrix matrix = new Matrix();
        // The pivot is the integer centre of the source, so odd sizes round down. For example, 101
        // x 101 pivots at (50, 50).
        matrix.setRotate(angle, midwidth, midheight);
        RectF rect = new RectF(0, 0, srcWidth, srcHeight);
        // Replaces rect with the bounds of the rotated corners, which sets the output size. For
        // example, a 100 x 100 source at 44 degrees gives about 100(cos 44 + sin 44) = 141.4,
        // truncated to 141 x 141. At 88 degrees it gives 103 x 103, and at 180 degrees it stays
        // 100 x 100.
        matrix.mapRect(rect);
        // Always ARGB_8888, even if the source was RGB_565, so the result keeps an alpha channel
        // for the corners that the rotated image does not cover.
        Bitmap retVal = Bitmap.createBitmap((int)rect.width(), (int)rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retVal);
        canvas.drawBitmap(source, matrix, new Paint());
        return retVal;
    }

    /**
     * Converts a drawable at the given size. hd picks 4-byte ARGB_8888 (true) or 2-byte RGB_565
     * without alpha (false); the conversion itself is done by drawableToBitmap.
     */
    public Bitmap loadDrawable(Drawable drawable, int width, int height, boolean hd)
    {
        Bitmap retVal = null;

        if (hd == true)
        {
            retVal = drawableToBitmap(drawable, this.argbConfig, width, height);
        }
        else
        {
            retVal = drawableToBitmap(drawable, this.rgbConfig, width, height);
        }

        return retVal;
    }

    /**
     * Draws the whole drawable scaled to width x height onto a new bitmap of the given config.
     * setBounds changes the bounds of the passed drawable as a side effect. Bitmap.createBitmap
     * rejects a width or height of 0 or less with IllegalArgumentException, so an engine size of 0
     * makes every set that uses it throw.
     */
    public Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config, int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    //Populate bitmaps array - one set is loaded per call
    public String loadImages(int set) {

        String retval = "";

        switch (set) {
            case 0:
                try {
                    // The full-screen intro is drawn at screenWidth x screenHeight with RGB_565
                    // (hd false), so it has no transparency.
                    this.bitmaps[345] = loadDrawable(this.context.getResources().getDrawable(R.raw.gintro), this.screenWidth, this.screenHeight, false);
                    // Both slots refer to the same Bitmap object, not a copy, so recycling or
                    // changing one affects the other.
                    this.bitmaps[345 + 1] = this.bitmaps[345];
                    // Reached only if the load above did not throw, so introLoaded stays false
                    // after a failed intro load even though loadCount still advances.
                    introLoaded = true;
                    retval = ".";
                } finally {
                    // Runs whether or not the load threw. This is the only place the counter moves
                    // for this set.
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 1:
                try {
                    // The threshold is inclusive: a width of 1280 takes the b-prefixed drawable
                    // and 1279 takes the m-prefixed one. Both are scaled to the full screen in
                    // ARGB_8888.
                    if (this.screenWidth >= 1280) {
                        this.bitmaps[1] = loadDrawable(this.context.getResources().getDrawable(R.raw.bupgrade), this.screenWidth, this.screenHeight, true);
                    } else {
                        this.bitmaps[1] = loadDrawable(this.context.getResources().getDrawable(R.raw.mupgrade), this.screenWidth, this.screenHeight, true);
                    }
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 2:
                try {
                    // Same 1280-wide split as set 1, filling slot 2.
                    if (this.screenWidth >= 1280) {
                        this.bitmaps[2] = loadDrawable(this.context.getResources().getDrawable(R.raw.bgameover), this.screenWidth, this.screenHeight, true);
                    } else {
                        this.bitmaps[2] = loadDrawable(this.context.getResources().getDrawable(R.raw.mgameover), this.screenWidth, this.screenHeight, true);
                    }
                    retval = "...";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 3:
                try {
                    // Same 1280-wide split, filling slot 3.
                    if (this.screenWidth >= 1280) {
                        this.bitmaps[3] = loadDrawable(this.context.getResources().getDrawable(R.raw.bintro), this.screenWidth, this.screenHeight, true);
                    } else {
                        this.bitmaps[3] = loadDrawable(this.context.getResources().getDrawable(R.raw.mintro), this.screenWidth, this.screenHeight, true);
                    }
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 4:
                try {
                    if (this.screenWidth >= 1280) {
                        // The background goes to slot 339 in RGB_565 (hd false) and uses the same
                        // 1280-wide split as the full-screen sets.
                        this.bitmaps[339] = loadDrawable(this.context.getResources().getDrawable(R.raw.bbackground), this.screenWidth, this.screenHeight, false);
                    } else {
                        this.bitmaps[339] = loadDrawable(this.context.getResources().getDrawable(R.raw.mbackground), this.screenWidth, this.screenHeight, false);
                    }
                    retval = ".....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 5:
                try {
                    // The play button is a square whose side is one and a half sevenths of the
                    // height. For example, with 720: 720 / 7 = 102, and 102 + 51 = 153, giving a
                    // 153 x 153 bitmap.
                    int buttonWidth = this.screenHeight / 7;
                    int buttonHeight = buttonWidth + (buttonWidth / 2);
                    this.bitmaps[8] = loadDrawable(this.context.getResources().getDrawable(R.raw.playbutton), buttonHeight, buttonHeight, true);
                    // From here on, sprite sizes come from gameLogic.engine. Cell art is square at
                    // cellSize.
                    this.bitmaps[6] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell3), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[341] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell4b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[15] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell4c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[9] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // Depends on slot 9 being filled on the previous statement of the same set.
                    // Set 55 later builds the same 44-degree turn of slot 9 again, at slot 201.
                    this.bitmaps[343] = rotateBitmap(this.bitmaps[9], 44f);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 6:
                try {
                    // The squash art, the queen and the stinger turret are loaded here. Sets 18 to
                    // 25 rotate slots 11 and 13, so this set has to run before them.
                    this.bitmaps[10] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombeesquash), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[11] = loadDrawable(this.context.getResources().getDrawable(R.raw.queen), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // The queen cell is twice the cell size on each side. For example, a cellSize
                    // of 64 gives 128 x 128.
                    this.bitmaps[12] = loadDrawable(this.context.getResources().getDrawable(R.raw.queencell), this.gameLogic.engine.cellSize * 2, this.gameLogic.engine.cellSize * 2, true);
                    this.bitmaps[13] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_stinger), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "...";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 7:
                try {
                    this.bitmaps[7] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell4), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // The coin and the stinger projectile are sized by nearThreshold instead of
                    // cellSize. Slot 14 is the source for sets 42 to 45.
                    this.bitmaps[340] = loadDrawable(this.context.getResources().getDrawable(R.raw.coin), this.gameLogic.engine.nearThreshold, this.gameLogic.engine.nearThreshold, true);
                    this.bitmaps[14] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_stinger_projectile), this.gameLogic.engine.nearThreshold, this.gameLogic.engine.nearThreshold, true);
                    this.bitmaps[4] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // The upgrade icons from here through set 11 are all square at engine.iconSize
                    // and fill slots 16 to 33.
                    this.bitmaps[16] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_blank), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[17] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_bomb), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 8:
                try {
                    this.bitmaps[18] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_delete), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[19] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_exit), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[20] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_laser), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[21] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_missile), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 9:
                try {
                    this.bitmaps[22] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_plus), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[23] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_power), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[24] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_range), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[25] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_smoke), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 10:
                try {
                    this.bitmaps[26] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_speed), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[27] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_stinger), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[28] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level0), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[29] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level1), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 11:
                try {
                    this.bitmaps[30] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level2), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[31] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level3), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[32] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level4), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    this.bitmaps[33] = loadDrawable(this.context.getResources().getDrawable(R.raw.upgrade_level5), this.gameLogic.engine.iconSize, this.gameLogic.engine.iconSize, true);
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 12:
                try {
                    // The four turret images loaded here, in slots 34 to 37, are the sources for
                    // rotation sets 26 to 41.
                    this.bitmaps[34] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_bomb), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[35] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_smoke), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[36] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_missile), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[37] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_laser), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 13:
                try {
                    // The score strip is four cells wide and one cell tall. For example, a
                    // cellSize of 64 gives 256 x 64.
                    this.bitmaps[38] = loadDrawable(this.context.getResources().getDrawable(R.raw.score), this.gameLogic.engine.cellSize * 4, this.gameLogic.engine.cellSize, true);
                    // Slots 39 to 41 are sources for rotation sets 59 to 62, 67 to 70 and 79 to
                    // 82.
                    this.bitmaps[39] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[40] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee3), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[41] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee1b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 14:
                try {
                    // Slots 42 to 45 are sources for rotation sets 63 to 66, 71 to 78 and 83 to
                    // 86.
                    this.bitmaps[42] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee1c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[43] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee2b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[44] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee2c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[45] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee3b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 15:
                try {
                    // Slot 46 is the source for rotation sets 87 to 90.
                    this.bitmaps[46] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombee3c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[47] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombeesquashb), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[48] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombeesquashc), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[49] = loadDrawable(this.context.getResources().getDrawable(R.raw.zombeesquashd), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "..";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 16:
                try {
                    // Bomb and missile projectiles in slots 51 and 52 are the sources for sets 46
                    // to 53.
                    this.bitmaps[50] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_smoke_projectile), this.gameLogic.engine.nearThreshold, this.gameLogic.engine.nearThreshold, true);
                    this.bitmaps[51] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_bomb_projectile), this.gameLogic.engine.nearThreshold, this.gameLogic.engine.nearThreshold, true);
                    this.bitmaps[52] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_missile_projectile), this.gameLogic.engine.nearThreshold, this.gameLogic.engine.nearThreshold, true);
                    this.bitmaps[53] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 17:
                try {
                    this.bitmaps[54] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[55] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode1b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[56] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode2b), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[57] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode1c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[58] = loadDrawable(this.context.getResources().getDrawable(R.raw.explode2c), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "...";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 18:
                try {
                    // Sets 18 to 21 build 15 turns of the queen, in 22-degree steps from 22 to
                    // 330, into slots 59 to 73. Frame k (angle 22k) lands at 58 + k; for example,
                    // 44 degrees is k = 2, giving slot 60. These sets need set 6 to have filled
                    // slot 11 first.
                    this.bitmaps[59] = rotateBitmap(this.bitmaps[11], 22f);
                    this.bitmaps[59 + 1] = rotateBitmap(this.bitmaps[11], 44f);
                    this.bitmaps[59 + 2] = rotateBitmap(this.bitmaps[11], 66f);
                    this.bitmaps[59 + 3] = rotateBitmap(this.bitmaps[11], 88f);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 19:
                try {
                    this.bitmaps[63] = rotateBitmap(this.bitmaps[11], 110f);
                    this.bitmaps[63 + 1] = rotateBitmap(this.bitmaps[11], 132f);
                    this.bitmaps[63 + 2] = rotateBitmap(this.bitmaps[11], 154f);
                    this.bitmaps[63 + 3] = rotateBitmap(this.bitmaps[11], 176f);
                    retval = ".....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 20:
                try {
                    this.bitmaps[67] = rotateBitmap(this.bitmaps[11], 198f);
                    this.bitmaps[67 + 1] = rotateBitmap(this.bitmaps[11], 220f);
                    this.bitmaps[67 + 2] = rotateBitmap(this.bitmaps[11], 242f);
                    this.bitmaps[67 + 3] = rotateBitmap(this.bitmaps[11], 264f);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 21:
                try {
                    this.bitmaps[71] = rotateBitmap(this.bitmaps[11], 286f);
                    this.bitmaps[71 + 1] = rotateBitmap(this.bitmaps[11], 308f);
                    this.bitmaps[71 + 2] = rotateBitmap(this.bitmaps[11], 330f);
                    // Besides finishing the queen turns, set 21 loads cell2 into slot 5 and a
                    // finger image at twice the cell size into slot 344.
                    this.bitmaps[5] = loadDrawable(this.context.getResources().getDrawable(R.raw.cell2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[344] = loadDrawable(this.context.getResources().getDrawable(R.raw.finger), this.gameLogic.engine.cellSize * 2, this.gameLogic.engine.cellSize * 2, true);
                    retval = "...";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 22:
                try {
                    // Sets 22 to 25 turn the stinger turret from slot 13 (set 6) into slots 74 to
                    // 88, using the same 22-degree steps, with frame k at 73 + k.
                    this.bitmaps[74] = rotateBitmap(this.bitmaps[13], 22f);
                    this.bitmaps[74 + 1] = rotateBitmap(this.bitmaps[13], 44f);
                    this.bitmaps[74 + 2] = rotateBitmap(this.bitmaps[13], 66f);
                    this.bitmaps[74 + 3] = rotateBitmap(this.bitmaps[13], 88f);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 23:
                try {
                    this.bitmaps[78] = rotateBitmap(this.bitmaps[13], 110f);
                    this.bitmaps[78 + 1] = rotateBitmap(this.bitmaps[13], 132f);
                    this.bitmaps[78 + 2] = rotateBitmap(this.bitmaps[13], 154f);
                    this.bitmaps[78 + 3] = rotateBitmap(this.bitmaps[13], 176f);
                    retval = ".....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 24:
                try {
                    this.bitmaps[82] = rotateBitmap(this.bitmaps[13], 198f);
                    this.bitmaps[82 + 1] = rotateBitmap(this.bitmaps[13], 220f);
                    this.bitmaps[82 + 2] = rotateBitmap(this.bitmaps[13], 242f);
                    this.bitmaps[82 + 3] = rotateBitmap(this.bitmaps[13], 264f);
                    retval = "....";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
            case 25:
                try {
                    this.bitmaps[86] = rotateBitmap(this.bitmaps[13], 286f);
                    this.bitmaps[86 + 1] = rotateBitmap(this.bitmaps[13], 308f);
                    this.bitmaps[86 + 2] = rotateBitmap(this.bitmaps[13], 330f);
                    retval = "...";
                } finally {
                    loadCount++;
                    loading = false;
                }
                return retval;
        }

        // Reached only when set matches none of the cases 0 to 25, including sets 26 and up. The
        // counter still moves and the returned string is empty.
        loadCount++;
        loading = false;
        return retval;
    }

    /**
     * Sends the loading steps back to set 0, so onDraw loads every set again, intro first, until
     * iconsLoaded is set anew.
     */
    public void reset()
    {
        // Only counters and flags are rewound. The bitmaps and iconBitmaps tables keep their
        // contents until a later set overwrites each slot.
        this.loadCount = 0;
        this.loading = false;
        this.introLoaded = false;
        this.iconsLoaded = false;
    }

    //Second half of the image sets (rotated frames, animations and icons)
    public String loadRemainingImages(int set) {

        String retval = "";

        try {
            switch (set) {
                //Disperse the load
                case 26:
                    // Sets 26 to 29 turn the smoke turret in slot 35 (set 12) into slots 89 to
                    // 103, with frame k (angle 22k) at 88 + k.
                    this.bitmaps[89] = rotateBitmap(this.bitmaps[35], 22f);
                    this.bitmaps[89 + 1] = rotateBitmap(this.bitmaps[35], 44f);
                    this.bitmaps[89 + 2] = rotateBitmap(this.bitmaps[35], 66f);
                    this.bitmaps[89 + 3] = rotateBitmap(this.bitmaps[35], 88f);
                    retval = "....";
                    break;
                case 27:
                    this.bitmaps[93] = rotateBitmap(this.bitmaps[35], 110f);
                    this.bitmaps[93 + 1] = rotateBitmap(this.bitmaps[35], 132f);
                    this.bitmaps[93 + 2] = rotateBitmap(this.bitmaps[35], 154f);
                    this.bitmaps[93 + 3] = rotateBitmap(this.bitmaps[35], 176f);
                    retval = ".....";
                    break;
                case 28:
                    this.bitmaps[97] = rotateBitmap(this.bitmaps[35], 198f);
                    this.bitmaps[97 + 1] = rotateBitmap(this.bitmaps[35], 220f);
                    this.bitmaps[97 + 2] = rotateBitmap(this.bitmaps[35], 242f);
                    this.bitmaps[97 + 3] = rotateBitmap(this.bitmaps[35], 264f);
                    retval = "....";
                    break;
                case 29:
                    this.bitmaps[101] = rotateBitmap(this.bitmaps[35], 286f);
                    this.bitmaps[101 + 1] = rotateBitmap(this.bitmaps[35], 308f);
                    this.bitmaps[101 + 2] = rotateBitmap(this.bitmaps[35], 330f);
                    retval = "...";
                    break;
                case 30:
                    // Sets 30 to 33 turn the bomb turret in slot 34 (set 12) into slots 104 to
                    // 118, with frame k at 103 + k.
                    this.bitmaps[104] = rotateBitmap(this.bitmaps[34], 22f);
                    this.bitmaps[104 + 1] = rotateBitmap(this.bitmaps[34], 44f);
                    this.bitmaps[104 + 2] = rotateBitmap(this.bitmaps[34], 66f);
                    this.bitmaps[104 + 3] = rotateBitmap(this.bitmaps[34], 88f);
                    retval = "....";
                    break;
                case 31:
                    this.bitmaps[108] = rotateBitmap(this.bitmaps[34], 110f);
                    this.bitmaps[108 + 1] = rotateBitmap(this.bitmaps[34], 132f);
                    this.bitmaps[108 + 2] = rotateBitmap(this.bitmaps[34], 154f);
                    this.bitmaps[108 + 3] = rotateBitmap(this.bitmaps[34], 176f);
                    retval = ".....";
                    break;
                case 32:
                    this.bitmaps[112] = rotateBitmap(this.bitmaps[34], 198f);
                    this.bitmaps[112 + 1] = rotateBitmap(this.bitmaps[34], 220f);
                    this.bitmaps[112 + 2] = rotateBitmap(this.bitmaps[34], 242f);
                    this.bitmaps[112 + 3] = rotateBitmap(this.bitmaps[34], 264f);
                    retval = "....";
                    break;
                case 33:
                    this.bitmaps[116] = rotateBitmap(this.bitmaps[34], 286f);
                    this.bitmaps[116 + 1] = rotateBitmap(this.bitmaps[34], 308f);
                    this.bitmaps[116 + 2] = rotateBitmap(this.bitmaps[34], 330f);
                    retval = "...";
                    break;
                case 34:
                    // Sets 34 to 37 turn the missile turret in slot 36 (set 12) into slots 119 to
                    // 133, with frame k at 118 + k.
                    this.bitmaps[119] = rotateBitmap(this.bitmaps[36], 22f);
                    this.bitmaps[119 + 1] = rotateBitmap(this.bitmaps[36], 44f);
                    this.bitmaps[119 + 2] = rotateBitmap(this.bitmaps[36], 66f);
                    this.bitmaps[119 + 3] = rotateBitmap(this.bitmaps[36], 88f);
                    retval = "....";
                    break;
                case 35:
                    this.bitmaps[123] = rotateBitmap(this.bitmaps[36], 110f);
                    this.bitmaps[123 + 1] = rotateBitmap(this.bitmaps[36], 132f);
                    this.bitmaps[123 + 2] = rotateBitmap(this.bitmaps[36], 154f);
                    this.bitmaps[123 + 3] = rotateBitmap(this.bitmaps[36], 176f);
                    retval = ".....";
                    break;
                case 36:
                    this.bitmaps[127] = rotateBitmap(this.bitmaps[36], 198f);
                    this.bitmaps[127 + 1] = rotateBitmap(this.bitmaps[36], 220f);
                    this.bitmaps[127 + 2] = rotateBitmap(this.bitmaps[36], 242f);
                    this.bitmaps[127 + 3] = rotateBitmap(this.bitmaps[36], 264f);
                    retval = "....";
                    break;
                case 37:
                    this.bitmaps[131] = rotateBitmap(this.bitmaps[36], 286f);
                    this.bitmaps[131 + 1] = rotateBitmap(this.bitmaps[36], 308f);
                    this.bitmaps[131 + 2] = rotateBitmap(this.bitmaps[36], 330f);
                    retval = "...";
                    break;
                case 38:
                    // Sets 38 to 41 turn the laser turret in slot 37 (set 12) into slots 134 to
                    // 148, with frame k at 133 + k.
                    this.bitmaps[134] = rotateBitmap(this.bitmaps[37], 22f);
                    this.bitmaps[134 + 1] = rotateBitmap(this.bitmaps[37], 44f);
                    this.bitmaps[134 + 2] = rotateBitmap(this.bitmaps[37], 66f);
                    this.bitmaps[134 + 3] = rotateBitmap(this.bitmaps[37], 88f);
                    retval = "....";
                    break;
                case 39:
                    this.bitmaps[138] = rotateBitmap(this.bitmaps[37], 110f);
                    this.bitmaps[138 + 1] = rotateBitmap(this.bitmaps[37], 132f);
                    this.bitmaps[138 + 2] = rotateBitmap(this.bitmaps[37], 154f);
                    this.bitmaps[138 + 3] = rotateBitmap(this.bitmaps[37], 176f);
                    retval = ".....";
                    break;
                case 40:
                    this.bitmaps[142] = rotateBitmap(this.bitmaps[37], 198f);
                    this.bitmaps[142 + 1] = rotateBitmap(this.bitmaps[37], 220f);
                    this.bitmaps[142 + 2] = rotateBitmap(this.bitmaps[37], 242f);
                    this.bitmaps[142 + 3] = rotateBitmap(this.bitmaps[37], 264f);
                    retval = "....";
                    break;
                case 41:
                    this.bitmaps[146] = rotateBitmap(this.bitmaps[37], 286f);
                    this.bitmaps[146 + 1] = rotateBitmap(this.bitmaps[37], 308f);
                    this.bitmaps[146 + 2] = rotateBitmap(this.bitmaps[37], 330f);
                    retval = "...";
                    break;
                case 42:
                    // Sets 42 to 45 turn the stinger projectile in slot 14 (set 7, nearThreshold
                    // sized) into slots 149 to 163. The frames come out somewhat larger than the
                    // source, as the bounding box grows with the angle.
                    this.bitmaps[149] = rotateBitmap(this.bitmaps[14], 22f);
                    this.bitmaps[149 + 1] = rotateBitmap(this.bitmaps[14], 44f);
                    this.bitmaps[149 + 2] = rotateBitmap(this.bitmaps[14], 66f);
                    this.bitmaps[149 + 3] = rotateBitmap(this.bitmaps[14], 88f);
                    retval = "....";
                    break;
                case 43:
                    this.bitmaps[153] = rotateBitmap(this.bitmaps[14], 110f);
                    this.bitmaps[153 + 1] = rotateBitmap(this.bitmaps[14], 132f);
                    this.bitmaps[153 + 2] = rotateBitmap(this.bitmaps[14], 154f);
                    this.bitmaps[153 + 3] = rotateBitmap(this.bitmaps[14], 176f);
                    retval = ".....";
                    break;
                case 44:
                    this.bitmaps[157] = rotateBitmap(this.bitmaps[14], 198f);
                    this.bitmaps[157 + 1] = rotateBitmap(this.bitmaps[14], 220f);
                    this.bitmaps[157 + 2] = rotateBitmap(this.bitmaps[14], 242f);
                    this.bitmaps[157 + 3] = rotateBitmap(this.bitmaps[14], 264f);
                    retval = "....";
                    break;
                case 45:
                    this.bitmaps[161] = rotateBitmap(this.bitmaps[14], 286f);
                    this.bitmaps[161 + 1] = rotateBitmap(this.bitmaps[14], 308f);
                    this.bitmaps[161 + 2] = rotateBitmap(this.bitmaps[14], 330f);
                    retval = "...";
                    break;
                case 46:
                    // Sets 46 to 49 turn the bomb projectile in slot 51 (set 16) into slots 164 to
                    // 178, with frame k at 163 + k.
                    this.bitmaps[164] = rotateBitmap(this.bitmaps[51], 22f);
                    this.bitmaps[164 + 1] = rotateBitmap(this.bitmaps[51], 44f);
                    this.bitmaps[164 + 2] = rotateBitmap(this.bitmaps[51], 66f);
                    this.bitmaps[164 + 3] = rotateBitmap(this.bitmaps[51], 88f);
                    retval = "....";
                    break;
                case 47:
                    this.bitmaps[168] = rotateBitmap(this.bitmaps[51], 110f);
                    this.bitmaps[168 + 1] = rotateBitmap(this.bitmaps[51], 132f);
                    this.bitmaps[168 + 2] = rotateBitmap(this.bitmaps[51], 154f);
                    this.bitmaps[168 + 3] = rotateBitmap(this.bitmaps[51], 176f);
                    retval = ".....";
                    break;
                case 48:
                    this.bitmaps[172] = rotateBitmap(this.bitmaps[51], 198f);
                    this.bitmaps[172 + 1] = rotateBitmap(this.bitmaps[51], 220f);
                    this.bitmaps[172 + 2] = rotateBitmap(this.bitmaps[51], 242f);
                    this.bitmaps[172 + 3] = rotateBitmap(this.bitmaps[51], 264f);
                    retval = "....";
                    break;
                case 49:
                    this.bitmaps[176] = rotateBitmap(this.bitmaps[51], 286f);
                    this.bitmaps[176 + 1] = rotateBitmap(this.bitmaps[51], 308f);
                    this.bitmaps[176 + 2] = rotateBitmap(this.bitmaps[51], 330f);
                    retval = "...";
                    break;
                case 50:
                    // Sets 50 to 53 turn the missile projectile in slot 52 (set 16) into slots 179
                    // to 193, with frame k at 178 + k.
                    this.bitmaps[179] = rotateBitmap(this.bitmaps[52], 22f);
                    this.bitmaps[179 + 1] = rotateBitmap(this.bitmaps[52], 44f);
                    this.bitmaps[179 + 2] = rotateBitmap(this.bitmaps[52], 66f);
                    this.bitmaps[179 + 3] = rotateBitmap(this.bitmaps[52], 88f);
                    retval = "....";
                    break;
                case 51:
                    this.bitmaps[183] = rotateBitmap(this.bitmaps[52], 110f);
                    this.bitmaps[183 + 1] = rotateBitmap(this.bitmaps[52], 132f);
                    this.bitmaps[183 + 2] = rotateBitmap(this.bitmaps[52], 154f);
                    this.bitmaps[183 + 3] = rotateBitmap(this.bitmaps[52], 176f);
                    retval = ".....";
                    break;
                case 52:
                    this.bitmaps[187] = rotateBitmap(this.bitmaps[52], 198f);
                    this.bitmaps[187 + 1] = rotateBitmap(this.bitmaps[52], 220f);
                    this.bitmaps[187 + 2] = rotateBitmap(this.bitmaps[52], 242f);
                    this.bitmaps[187 + 3] = rotateBitmap(this.bitmaps[52], 264f);
                    retval = "....";
                    break;
                case 53:
                    this.bitmaps[191] = rotateBitmap(this.bitmaps[52], 286f);
                    this.bitmaps[191 + 1] = rotateBitmap(this.bitmaps[52], 308f);
                    this.bitmaps[191 + 2] = rotateBitmap(this.bitmaps[52], 330f);
                    retval = "...";
                    break;

                //Frame animations
                case 54:
                    // These animation frames are sized to a full cell, not nearThreshold like the
                    // projectiles loaded in sets 7 and 16.
                    this.bitmaps[194] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_smoke_projectile_ani1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[194 + 1] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_smoke_projectile_ani2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // The bomb projectile's two frames follow the smoke pair, so the smoke, bomb
                    // and missile frame pairs sit at 194 to 195, 196 to 197 and 198 to 199.
                    this.bitmaps[194 + 2] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_bomb_projectile_ani1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[194 + 3] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_bomb_projectile_ani2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    retval = "...";
                    break;
                case 55:
                    this.bitmaps[198] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_missile_projectile_ani1), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    this.bitmaps[198 + 1] = loadDrawable(this.context.getResources().getDrawable(R.raw.turret_missile_projectile_ani2), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);

                    //Zombee animations
                    this.bitmaps[200] = rotateBitmap(this.bitmaps[9], 22f);
                    this.bitmaps[200 + 1] = rotateBitmap(this.bitmaps[9], 44f);
                    this.bitmaps[200 + 2] = rotateBitmap(this.bitmaps[9], 66f);
                    this.bitmaps[200 + 3] = rotateBitmap(this.bitmaps[9], 88f);
                    retval = "....";
                    break;
                case 56:
                    this.bitmaps[204] = rotateBitmap(this.bitmaps[9], 110f);
                    this.bitmaps[204 + 1] = rotateBitmap(this.bitmaps[9], 132f);
                    this.bitmaps[204 + 2] = rotateBitmap(this.bitmaps[9], 154f);
                    this.bitmaps[204 + 3] = rotateBitmap(this.bitmaps[9], 176f);
                    retval = ".....";
                    break;
                case 57:
                    this.bitmaps[208] = rotateBitmap(this.bitmaps[9], 198f);
                    this.bitmaps[208 + 1] = rotateBitmap(this.bitmaps[9], 220f);
                    this.bitmaps[208 + 2] = rotateBitmap(this.bitmaps[9], 242f);
                    this.bitmaps[208 + 3] = rotateBitmap(this.bitmaps[9], 264f);
                    retval = "....";
                    break;
                case 58:
                    this.bitmaps[212] = rotateBitmap(this.bitmaps[9], 286f);
                    this.bitmaps[212 + 1] = rotateBitmap(this.bitmaps[9], 308f);
                    this.bitmaps[212 + 2] = rotateBitmap(this.bitmaps[9], 330f);
                    retval = "...";
                    break;
                case 59:
                    // Sets 59 to 62 turn slot 41 (zombee1b, set 13) into slots 215 to 229, with
                    // frame k at 214 + k.
                    this.bitmaps[215] = rotateBitmap(this.bitmaps[41], 22f);
                    this.bitmaps[215 + 1] = rotateBitmap(this.bitmaps[41], 44f);
                    this.bitmaps[215 + 2] = rotateBitmap(this.bitmaps[41], 66f);
                    this.bitmaps[215 + 3] = rotateBitmap(this.bitmaps[41], 88f);
                    retval = "....";
                    break;
                case 60:
                    this.bitmaps[219] = rotateBitmap(this.bitmaps[41], 110f);
                    this.bitmaps[219 + 1] = rotateBitmap(this.bitmaps[41], 132f);
                    this.bitmaps[219 + 2] = rotateBitmap(this.bitmaps[41], 154f);
                    this.bitmaps[219 + 3] = rotateBitmap(this.bitmaps[41], 176f);
                    retval = ".....";
                    break;
                case 61:
                    this.bitmaps[223] = rotateBitmap(this.bitmaps[41], 198f);
                    this.bitmaps[223 + 1] = rotateBitmap(this.bitmaps[41], 220f);
                    this.bitmaps[223 + 2] = rotateBitmap(this.bitmaps[41], 242f);
                    this.bitmaps[223 + 3] = rotateBitmap(this.bitmaps[41], 264f);
                    retval = "....";
                    break;
                case 62:
                    this.bitmaps[227] = rotateBitmap(this.bitmaps[41], 286f);
                    this.bitmaps[227 + 1] = rotateBitmap(this.bitmaps[41], 308f);
                    this.bitmaps[227 + 2] = rotateBitmap(this.bitmaps[41], 330f);
                    retval = "...";
                    break;
                case 63:
                    // Sets 63 to 66 turn slot 42 (zombee1c, set 14) into slots 230 to 244, with
                    // frame k at 229 + k.
                    this.bitmaps[230] = rotateBitmap(this.bitmaps[42], 22f);
                    this.bitmaps[230 + 1] = rotateBitmap(this.bitmaps[42], 44f);
                    this.bitmaps[230 + 2] = rotateBitmap(this.bitmaps[42], 66f);
                    this.bitmaps[230 + 3] = rotateBitmap(this.bitmaps[42], 88f);
                    retval = "....";
                    break;
                case 64:
                    this.bitmaps[234] = rotateBitmap(this.bitmaps[42], 110f);
                    this.bitmaps[234 + 1] = rotateBitmap(this.bitmaps[42], 132f);
                    this.bitmaps[234 + 2] = rotateBitmap(this.bitmaps[42], 154f);
                    this.bitmaps[234 + 3] = rotateBitmap(this.bitmaps[42], 176f);
                    retval = ".....";
                    break;
                case 65:
                    this.bitmaps[238] = rotateBitmap(this.bitmaps[42], 198f);
                    this.bitmaps[238 + 1] = rotateBitmap(this.bitmaps[42], 220f);
                    this.bitmaps[238 + 2] = rotateBitmap(this.bitmaps[42], 242f);
                    this.bitmaps[238 + 3] = rotateBitmap(this.bitmaps[42], 264f);
                    retval = "....";
                    break;
                case 66:
                    this.bitmaps[242] = rotateBitmap(this.bitmaps[42], 286f);
                    this.bitmaps[242 + 1] = rotateBitmap(this.bitmaps[42], 308f);
                    this.bitmaps[242 + 2] = rotateBitmap(this.bitmaps[42], 330f);
                    retval = "...";
                    break;
                case 67:
                    // Sets 67 to 70 turn slot 39 (zombee2, set 13) into slots 245 to 259, with
                    // frame k at 244 + k.
                    this.bitmaps[245] = rotateBitmap(this.bitmaps[39], 22f);
                    this.bitmaps[245 + 1] = rotateBitmap(this.bitmaps[39], 44f);
                    this.bitmaps[245 + 2] = rotateBitmap(this.bitmaps[39], 66f);
                    this.bitmaps[245 + 3] = rotateBitmap(this.bitmaps[39], 88f);
                    retval = "....";
                    break;
                case 68:
                    this.bitmaps[249] = rotateBitmap(this.bitmaps[39], 110f);
                    this.bitmaps[249 + 1] = rotateBitmap(this.bitmaps[39], 132f);
                    this.bitmaps[249 + 2] = rotateBitmap(this.bitmaps[39], 154f);
                    this.bitmaps[249 + 3] = rotateBitmap(this.bitmaps[39], 176f);
                    retval = ".....";
                    break;
                case 69:
                    this.bitmaps[253] = rotateBitmap(this.bitmaps[39], 198f);
                    this.bitmaps[253 + 1] = rotateBitmap(this.bitmaps[39], 220f);
                    this.bitmaps[253 + 2] = rotateBitmap(this.bitmaps[39], 242f);
                    this.bitmaps[253 + 3] = rotateBitmap(this.bitmaps[39], 264f);
                    retval = "....";
                    break;
                case 70:
                    this.bitmaps[257] = rotateBitmap(this.bitmaps[39], 286f);
                    this.bitmaps[257 + 1] = rotateBitmap(this.bitmaps[39], 308f);
                    this.bitmaps[257 + 2] = rotateBitmap(this.bitmaps[39], 330f);
                    retval = "...";
                    break;
                case 71:
                    // Sets 71 to 74 turn slot 43 (zombee2b, set 14) into slots 260 to 274, with
                    // frame k at 259 + k.
                    this.bitmaps[260] = rotateBitmap(this.bitmaps[43], 22f);
                    this.bitmaps[260 + 1] = rotateBitmap(this.bitmaps[43], 44f);
                    this.bitmaps[260 + 2] = rotateBitmap(this.bitmaps[43], 66f);
                    this.bitmaps[260 + 3] = rotateBitmap(this.bitmaps[43], 88f);
                    retval = "....";
                    break;
                case 72:
                    this.bitmaps[264] = rotateBitmap(this.bitmaps[43], 110f);
                    this.bitmaps[264 + 1] = rotateBitmap(this.bitmaps[43], 132f);
                    this.bitmaps[264 + 2] = rotateBitmap(this.bitmaps[43], 154f);
                    this.bitmaps[264 + 3] = rotateBitmap(this.bitmaps[43], 176f);
                    retval = ".....";
                    break;
                case 73:
                    this.bitmaps[268] = rotateBitmap(this.bitmaps[43], 198f);
                    this.bitmaps[268 + 1] = rotateBitmap(this.bitmaps[43], 220f);
                    this.bitmaps[268 + 2] = rotateBitmap(this.bitmaps[43], 242f);
                    this.bitmaps[268 + 3] = rotateBitmap(this.bitmaps[43], 264f);
                    retval = "....";
                    break;
                case 74:
                    this.bitmaps[272] = rotateBitmap(this.bitmaps[43], 286f);
                    this.bitmaps[272 + 1] = rotateBitmap(this.bitmaps[43], 308f);
                    this.bitmaps[272 + 2] = rotateBitmap(this.bitmaps[43], 330f);
                    retval = "...";
                    break;
                case 75:
                    // Sets 75 to 78 turn slot 44 (zombee2c, set 14) into slots 275 to 289, with
                    // frame k at 274 + k.
                    this.bitmaps[275] = rotateBitmap(this.bitmaps[44], 22f);
                    this.bitmaps[275 + 1] = rotateBitmap(this.bitmaps[44], 44f);
                    this.bitmaps[275 + 2] = rotateBitmap(this.bitmaps[44], 66f);
                    this.bitmaps[275 + 3] = rotateBitmap(this.bitmaps[44], 88f);
                    retval = "....";
                    break;
                case 76:
                    this.bitmaps[279] = rotateBitmap(this.bitmaps[44], 110f);
                    this.bitmaps[279 + 1] = rotateBitmap(this.bitmaps[44], 132f);
                    this.bitmaps[279 + 2] = rotateBitmap(this.bitmaps[44], 154f);
                    this.bitmaps[279 + 3] = rotateBitmap(this.bitmaps[44], 176f);
                    retval = ".....";
                    break;
                case 77:
                    this.bitmaps[283] = rotateBitmap(this.bitmaps[44], 198f);
                    this.bitmaps[283 + 1] = rotateBitmap(this.bitmaps[44], 220f);
                    this.bitmaps[283 + 2] = rotateBitmap(this.bitmaps[44], 242f);
                    this.bitmaps[283 + 3] = rotateBitmap(this.bitmaps[44], 264f);
                    retval = "....";
                    break;
                case 78:
                    this.bitmaps[287] = rotateBitmap(this.bitmaps[44], 286f);
                    this.bitmaps[287 + 1] = rotateBitmap(this.bitmaps[44], 308f);
                    this.bitmaps[287 + 2] = rotateBitmap(this.bitmaps[44], 330f);
                    retval = "...";
                    break;
                case 79:
                    // Sets 79 to 82 turn slot 40 (zombee3, set 13) into slots 290 to 304, with
                    // frame k at 289 + k.
                    this.bitmaps[290] = rotateBitmap(this.bitmaps[40], 22f);
                    this.bitmaps[290 + 1] = rotateBitmap(this.bitmaps[40], 44f);
                    this.bitmaps[290 + 2] = rotateBitmap(this.bitmaps[40], 66f);
                    this.bitmaps[290 + 3] = rotateBitmap(this.bitmaps[40], 88f);
                    retval = "....";
                    break;
                case 80:
                    this.bitmaps[294] = rotateBitmap(this.bitmaps[40], 110f);
                    this.bitmaps[294 + 1] = rotateBitmap(this.bitmaps[40], 132f);
                    this.bitmaps[294 + 2] = rotateBitmap(this.bitmaps[40], 154f);
                    this.bitmaps[294 + 3] = rotateBitmap(this.bitmaps[40], 176f);
                    retval = ".....";
                    break;
                case 81:
                    this.bitmaps[298] = rotateBitmap(this.bitmaps[40], 198f);
                    this.bitmaps[298 + 1] = rotateBitmap(this.bitmaps[40], 220f);
                    this.bitmaps[298 + 2] = rotateBitmap(this.bitmaps[40], 242f);
                    this.bitmaps[298 + 3] = rotateBitmap(this.bitmaps[40], 264f);
                    retval = "....";
                    break;
                case 82:
                    this.bitmaps[302] = rotateBitmap(this.bitmaps[40], 286f);
                    this.bitmaps[302 + 1] = rotateBitmap(this.bitmaps[40], 308f);
                    this.bitmaps[302 + 2] = rotateBitmap(this.bitmaps[40], 330f);
                    retval = "...";
                    break;
                case 83:
                    // Sets 83 to 86 turn slot 45 (zombee3b, set 14) into slots 305 to 319, with
                    // frame k at 304 + k.
                    this.bitmaps[305] = rotateBitmap(this.bitmaps[45], 22f);
                    this.bitmaps[305 + 1] = rotateBitmap(this.bitmaps[45], 44f);
                    this.bitmaps[305 + 2] = rotateBitmap(this.bitmaps[45], 66f);
                    this.bitmaps[305 + 3] = rotateBitmap(this.bitmaps[45], 88f);
                    retval = "....";
                    break;
                case 84:
                    this.bitmaps[309] = rotateBitmap(this.bitmaps[45], 110f);
                    this.bitmaps[309 + 1] = rotateBitmap(this.bitmaps[45], 132f);
                    this.bitmaps[309 + 2] = rotateBitmap(this.bitmaps[45], 154f);
                    this.bitmaps[309 + 3] = rotateBitmap(this.bitmaps[45], 176f);
                    retval = ".....";
                    break;
                case 85:
                    this.bitmaps[313] = rotateBitmap(this.bitmaps[45], 198f);
                    this.bitmaps[313 + 1] = rotateBitmap(this.bitmaps[45], 220f);
                    this.bitmaps[313 + 2] = rotateBitmap(this.bitmaps[45], 242f);
                    this.bitmaps[313 + 3] = rotateBitmap(this.bitmaps[45], 264f);
                    retval = "....";
                    break;
                case 86:
                    this.bitmaps[317] = rotateBitmap(this.bitmaps[45], 286f);
                    this.bitmaps[317 + 1] = rotateBitmap(this.bitmaps[45], 308f);
                    this.bitmaps[317 + 2] = rotateBitmap(this.bitmaps[45], 330f);
                    retval = "...";
                    break;
                case 87:
                    // Sets 87 to 90 turn slot 46 (zombee3c, set 15) into slots 320 to 334, the
                    // last rotation run, with frame k at 319 + k.
                    this.bitmaps[320] = rotateBitmap(this.bitmaps[46], 22f);
                    this.bitmaps[320 + 1] = rotateBitmap(this.bitmaps[46], 44f);
                    this.bitmaps[320 + 2] = rotateBitmap(this.bitmaps[46], 66f);
                    this.bitmaps[320 + 3] = rotateBitmap(this.bitmaps[46], 88f);
                    retval = "....";
                    break;

                case 88:
                    this.bitmaps[324] = rotateBitmap(this.bitmaps[46], 110f);
                    this.bitmaps[324 + 1] = rotateBitmap(this.bitmaps[46], 132f);
                    this.bitmaps[324 + 2] = rotateBitmap(this.bitmaps[46], 154f);
                    this.bitmaps[324 + 3] = rotateBitmap(this.bitmaps[46], 176f);
                    retval = ".....";
                    break;

                case 89:
                    this.bitmaps[328] = rotateBitmap(this.bitmaps[46], 198f);
                    this.bitmaps[328 + 1] = rotateBitmap(this.bitmaps[46], 220f);
                    this.bitmaps[328 + 2] = rotateBitmap(this.bitmaps[46], 242f);
                    this.bitmaps[328 + 3] = rotateBitmap(this.bitmaps[46], 264f);
                    retval = "....";
                    break;

                case 90:
                    this.bitmaps[332] = rotateBitmap(this.bitmaps[46], 286f);
                    this.bitmaps[332 + 1] = rotateBitmap(this.bitmaps[46], 308f);
                    this.bitmaps[332 + 2] = rotateBitmap(this.bitmaps[46], 330f);
                    retval = "...";
                    break;

                //Bash cloud and its rotations
                case 91:
                    // The cloud is loaded and then rotated in the same set, so slot 335 has to be
                    // filled before the three turns that follow.
                    this.bitmaps[335] = loadDrawable(this.context.getResources().getDrawable(R.raw.bashcloud), this.gameLogic.engine.cellSize, this.gameLogic.engine.cellSize, true);
                    // Matrix rotation repeats every 360 degrees, so these angles act as 1196 - 3 x
                    // 360 = 116, 2548 - 7 x 360 = 28 and 4140 - 11 x 360 = 180. The 180 turn keeps
                    // the source size; the other two come out larger.
                    this.bitmaps[336] = rotateBitmap(this.bitmaps[335], 1196f);
                    this.bitmaps[337] = rotateBitmap(this.bitmaps[335], 2548f);
                    this.bitmaps[338] = rotateBitmap(this.bitmaps[335], 4140f);
                    retval = "..";
                    break;

                case 92:
                    // This local size, a seventh of the height (for example 720 / 7 = 102), is
                    // separate from engine.iconSize, which sizes the upgrade icons in sets 7 to
                    // 11.
                    int iconSize = this.screenHeight / 7;
                    this.iconBitmaps[1] = loadDrawable(this.context.getResources().getDrawable(R.raw.facebook), iconSize, iconSize, true);
                    this.iconBitmaps[2] = loadDrawable(this.context.getResources().getDrawable(R.raw.twitter), iconSize, iconSize, true);
                    this.iconBitmaps[3] = loadDrawable(this.context.getResources().getDrawable(R.raw.musicon), iconSize, iconSize, true);
                    this.iconBitmaps[4] = loadDrawable(this.context.getResources().getDrawable(R.raw.musicoff), iconSize, iconSize, true);
                    this.iconBitmaps[5] = loadDrawable(this.context.getResources().getDrawable(R.raw.gplus), iconSize, iconSize, true);
                    this.iconBitmaps[6] = loadDrawable(this.context.getResources().getDrawable(R.raw.web), iconSize, iconSize, true);
                    this.iconBitmaps[7] = loadDrawable(this.context.getResources().getDrawable(R.raw.store), iconSize, iconSize, true);
                    this.iconBitmaps[8] = loadDrawable(this.context.getResources().getDrawable(R.raw.audioon), iconSize, iconSize, true);
                    this.iconBitmaps[9] = loadDrawable(this.context.getResources().getDrawable(R.raw.audiooff), iconSize, iconSize, true);
                    // Set only after all nine icon loads have returned. If any of them throws, the
                    // flag stays false while loadCount still advances in the finally block.
                    this.iconsLoaded = true;
                    retval = ".";
                    break;
            }
        } finally {
            // Runs on success, on an unmatched set and on an exception, so every call moves the
            // counter by exactly one.
            loadCount++;
            loading = false;
        }

        return retval;
    }
}

/*
 * Builds a 600 by 1024 page background from one of three sources (a bundled texture image, a
 * two-colour gradient or a solid colour) and can overlay ruled lines or a square grid on it. Every
 * control (tab rows, radio buttons, seek bars, the swap and step buttons) ends in
 * updateSketchBase. That method picks a builder by settingsScreen, and each builder reads spacing,
 * opacity and colours straight from the seek bars, so the widgets hold most of the drawing state.
 * Tapping the picture shows or hides the settings panel. onPause writes the control values to
 * private preferences and onResume puts them back. In the gallery only the first texture can be
 * picked; any other opens an upgrade dialog.
 */
package com.galvaren.sketchpad.acai.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smaato.SOMA.SOMABanner;

/**
 * Single full-screen, portrait-only screen whose fields are mostly view handles cached once in
 * setupScreen and read on every redraw.
 */
public class SketchActivity extends Activity {
	/**
	 * Texture drawables in gallery order; the adapter reads this same array, so an index here
	 * equals a gallery position and selectedSketchId indexes into it.
	 */
	private int[] imageIds = {
			R.drawable.t1,
			R.drawable.t2,
			R.drawable.t3,
			R.drawable.t4,
			R.drawable.t5,
			R.drawable.t6,
			R.drawable.t7,
			R.drawable.t8,
			R.drawable.t9,
			R.drawable.t10,
			R.drawable.t11,
			R.drawable.t12,
			R.drawable.t13,
			R.drawable.t14,
			R.drawable.t15,
			R.drawable.t16,
			R.drawable.t17,
			R.drawable.t18,
			R.drawable.t19,
			R.drawable.t20,
			R.drawable.t21,
			R.drawable.t22,
			R.drawable.t23,
			R.drawable.t24,};
	
	private ImageView imgSketchBase;
	/**
	 * Line-mode flags, of which each setter leaves exactly one true; the builders test only ruled
	 * and then graph, so with both false no lines are drawn.
	 */
	private boolean noLines = true;
	private boolean ruled = false;
	private boolean graph = false;
	/**
	 * Index into imageIds for the texture builder, saved under "textureid".
	 */
	private int selectedSketchId = 0;
	private LinearLayout linSpacing;
	private TextView txtSpacing;
	private RadioButton optNoLines;
	private RadioButton optRuled;
	private RadioButton optGraph;
	private LinearLayout linSettings;
	private LinearLayout linShadow;
	private ImageView imgShadow;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private Animation scrollInAnimation;
	private Animation scrollOutAnimation;
	private LinearLayout linTexture;
	private LinearLayout linGradient;
	private LinearLayout linSolid;
	private LinearLayout linGallery;
	private LinearLayout linGradientOptions;
	private LinearLayout linSolidOptions;
	/**
	 * Current tab: 0 texture, 1 gradient, 2 solid. It drives both the tab highlight and the
	 * builder that updateSketchBase calls. It is not saved, so a new instance always starts on the
	 * texture tab.
	 */
	private int settingsScreen = 0;
	private TextView txtStartColor;
	private TextView txtEndColor;
	private ImageView imgStartColor;
	private ImageView imgEndColor;
	private RadioButton optVertical;
	private RadioButton optHorizontal;
	private SeekBar skbRed1;
	private SeekBar skbRed2;
	private SeekBar skbGreen1;
	private SeekBar skbGreen2;
	private SeekBar skbBlue1;
	private SeekBar skbBlue2;
	private SeekBar skbRed;
	private SeekBar skbGreen;
	private SeekBar skbBlue;
	private ImageView imgFillColor;
	private Button btnSwap;
	private Button btnSpacingIncrease;
	private Button btnSpacingDecrease;
	private Button btnOpacityIncrease;
	private Button btnOpacityDecrease;
	private SeekBar skbSpacing;
	private SeekBar skbOpacity;
	private TextView txtSpacingValue;
	private TextView txtOpacity;
	private Button btnUpgrade;
	private Gallery gallery1; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.sketchpad);

        // Order matters: setupScreen needs the views inflated by setContentView, and
        // updateSketchBase needs the fields that setupScreen fills.
        setupScreen();
        updateSketchBase();
    }
    
    /**
     * Caches every view and animation in fields and wires each control to the setter or redraw it
     * drives; it must run before any other method touches those fields.
     */
    private void setupScreen()
    {
    	imgSketchBase = (ImageView)findViewById(R.id.imgSketchBase);
        linSpacing = (LinearLayout)findViewById(R.id.linSpacing);
        txtSpacing = (TextView)findViewById(R.id.txtSpacing);
        optNoLines = (RadioButton)findViewById(R.id.optNoLines);
        optRuled = (RadioButton)findViewById(R.id.optRuled);
        optGraph = (RadioButton)findViewById(R.id.optGraph);
    	linSettings = (LinearLayout)findViewById(R.id.linSettings);
    	linShadow = (LinearLayout)findViewById(R.id.linShadow);
    	imgShadow = (ImageView)findViewById(R.id.imgShadow);    	
    	fadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
    	fadeOutAnimation = AnimationUtils.loadAnimation(this,R.anim.fadeout);
    	scrollInAnimation = AnimationUtils.loadAnimation(this,R.anim.scrollin);
    	scrollOutAnimation = AnimationUtils.loadAnimation(this,R.anim.scrollout);
    	linTexture = (LinearLayout)findViewById(R.id.linTexture);
    	linGradient = (LinearLayout)findViewById(R.id.linGradient);
    	linSolid = (LinearLayout)findViewById(R.id.linSolid);
    	linGallery = (LinearLayout)findViewById(R.id.linGallery);
        linGradientOptions = (LinearLayout)findViewById(R.id.linGradientOptions);
        linSolidOptions = (LinearLayout)findViewById(R.id.linSolidOptions);
        txtStartColor = (TextView)findViewById(R.id.txtStartColor);
        txtEndColor = (TextView)findViewById(R.id.txtEndColor);
        imgStartColor = (ImageView)findViewById(R.id.imgStartColor);
        imgEndColor = (ImageView)findViewById(R.id.imgEndColor);
        optVertical = (RadioButton)findViewById(R.id.optVertical);
        optHorizontal = (RadioButton)findViewById(R.id.optHorizontal);
        skbRed1 = (SeekBar)findViewById(R.id.skbRed1);
        skbRed2 = (SeekBar)findViewById(R.id.skbRed2);
        skbGreen1 = (SeekBar)findViewById(R.id.skbGreen1);
        skbGreen2 = (SeekBar)findViewById(R.id.skbGreen2);
        skbBlue1 = (SeekBar)findViewById(R.id.skbBlue1);
        skbBlue2 = (SeekBar)findViewById(R.id.skbBlue2);
        skbRed = (SeekBar)findViewById(R.id.skbRed);
        skbGreen = (SeekBar)findViewById(R.id.skbGreen);
        skbBlue = (SeekBar)findViewById(R.id.skbBlue);
        imgFillColor = (ImageView)findViewById(R.id.imgFillColor);
        btnSwap = (Button)findViewById(R.id.btnSwap);
        btnSpacingIncrease = (Button)findViewById(R.id.btnSpacingIncrease);
        btnSpacingDecrease = (Button)findViewById(R.id.btnSpacingDecrease);
        btnOpacityIncrease = (Button)findViewById(R.id.btnOpacityIncrease);
        btnOpacityDecrease = (Button)findViewById(R.id.btnOpacityDecrease);
        skbSpacing = (SeekBar)findViewById(R.id.skbSpacing);
        skbOpacity = (SeekBar)findViewById(R.id.skbOpacity);
        txtSpacingValue = (TextView)findViewById(R.id.txtSpacingValue);
        txtOpacity = (TextView)findViewById(R.id.txtOpacity);
        btnUpgrade = (Button) findViewById(R.id.btnUpgrade);
        
		
		gallery1 = (Gallery) findViewById(R.id.gallery1);
		// The adapter is built with this activity as context, so its image views belong to this
		// screen.
		gallery1.setAdapter(new ImageAdapter(this));
		// Ad banner with fixed publisher and ad-space ids that refreshes itself.
		final SOMABanner mBanner = (SOMABanner) findViewById(R.id.BannerView);

		mBanner.setPublisherId(923855311);
		mBanner.setAdSpaceId(65754261);
		mBanner.setAutoRefresh(true);

        gallery1.setOnItemClickListener(new OnItemClickListener() {

    		public void onItemClick(AdapterView parent, View v, int position, long id) {
    			// Only position 0 changes the texture; any other tap leaves selectedSketchId as it
    			// was and shows the upgrade dialog.
    			if(position==0){
    				selectedSketchId = position;
					updateSketchBase();
    			}else{
    				showUpgradeDialog();
    			}
    		}
    	});

        // Each line-mode button calls a setter that updates the flags and the spacing labels, then
        // redraws.
        optNoLines.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		setNoLines();
            }
        });
        optRuled.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		setRuled();
            }
        });
        
        optGraph.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		setGraph();
            }
        });
        optHorizontal.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		// The builder reads optHorizontal and optVertical directly, so setting the labels
        		// and redrawing is all that is needed here.
        		txtStartColor.setText("Left Colour");
				txtEndColor.setText("Right Colour");
				updateSketchBase();
            }
        });
        optVertical.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		txtStartColor.setText("Top Colour");
				txtEndColor.setText("Bottom Colour");
				updateSketchBase();
            }
        });
        
        // Tapping the page toggles the settings overlay.
        imgSketchBase.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		showSettings();
            }
        });
        linTexture.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		showTexture();
            }
        });
        linGradient.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		showGradient();
            }
        });

        linSolid.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		showSolid();
            }
        });
        
        // An empty listener still makes the panel clickable, so taps on it are handled here and do
        // nothing.
        linSettings.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
            }
        });

        btnSwap.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		// swapColors already triggers redraws through the bar listeners, but when the two
        		// colours are equal no progress changes, so no callback fires; this explicit call
        		// redraws in every case.
        		swapColors();
        		updateSketchBase();
            }
        });

        btnSpacingIncrease.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		// setProgress clamps to the bar's range, and the bar's own listener updates the
        		// label and redraws; at either end the value doesn't change, so nothing happens.
        		skbSpacing.setProgress(skbSpacing.getProgress()+1);
            }
        });

        btnSpacingDecrease.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		skbSpacing.setProgress(skbSpacing.getProgress()-1);
            }
        });
        
        btnOpacityIncrease.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		skbOpacity.setProgress(skbOpacity.getProgress()+1);
            }
        });
        
        btnOpacityDecrease.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		skbOpacity.setProgress(skbOpacity.getProgress()-1);
            }
        });
        
        btnUpgrade.setOnClickListener(new OnClickListener(){
        	@Override
            public void onClick(View v)
            {
        		Intent intent = new Intent(Intent.ACTION_VIEW); 
        		intent.setData(Uri.parse("market://details?id=com.galvaren.sketchpad.acai")); 
        		startActivity(intent); 
            }
        });     
        
        skbSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		// Shows the same +5 offset the builders add, so the label matches the drawn
        		// spacing, e.g. progress 60 shows 65.
        		txtSpacingValue.setText(String.valueOf(progress+5));
        		updateSketchBase();
        	}
        });

        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		// Opacity progress goes straight into the line paint's alpha, so the displayed
        		// percentage-like label is never touched here.
        		updateSketchBase();
        	}
        });
            

          // All nine colour bars just redraw. updateSketchBase rebuilds only the current tab's
          // image, so moving a gradient bar while on the solid tab redraws an unchanged solid
          // page.
          skbRed1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      	public void onStopTrackingTouch(SeekBar seekBar) {
      	}

      	public void onStartTrackingTouch(SeekBar seekBar) {
      	}
      	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
      		updateSketchBase();
      	}
        });
        skbGreen1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbBlue1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbRed2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbGreen2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbBlue2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        
        skbRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	} 
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
        skbBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	public void onStopTrackingTouch(SeekBar seekBar) {
        	}

        	public void onStartTrackingTouch(SeekBar seekBar) {
        	}
        	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        		updateSketchBase();
        	}
        });
    }

	

	/**
	 * Shows a modal prompt that Back cannot dismiss; the positive button opens the full version's
	 * store page through an ACTION_VIEW intent, and Cancel just closes it.
	 */
	protected void showUpgradeDialog() {
		Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("This texture is available in full version of Sketch Pad.")
		       .setCancelable(false)
		       .setPositiveButton("Install Full Version", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		          
		        		Intent intent = new Intent(Intent.ACTION_VIEW); 
		        		intent.setData(Uri.parse("market://details?id=com.galvaren.sketchpad.acai")); 
		        		startActivity(intent); 
		           }
		       })
		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });

		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * All six values are read before any is written, because each setProgress fires a listener
	 * that redraws from the bars' current values. Reading first keeps the swap correct even though
	 * those interim redraws show half-swapped colours.
	 */
	protected void swapColors() {
		// get old values
		int red1 = skbRed1.getProgress();
		int green1 = skbGreen1.getProgress();
		int blue1 = skbBlue1.getProgress();
		int red2 = skbRed2.getProgress();
		int green2 = skbGreen2.getProgress();
		int blue2 = skbBlue2.getProgress();
        
        skbRed1.setProgress(red2);
        skbGreen1.setProgress(green2);
        skbBlue1.setProgress(blue2);
        skbRed2.setProgress(red1);
        skbGreen2.setProgress(green1);
        skbBlue2.setProgress(blue1);
	}


	/**
	 * Hides whichever panel the current tab shows and greys its row; there is no case 2, so
	 * tapping Solid while already on it just replays the scroll-in.
	 */
	protected void showSolid() {
		// Deselect other buttons
		switch(settingsScreen)
		{
			case 0:
				linTexture.setBackgroundColor(0xff6c6c6c);
				linGallery.startAnimation(scrollOutAnimation);
				linGallery.setVisibility(View.GONE);
				break;
			case 1:
				linGradient.setBackgroundColor(0xff6c6c6c);
		        linGradientOptions.startAnimation(scrollOutAnimation);
		        linGradientOptions.setVisibility(View.GONE);
				break;
		}
		
		// Set before the redraw, so updateSketchBase picks the solid builder.
		settingsScreen = 2;
		// Select Button
		linSolid.setBackgroundColor(0xff272727);
        linSolidOptions.startAnimation(scrollInAnimation);
        linSolidOptions.setVisibility(View.VISIBLE);
        
		updateSketchBase();
	}


	/**
	 * Same pattern as showSolid for tab 1: hide the current panel, highlight the gradient row,
	 * show its options, redraw.
	 */
	protected void showGradient() {
		// Deselect other buttons
		switch(settingsScreen)
		{
			case 0:
				linTexture.setBackgroundColor(0xff6c6c6c);
				linGallery.startAnimation(scrollOutAnimation);
				linGallery.setVisibility(View.GONE);
				break;
			case 2:
				linSolid.setBackgroundColor(0xff6c6c6c);
		        linSolidOptions.startAnimation(scrollOutAnimation);
				linSolidOptions.setVisibility(View.GONE);
				break;
		}
		
		settingsScreen = 1;
		// Select Button
		linGradient.setBackgroundColor(0xff272727);
        linGradientOptions.startAnimation(scrollInAnimation);
        linGradientOptions.setVisibility(View.VISIBLE);
        
		updateSketchBase();
	}


	/**
	 * Same pattern for tab 0, bringing back the texture gallery.
	 */
	protected void showTexture() {
		// Deselect other buttons
		switch(settingsScreen)
		{
			case 1:
				linGradient.setBackgroundColor(0xff6c6c6c);
		        linGradientOptions.startAnimation(scrollOutAnimation);
		        linGradientOptions.setVisibility(View.GONE);
				break;
			case 2:
				linSolid.setBackgroundColor(0xff6c6c6c);
				linSolidOptions.startAnimation(scrollOutAnimation);
				linSolidOptions.setVisibility(View.GONE);
				break;
		}
		
		settingsScreen = 0;
		// Select Button
		linTexture.setBackgroundColor(0xff272727);
        linGallery.startAnimation(scrollInAnimation);
        linGallery.setVisibility(View.VISIBLE);
        
		updateSketchBase();
	}


	/**
	 * Toggles the panel, its shadow row and shadow image together, using the panel's own
	 * visibility as the state. INVISIBLE keeps their layout space, and one Animation instance is
	 * started on all three views.
	 */
	protected void showSettings() {
		if (linSettings.getVisibility() == View.VISIBLE)
        {
            linSettings.startAnimation(fadeOutAnimation);
            linSettings.setVisibility(View.INVISIBLE);
            linShadow.startAnimation(fadeOutAnimation);
            linShadow.setVisibility(View.INVISIBLE);
            imgShadow.startAnimation(fadeOutAnimation);
            imgShadow.setVisibility(View.INVISIBLE);
        }
        else
        {
            linSettings.startAnimation(fadeInAnimation);
            linSettings.setVisibility(View.VISIBLE);
            linShadow.startAnimation(fadeInAnimation);
            linShadow.setVisibility(View.VISIBLE);
            imgShadow.startAnimation(fadeInAnimation);
            imgShadow.setVisibility(View.VISIBLE);
        }
	}

    /**
     * Turns on grid mode; the spacing bar now means cell size and the opacity bar means grid
     * opacity.
     */
    protected void setGraph() {
			ruled = false;
			noLines = false;
			graph = true;
			linSpacing.setVisibility(View.VISIBLE);
			txtSpacing.setText("Cell Size");
			txtOpacity.setText("Grid Opacity");
			updateSketchBase();
		
	}

    /**
     * Builds a fresh bitmap for the current tab and puts it in the preview. On the gradient or
     * solid tab it also repaints the colour swatches from the bars, e.g. bars 202, 225, 255 give a
     * swatch of Color.rgb(202, 225, 255).
     */
    private void updateSketchBase()
	{
		Bitmap sketchBase = null;
		if(settingsScreen==0)
			sketchBase = createTextureBitmap();
		else if(settingsScreen==1)
		{
			// The builder reads the same bars itself; the values read here only colour the two
			// swatches.
			sketchBase = createGradientBitmap();
			// get values
			int red1 = skbRed1.getProgress();
			int green1 = skbGreen1.getProgress();
			int blue1 = skbBlue1.getProgress();
			int red2 = skbRed2.getProgress();
			int green2 = skbGreen2.getProgress();
			int blue2 = skbBlue2.getProgress();
	        
	        int newColour1 = Color.rgb(red1, green1, blue1);
	        int newColour2 = Color.rgb(red2, green2, blue2);
	        
	        imgStartColor.setBackgroundColor(newColour1);
	        imgEndColor.setBackgroundColor(newColour2);
			
		}else if(settingsScreen==2)
		{
			sketchBase = createSolidBitmap();
			// get values
			int red = skbRed.getProgress();
			int green = skbGreen.getProgress();
			int blue = skbBlue.getProgress();
	        
	        int newColour = Color.rgb(red, green, blue);
	        
	        imgFillColor.setBackgroundColor(newColour);
			
		}else
			sketchBase = createTextureBitmap();
        imgSketchBase.setImageBitmap(sketchBase);
	}

	/**
	 * Fills the page with the solid bar colour, then overlays lines or a grid according to the
	 * mode flags.
	 */
	private Bitmap createSolidBitmap()
	{
		// The +5 keeps the step at 5 or more when progress is 0, so the drawing loops below always
		// advance.
		int spacing = skbSpacing.getProgress()+5;
		int opacity = skbOpacity.getProgress();
		
		Paint linePaint = new Paint();
		// Alpha comes from the opacity bar, e.g. the default progress 85 gives black at 85 of 255.
		linePaint.setColor(Color.argb(opacity, 0, 0, 0));
		linePaint.setStrokeWidth(2);
		// No stroke width is set, so this paint draws hairlines, while the texture builder gives
		// its grid paint width 2.
		Paint gridPaint = new Paint();
		gridPaint.setColor(Color.argb(opacity, 0, 0, 0));
		
        // get values
		int red = skbRed.getProgress();
		int green = skbGreen.getProgress();
		int blue = skbBlue.getProgress();
        
        int newColour = Color.rgb(red, green, blue);
        Paint paint = new Paint();
        paint.setColor(newColour);
        paint.setStyle(Paint.Style.FILL);
       
        // A fixed 600 by 1024 canvas whatever the screen size; the ImageView's layout decides how
        // it is shown.
        Bitmap sketchBase = Bitmap.createBitmap(600, 1024, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sketchBase);
        
        // fill with the solid colour first
		canvas.drawRect(0, 0, 600, 1024, paint);
		if (ruled)
        {
			// Each line sits 10 pixels below its loop value and 10 pixels in from each edge. With
			// spacing 65, yLoop runs 0, 65, ... 975, giving 16 lines from y=10 to y=985.
			for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
				canvas.drawLine(10, yLoop+10, sketchBase.getWidth()-10, yLoop+10, linePaint);
    		}
			return sketchBase;
        }
        else if (graph)
		{
        	// With spacing 65 there are 16 horizontal lines at y 0 to 975 and 10 vertical lines at
        	// x 0 to 585.
        	for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
    			canvas.drawLine(0, yLoop, sketchBase.getWidth(), yLoop, gridPaint);
    		}
        	
        	for (int xLoop = 0; xLoop < sketchBase.getWidth(); xLoop = xLoop + spacing)
    		{
    			canvas.drawLine(xLoop, 0, xLoop, sketchBase.getHeight(), gridPaint);
    		}
        	return sketchBase;
		}
        else
        { 
        	return sketchBase;
        }
	}

	/**
	 * Same structure as createSolidBitmap, but the fill paint carries a linear gradient between
	 * the two bar colours.
	 */
	private Bitmap createGradientBitmap()
	{
		int spacing = skbSpacing.getProgress()+5;
		int opacity = skbOpacity.getProgress();
		
		Paint linePaint = new Paint();
		linePaint.setColor(Color.argb(opacity, 0, 0, 0));
		linePaint.setStrokeWidth(2);
		Paint gridPaint = new Paint();
		gridPaint.setColor(Color.argb(opacity, 0, 0, 0));
		
        // get values
		int red1 = skbRed1.getProgress();
		int green1 = skbGreen1.getProgress();
		int blue1 = skbBlue1.getProgress();
		int red2 = skbRed2.getProgress();
		int green2 = skbGreen2.getProgress();
		int blue2 = skbBlue2.getProgress();
        
        int newColour1 = Color.rgb(red1, green1, blue1);
        int newColour2 = Color.rgb(red2, green2, blue2);
        
        Paint paint = new Paint();
        // If neither direction button is checked, no shader is set and the plain paint fills the
        // page.
        if(optVertical.isChecked())
		{
        	// Only y changes along this gradient, so the fixed x of 5 has no effect. CLAMP holds
        	// the end colours past y 0 and 1024.
        	LinearGradient grad = new LinearGradient(5, 0, 5, 1024, newColour1, newColour2, TileMode.CLAMP);
			paint.setShader(grad);
		}
    	else if(optHorizontal.isChecked())
		{
    		// Runs across the full 600 pixel width, so the start colour is at the left edge.
    		LinearGradient grad = new LinearGradient(0, 5, 600, 5, newColour1, newColour2, TileMode.CLAMP);
    		paint.setShader(grad); 
		}
        paint.setStyle(Paint.Style.FILL);
       
        Bitmap sketchBase = Bitmap.createBitmap(600, 1024, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sketchBase);
        
        // display gradient first
		canvas.drawRect(0, 0, 600, 1024, paint);
		if (ruled)
        {
			for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
				canvas.drawLine(10, yLoop+10, sketchBase.getWidth()-10, yLoop+10, linePaint);
    		}
			return sketchBase;
        }
        else if (graph)
		{
        	for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
    			canvas.drawLine(0, yLoop, sketchBase.getWidth(), yLoop, gridPaint);
    		}
        	
        	for (int xLoop = 0; xLoop < sketchBase.getWidth(); xLoop = xLoop + spacing)
    		{
    			canvas.drawLine(xLoop, 0, xLoop, sketchBase.getHeight(), gridPaint);
    		}
        	return sketchBase;
		}
        else
        { 
        	return sketchBase;
        }
	}

	/**
	 * Draws the selected texture as the base, then overlays lines or a grid as the other builders
	 * do; this is the only builder whose grid paint has stroke width 2.
	 */
	private Bitmap createTextureBitmap()
	{
		int spacing = skbSpacing.getProgress()+5;
		int opacity = skbOpacity.getProgress();
		
		Paint linePaint = new Paint();
		linePaint.setColor(Color.argb(opacity, 0, 0, 0));
		linePaint.setStrokeWidth(2);
		Paint gridPaint = new Paint();
		gridPaint.setColor(Color.argb(opacity, 0, 0, 0));
		gridPaint.setStrokeWidth(2);
		
		// The texture is decoded from resources on every redraw, so each seek bar change reloads
		// it.
		Bitmap texture = BitmapFactory.decodeResource(getResources(),imageIds[selectedSketchId]);
		Bitmap sketchBase = Bitmap.createBitmap(600, 1024, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sketchBase);
		// Drawn at its decoded size from the top-left corner without scaling; any part of the 600
		// by 1024 canvas it doesn't cover stays transparent.
		canvas.drawBitmap(texture, 0, 0, new Paint());
		if (ruled)
        {
			for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
				// Draw a ruled line inset 10 pixels from each side,
				// 10 pixels below the point indicated by yLoop
				canvas.drawLine(10, yLoop+10, sketchBase.getWidth()-10, yLoop+10, linePaint);
    		}
			return sketchBase;
        }
        else if (graph)
		{
        	for (int yLoop = 0; yLoop < sketchBase.getHeight(); yLoop = yLoop + spacing)
    		{
    			canvas.drawLine(0, yLoop, sketchBase.getWidth(), yLoop, gridPaint);
    		}
        	
        	for (int xLoop = 0; xLoop < sketchBase.getWidth(); xLoop = xLoop + spacing)
    		{
    			canvas.drawLine(xLoop, 0, xLoop, sketchBase.getHeight(), gridPaint);
    		}
        	return sketchBase;
		}
        else
        { 
        	return sketchBase;
        }
	}

	/**
	 * Turns on ruled mode; it shows the spacing controls and relabels them for lines before
	 * redrawing.
	 */
	protected void setRuled() {
		ruled = true;
		noLines = false;
		graph = false;
		linSpacing.setVisibility(View.VISIBLE);
		txtSpacing.setText("Line Spacing");
		txtOpacity.setText("Line Opacity");
		updateSketchBase();
	}
	
	/**
	 * Only hides the spacing controls and keeps their bar values, so switching back to ruled or
	 * grid reuses the last spacing and opacity.
	 */
	protected void setNoLines() {
		ruled = false;
		noLines = true;
		graph = false;
		linSpacing.setVisibility(View.INVISIBLE);
		updateSketchBase();
	}

    /**
     * Shows a static credits dialog; its OK handler is empty, and the dialog closes by the default
     * button behaviour.
     */
    private void displayAboutBox()
    {
    	new AlertDialog.Builder(this)
		 .setTitle("About Sketch Pad")
		 .setIcon(R.drawable.icon)
		 .setMessage("A Paperworks production 2011 (c) \nwww.paperworks.example \n\n"+
				 "Images courtesy of " +
				 "TextureFan (used under Attribution 2.0 Generic license) - http://photos.example/people/texturefan/, "+ 
				 "DesignMap (used under Attribution 2.0 Generic license) - http://www.designmap.example, "+
				 "PaperStock (used under free license), "+ 
				 "GrainBox (used under Attribution 2.0 Generic license) - http://photos.example/photos/grainbox/, "+
				 "DreamStock (used under free license) - http://dreamstock.example.")
		 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Not used		
			}
		}).show() ;
    }

/**
 * Stores every control value under fixed keys. The line mode is saved as 0 none, 1 ruled, 2 grid,
 * and commit writes it before the activity goes to the background.
 */
@Override
public void onPause( ) {
  // Save the change
		SharedPreferences settings = this.getSharedPreferences("com.galvaren.sketchpad.acai.free",
		Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("textureid", selectedSketchId);
		editor.putInt("red1", skbRed1.getProgress());
		editor.putInt("green1", skbGreen1.getProgress());
		editor.putInt("blue1", skbBlue1.getProgress());
		editor.putInt("red2", skbRed2.getProgress());
		editor.putInt("green2", skbGreen2.getProgress());
		editor.putInt("blue2", skbBlue2.getProgress());
		editor.putBoolean("toptobottom", optVertical.isChecked());
		editor.putInt("red", skbRed.getProgress());
		editor.putInt("green", skbGreen.getProgress());
		editor.putInt("blue", skbBlue.getProgress());
		editor.putInt("lines", (optNoLines.isChecked()?0:(optRuled.isChecked()?1:2)));
		editor.putInt("spacing", skbSpacing.getProgress());
		editor.putInt("opacity", skbOpacity.getProgress());
		editor.commit();

  super.onPause();
}

/**
 * Restores the saved values, falling back to the defaults given when a key is missing. Each
 * setProgress that changes a value fires its bar listener, so the page redraws several times as
 * settings come back.
 */
@Override
public void onResume( ) {
  // Retrieve the stored value
	SharedPreferences settings = this.getSharedPreferences("com.galvaren.sketchpad.acai.free",
		Context.MODE_PRIVATE);
	selectedSketchId = settings.getInt("textureid", 0);
	skbRed1.setProgress(settings.getInt("red1", 202));
	skbGreen1.setProgress(settings.getInt("green1", 225));
	skbBlue1.setProgress(settings.getInt("blue1", 255));
	skbRed2.setProgress(settings.getInt("red2", 92));
	skbGreen2.setProgress(settings.getInt("green2", 135));
	skbBlue2.setProgress(settings.getInt("blue2", 255));
	optVertical.setChecked(settings.getBoolean("toptobottom", true));
	// Kept as the opposite of optVertical so exactly one direction is checked, which the gradient
	// builder depends on.
	optHorizontal.setChecked(!optVertical.isChecked());
	
	if(optVertical.isChecked())
	{
		txtStartColor.setText("Top Colour");
		txtEndColor.setText("Bottom Colour");
	}
	else
	{
		txtStartColor.setText("Left Colour");
		txtEndColor.setText("Right Colour");
	}

	skbRed.setProgress(settings.getInt("red", 92));
	skbGreen.setProgress(settings.getInt("green", 135));
	skbBlue.setProgress(settings.getInt("blue",255));
	
	// Decodes the 0, 1, 2 line-mode number written by onPause; an unknown number leaves all three
	// unchecked.
	optNoLines.setChecked(settings.getInt("lines", 0)==0);
	optRuled.setChecked(settings.getInt("lines", 0)==1);
	optGraph.setChecked(settings.getInt("lines", 0)==2);
	// setChecked runs no click listener, so the restored mode is handed to the bitmap builders here.
	if(optRuled.isChecked())
		setRuled();
	else if(optGraph.isChecked())
		setGraph();
	
	// Syncs the spacing labels with the restored mode; when none is checked, control falls to the
	// grid labels.
	if(optNoLines.isChecked())
	{
		linSpacing.setVisibility(View.INVISIBLE);
	}else if(optRuled.isChecked())
	{
		linSpacing.setVisibility(View.VISIBLE);
		txtSpacing.setText("Line Spacing");
		txtOpacity.setText("Line Opacity");
	}else{
		linSpacing.setVisibility(View.VISIBLE);
		txtSpacing.setText("Cell Size");
		txtOpacity.setText("Grid Opacity");
	}
	
	// Restored last, so the final redraws from these listeners use the restored mode flags as well
	// as the saved spacing and opacity.
	skbSpacing.setProgress(settings.getInt("spacing", 60));
	skbOpacity.setProgress(settings.getInt("opacity", 85));

  super.onResume();
}

/**
 * Inflates the options menu from the menu resource; returning true makes it show.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu, menu);
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {

    // The about item opens the credits dialog; every other item is left to the superclass.
    case R.id.about:
   	 displayAboutBox();
   	 return true;

    default:
        return super.onOptionsItemSelected(item);
    }
}

/**
 * Inner, non-static adapter that takes the outer imageIds array when it is created, so gallery
 * positions match the texture indexes.
 */
public class ImageAdapter extends BaseAdapter {
    private Context myContext;
    private int[] myImageIds = imageIds;

    public ImageAdapter(Context context) {
        myContext = context;
        
    }

    public int getCount() {
        return myImageIds.length;
    }

    /**
     * The position is both item and id, and the click handler uses only the position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Builds a new thumbnail view for each call and ignores convertView. 200 by 341 keeps roughly
     * the 600:1024 shape of the generated page, and FIT_XY stretches the drawable to fill it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(myContext);
        
        imageView.setImageResource(myImageIds[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Gallery.LayoutParams params = new Gallery.LayoutParams(200, 341);
        imageView.setLayoutParams(params);
        imageView.setPadding(2, 2, 2, 2);
        
        imageView.setBackgroundColor(0xff555555);

        return imageView;
    }
    
    /**
     * Halves the scale for each step away from the centre: offset 0 gives 1, offset 1 gives 0.5,
     * offset 2 gives 0.25.
     */
    public float getScale(boolean focused, int offset) {
    	return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
	}
}
}

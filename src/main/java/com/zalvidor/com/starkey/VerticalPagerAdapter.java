/*
 * Supplies ViewPager pages, one per position up to the given child count, each drawing an array of
 * media blocks from AppController.MediaBlockArrayList and showing one block at a time with
 * picture, title, description and, for two or more blocks, a row of dots. instantiateItem inflates
 * a page, fills it from the block at the shared index count, and attaches touch listeners to the
 * base layout, description and picture. Horizontal swipes step through the page's blocks and
 * re-tag the picture. A long downward swipe on the base layout or picture calls
 * MediaBlock.ChangeActivity when AppController.CurrentView is 0. A tap on the picture starts
 * MediaPlayerActivity with the picture's tag. The static count, PreviousPosition and MaxCount, and
 * the fields Media, mImageViewDots and the touch coordinates, are shared by all pages, so each
 * touch-down first restores the touched page's own index and dots.
 */
package com.zalvidor.com.starkey;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerticalPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Block count of the page touched last, set on every touch of a multi-block page; the
	 * right-to-left step stops at MaxCount - 1.
	 */
	private static int MaxCount;
	/**
	 * mChildren is the number of pages getCount reports.
	 */
	private int mParent, mChildren;
	/**
	 * count is the index of the shown block and PreviousPosition the position instantiated last;
	 * being static they outlive any one adapter and are shared by every page, so the constructor
	 * clears them.
	 */
	private static int count=0,PreviousPosition=0;
	/**
	 * Point at the views of the page instantiated last; the touch handlers reach their own page's
	 * views by tag, child index or the touched view instead.
	 */
	TextView tvTitle,tvDescription;
	ImageView imageViewPicture;
	/**
	 * Dots of the page touched or instantiated last, reassigned from the page's own array on each
	 * touch-down so a swipe marks the right page's dots.
	 */
	private ImageView[] mImageViewDots;
	/**
	 * Block shown on the page touched last; a swipe reads it as the previous block before moving
	 * it to the new index.
	 */
	private MediaBlockClass Media;
	private LinearLayout DotsLinearLayout;
	/**
	 * One detector shared by every page's picture listener and fed each picture touch first.
	 */
	private GestureDetector gestureDetector;
	private Activity mActivity;
	
	private int countSwipe=0;
	/**
	 * Pixel thresholds: a block swipe needs under 20px vertical and over 20px horizontal travel,
	 * and the downward exit needs over 100px vertical travel.
	 */
	static final int MIN_DISTANCE =20;
	static final int Y_MIN_DISTANCE=100;
	/**
	 * Touch-down and release coordinates shared by all listeners on all pages; a release compares
	 * its point with the last touch-down recorded.
	 */
	private float x1, x2,y1,y2;
	
	/**
	 * Gesture listener for the picture's detector; only the confirmed single tap is overridden to
	 * return true, and the other callbacks keep the SimpleOnGestureListener defaults.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

	    @Override
	    public boolean onSingleTapConfirmed(MotionEvent event) {        
	        return true;
	    }
	}
	
	/**
	 * POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so all pages
	 * are destroyed and rebuilt from their block arrays.
	 */
	public int getItemPosition(Object object) 
	{ return POSITION_NONE; }
	public VerticalPagerAdapter(Context c, int parent, int children) 
	{
		mContext = c;
		mParent = parent;
		mChildren = children;
		// The static state survives earlier adapters, so a new adapter starts at block 0 with
		// position 0 as the previous position.
		count=0;
		MaxCount=0;
		PreviousPosition=0;
		// Throws ClassCastException unless the context is an Activity, which runOnUiThread and the
		// display metrics below need.
		mActivity = (Activity)mContext;
		gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
	}
	@Override
	public int getCount() {
		return mChildren;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		// instantiateItem returns the page view itself as its key, so an identity comparison
		// matches them.
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// The key is the view instantiateItem added, so removing it detaches the page.
		container.removeView((View) object);
		
	}
	/**
	 * Builds one page: takes the block at count from the position's array, fills picture, tag,
	 * title and description, adds the page to the container and wires the listeners that change
	 * blocks in place. Repeating the previous position keeps count, so the page opens on the block
	 * count already holds.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) 
	{
		// a new page starts again at its first block
		if(PreviousPosition!=position) {
			count=0;
			PreviousPosition=position;
		}
		
		// Each position maps to one array of blocks, and count must be a valid index into it.
		final MediaBlockClass[] mediaBlockArray = AppController.MediaBlockArrayList.get(position);
		Media = mediaBlockArray[count];
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching; the base layout is added to the container below.
		final View view = inflater.inflate(R.layout.mediablocklayout, container, false);
		
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.MediaBlockBase); 
		
		imageViewPicture=(ImageView) view.findViewById(R.id.imageViewContentImage);
		tvTitle=(TextView) view.findViewById(R.id.TextViewTitle);
		tvDescription=(TextView) view.findViewById(R.id.TextViewDescription);
		
		// The picture's tag names its block: type, underscore, then the video URL for a type
		// containing VIDEO or the image resource id in decimal otherwise. Swipes find the picture
		// by this tag and the player receives it as BlockInfo.
		if (Media.getMBBlockType().contains("VIDEO"))
			imageViewPicture.setTag(Media.getMBBlockType()+"_"+Media.getMBVideoURL());
		else
			imageViewPicture.setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));
		
		// Above 700px device height the resource is set directly; at 700 or less
		// MediaBlockAsyncImageSetter loads it. The text shrink below tests under 700, so a height
		// of exactly 700 loads asynchronously but keeps the text size.
		if(AppController.DeviceHeight>700)
			imageViewPicture.setImageResource(Media.getMBImageID());
		else {
			// runOnUiThread runs the Runnable at once when called on the UI thread, where
			// ViewPager calls instantiateItem, so it reads imageViewPicture and Media as just set.
			mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	new MediaBlockAsyncImageSetter(imageViewPicture,Media.getMBImageID()).execute();
                }
            });
		}
		tvTitle.setText(Media.getMBTitle());
		tvTitle.setTag("Title"+position);
		tvTitle.setTextColor(Color.parseColor("#32c1cf"));
		// The font asset is loaded again for each page instantiated and used for both title and
		// description.
		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/MrEavesXLSanOT-Book.otf");
	    tvTitle.setTypeface(font);
	    
	    DotsLinearLayout = (LinearLayout) view.findViewById(R.id.MediaBlockDots);
	    // Only pages with two or more blocks get dots; a single-block page gets none and its
	    // listeners skip block stepping.
	    if(mediaBlockArray.length>1) {
	    	DotsLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			mImageViewDots = new ImageView[mediaBlockArray.length];
			// initDots fills mImageViewDots with empty dots, then the dot at count is marked
			// current.
			initDots();
	    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
	    }
	    // count, Media and the dots are shared by every page, and the pager instantiates the
	    // neighbouring pages after this one. Each touch on this page points them back at this
	    // page's block and dots, and each release keeps the block the page shows.
	    final int[] pageCount = {count};
	    // pageCount is a one-element array so the listeners, which capture only final locals, can
	    // write the page's index back.
	    final ImageView[] pageDots = mImageViewDots;
	    tvDescription.setText(Media.getMBDescription());
	    tvDescription.setTag("Desc"+position);
	    tvDescription.setTypeface(font);
	    
	    
	    
	    container.addView(linear);
	    
	    
	    // Shrinks only on devices under 700px high and only for descriptions over 350 characters:
	    // a 351-character description at height 699 shrinks, at 700 it does not.
	    if(AppController.DeviceHeight<700)
	    	if(Media.getMBDescription().length()>350) {
	    		// getTextSize is in pixels, while setTextSize(float) takes sp. For example, 42px
	    		// at scaled density 3.0 gives 14, minus 2, so 12sp.
	    		float sourceTextSize = tvDescription.getTextSize();
	    		int size =  Math.round(sourceTextSize / mActivity.getResources().getDisplayMetrics().scaledDensity);
	    		size = size - 2;
	    		tvDescription.setTextSize(size);
	    	}
	    
	    
	    // Touches anywhere on the base layout: block stepping first, then the downward exit.
	    // Returning true keeps the rest of each gesture it starts coming here.
	    linear.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	// horizontal swipes step through the blocks of this page
	        	if(mediaBlockArray.length>1) {
	        		// MaxCount is shared, so it is set to this page's length before the
	        		// right-to-left step tests it.
	        		MaxCount=mediaBlockArray.length;
			        	// Only DOWN, UP and CANCEL are handled; other actions, such as moves,
			        	// change nothing.
			        	switch(event.getAction())
			            {
			            case MotionEvent.ACTION_DOWN: 
			            	 x1 = event.getX();
			            	 System.out.println("X1"+x1);
			            	 y1 = event.getY();
			            	 System.out.println("Y1"+y1);
			            	 count = pageCount[0];
			            	 Media = mediaBlockArray[count];
			            	 mImageViewDots = pageDots;
			                break;
			            case MotionEvent.ACTION_UP:
			            case MotionEvent.ACTION_CANCEL:
			            	 x2 = event.getX();
			            	 System.out.println("X2"+x2);
			            	 y2 = event.getY();
			            	 System.out.println("Y2"+y2);
			            	 // deltaX is positive when the finger moved right.
			            	 float deltaX = x2 - x1;
			            	 System.out.println("DeltaX"+deltaX);
			            	 float deltaY = y2 - y1;
			            	 System.out.println("DeltaY"+deltaY);
			            	 // deltaX -60 with deltaY 8 steps to the next block; deltaY 25 changes
			            	 // nothing, though count is still saved below.
			            	 if (Math.abs(deltaY) < MIN_DISTANCE && Math.abs(deltaX) > MIN_DISTANCE){
			            	 // Finger moved right: step back unless at block 0. The old dot is
			            	 // cleared before count changes, and the new one is marked after.
			            	 if (x2 > x1){
			                    System.out.println("Left To Right"); 
			                    if(count!=0){
			                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
			                    	count--;
			                    }
			                    	// The old block's type and id are read before Media is
			                    	// reassigned, because the picture still carries the old tag
			                    	// and is found by it. At block 0 no step occurs, so the same
			                    	// block is reloaded and re-tagged unchanged.
			                    	String prevBlockType = Media.getMBBlockType();                   	
			                    	String prevImageID="";                    	
			                    	if (Media.getMBBlockType().contains("VIDEO"))
			                    		prevImageID= Media.getMBVideoURL();
			                    	else
			                    		prevImageID = String.valueOf(Media.getMBImageID());
			                    	// Title and description are found by their position-based
			                    	// tags, so only this page's views change.
			                    	Media = mediaBlockArray[count];
			                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
			                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
			                		
			                		
			                		if(AppController.DeviceHeight>700)
			                			((ImageView)view.findViewWithTag(prevBlockType+"_"+prevImageID)).setImageResource(Media.getMBImageID());
			                		else {
			                			// prevImageID is reassigned, so it is copied to an
			                			// effectively final local the Runnable can capture;
			                			// prevBlockType is already effectively final.
			                			final String ImageID=prevImageID;			                			
			                			// As at instantiation, the Runnable runs at once on the UI
			                			// thread and reads the block just chosen.
			                			mActivity.runOnUiThread(new Runnable() {
			        		                @Override
			        		                public void run() {
			        		                	new MediaBlockAsyncImageSetter((ImageView)view.findViewWithTag(prevBlockType+"_"+ImageID),Media.getMBImageID()).execute();
			        		                }
			        		            });
			                		}
			                		
			                		// At an edge this marks the same dot, which was never cleared.
			                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
			                		
			                		// Re-tagging keeps later lookups and the player's BlockInfo
			                		// matched to what is shown; it must follow the image update,
			                		// which finds the picture by its old tag.
			                		if (Media.getMBBlockType().contains("VIDEO"))
			                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+ Media.getMBVideoURL());
			                		else
			                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));			                		
			                }
			            else{
			                    System.out.println("Right to left");
			                    // Finger moved left: step forward unless at the last block. With 3
			                    // blocks count 1 becomes 2; at count 2 the test 2 < 2 fails and
			                    // the block stays.
			                    if(count<MaxCount-1) 
			                    	{
			                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
			                    	count++;
			                    	}
			                    	String prevBlockType = Media.getMBBlockType();
			                    	String prevImageID="";
			                    	if (Media.getMBBlockType().contains("VIDEO"))
			                    		prevImageID= Media.getMBVideoURL();
			                    	else
			                    		prevImageID = String.valueOf(Media.getMBImageID());
			                    	Media = mediaBlockArray[count];
			                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
			                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
			                		// This direction reaches the picture as child 0 of the
			                		// inflated root rather than by tag, which needs the root to be
			                		// a LinearLayout whose first child is the picture.
			                		if(AppController.DeviceHeight>700)
			                			((ImageView)((LinearLayout) view).getChildAt(0)).setImageResource(Media.getMBImageID());
			                		else {
			                			mActivity.runOnUiThread(new Runnable() {
			        		                @Override
			        		                public void run() {
			        		                	new MediaBlockAsyncImageSetter((ImageView)((LinearLayout) view).getChildAt(0),Media.getMBImageID()).execute();
			        		                }
			        		            });
			                		}
			                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
			                		// Same re-tagging as the other direction, applied to child 0.
			                		if (Media.getMBBlockType().contains("VIDEO"))
			                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+Media.getMBVideoURL());
			                		else
			                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));
			            }
			        	 
			            	 }
			                // Every release on a multi-block page, swipe or not, saves count as
			                // the page's index for its next touch-down.
			                pageCount[0] = count;
			                break;
			        
			            }
	        	}
	
	            // a long downward swipe leaves the media block screen
	            switch(event.getAction())
	            {
	            // Runs for single-block pages too, where block stepping is skipped; on multi-block
	            // pages y1 is set to the same value twice.
	            case MotionEvent.ACTION_DOWN: 
	            	 y1 = event.getY();
	            	 System.out.println("Y1"+y1);
	                break;
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL:
	            	 y2 = event.getY();
	            	 System.out.println("Y2"+y2);
	            	 float deltaY = y2 - y1;
	            	 System.out.println("DeltaY"+deltaY);
	            	 // Leaving needs over 100px of travel, downward, with
	            	 // AppController.CurrentView at 0: a 150px drag down leaves, a 150px drag up
	            	 // does nothing.
	            	 if (Math.abs(deltaY) > Y_MIN_DISTANCE){
	            		 if (y2 > y1 && AppController.CurrentView==0)
	            		 {
	     
	            			// The instanceof test guards the cast, so under any other activity the
	            			// swipe does nothing.
	            			if (mContext instanceof MediaBlock)
	            			{
	            				((MediaBlock)mContext).ChangeActivity();
	            			}
			                	}
	            		 }		     
	            	 break;
	            }
	            return true;
	            }	
	         });
	    // Same block stepping as the base layout's listener but no downward exit. It consumes the
	    // gesture, so the base layout's listener never sees touches that start on the description
	    // and a downward drag there does not leave.
	    tvDescription.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	        	if(mediaBlockArray.length>1) {
	        		MaxCount=mediaBlockArray.length;
			        	switch(event.getAction())
			            {
			            case MotionEvent.ACTION_DOWN: 
			            	 x1 = event.getX();
			            	 System.out.println("X1"+x1);
			            	 y1 = event.getY();
			            	 System.out.println("Y1"+y1);
			            	 count = pageCount[0];
			            	 Media = mediaBlockArray[count];
			            	 mImageViewDots = pageDots;
			                break;
			            case MotionEvent.ACTION_UP:
			            case MotionEvent.ACTION_CANCEL:
			            	 x2 = event.getX();
			            	 System.out.println("X2"+x2);
			            	 y2 = event.getY();
			            	 System.out.println("Y2"+y2);
			            	 float deltaX = x2 - x1;
			            	 System.out.println("DeltaX"+deltaX);
			            	 float deltaY = y2 - y1;
			            	 System.out.println("DeltaY"+deltaY);
			            	 if (Math.abs(deltaY) < MIN_DISTANCE && Math.abs(deltaX) > MIN_DISTANCE){
			            	 if (x2 > x1){
			                    System.out.println("Left To Right"); 
			                    if(count!=0){
			                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
			                    	count--;
			                    }
			                    	String prevBlockType = Media.getMBBlockType();                   	
			                    	String prevImageID="";                    	
			                    	if (Media.getMBBlockType().contains("VIDEO"))
			                    		prevImageID= Media.getMBVideoURL();
			                    	else
			                    		prevImageID = String.valueOf(Media.getMBImageID());
			                    	Media = mediaBlockArray[count];
			                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
			                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
			                		
			                		
			                		if(AppController.DeviceHeight>700)
					                	((ImageView)view.findViewWithTag(prevBlockType+"_"+prevImageID)).setImageResource(Media.getMBImageID());	
					                else {
					                	final String ImageID = prevImageID;
					                	mActivity.runOnUiThread(new Runnable() {
					    	                @Override
					    	                public void run() {
					    	                	new MediaBlockAsyncImageSetter((ImageView)view.findViewWithTag(prevBlockType+"_"+ImageID),Media.getMBImageID()).execute();
					    	                }
					    	            });
					                }
			                		
			                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
			                		
			                		if (Media.getMBBlockType().contains("VIDEO"))
			                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+ Media.getMBVideoURL());
			                		else
			                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));			                		
			                }
			            else{
			                    System.out.println("Right to left");
			                    if(count<MaxCount-1) 
			                    	{
			                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
			                    	count++;
			                    	}
			                    	String prevBlockType = Media.getMBBlockType();
			                    	String prevImageID="";
			                    	if (Media.getMBBlockType().contains("VIDEO"))
			                    		prevImageID= Media.getMBVideoURL();
			                    	else
			                    		prevImageID = String.valueOf(Media.getMBImageID());
			                    	Media = mediaBlockArray[count];
			                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
			                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
			                		if(AppController.DeviceHeight>700)
			                			((ImageView)((LinearLayout) view).getChildAt(0)).setImageResource(Media.getMBImageID());
			                		else {
			                			mActivity.runOnUiThread(new Runnable() {
			        		                @Override
			        		                public void run() {
			        		                	new MediaBlockAsyncImageSetter((ImageView)((LinearLayout) view).getChildAt(0),Media.getMBImageID()).execute();
			        		                }
			        		            });
			                		}
			                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
			                		if (Media.getMBBlockType().contains("VIDEO"))
			                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+Media.getMBVideoURL());
			                		else
			                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));
			            }
			        	 
			            	 }
			                // Saves the page index as the base layout's listener does.
			                pageCount[0] = count;
			                break;
			        
			            }
	        	}

	            return true;
	            }	
	         });
	    // Consumes every touch, so the view's own click handling does not open the player a second
	    // time.
	    imageViewPicture.setOnTouchListener(new View.OnTouchListener() {
			
			// The detector sees each event first; when it reports nothing handled, the event goes
			// through block stepping on multi-block pages and then a release check that either
			// leaves the screen or opens the player.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				countSwipe = countSwipe +1;
				// a confirmed single tap opens the player
				if(gestureDetector.onTouchEvent(event)) {
					// Each block step re-tags the picture, so this tag names the block now shown;
					// it travels as the BlockInfo extra.
					String BlockInfo=v.getTag().toString();
			    	Intent intent = new Intent(mContext, MediaPlayerActivity.class);
			    	intent.putExtra("BlockInfo",BlockInfo);
				    mContext.startActivity(intent);
			    } else {
			    	// Same stepping and index saving as the base layout's listener, on this
			    	// picture's page.
			    	if(mediaBlockArray.length>1) {
		        		MaxCount=mediaBlockArray.length;
				        	switch(event.getAction())
				            {
				            case MotionEvent.ACTION_DOWN: 
				            	 x1 = event.getX();
				            	 System.out.println("X1"+x1);
				            	 y1 = event.getY();
				            	 System.out.println("Y1"+y1);
				            	 count = pageCount[0];
				            	 Media = mediaBlockArray[count];
				            	 mImageViewDots = pageDots;
				                break;
				            case MotionEvent.ACTION_UP:
				            case MotionEvent.ACTION_CANCEL:
				            	 x2 = event.getX();
				            	 System.out.println("X2"+x2);
				            	 y2 = event.getY();
				            	 System.out.println("Y2"+y2);
				            	 float deltaX = x2 - x1;
				            	 System.out.println("DeltaX"+deltaX);
				            	 float deltaY = y2 - y1;
				            	 System.out.println("DeltaY"+deltaY);
				            	 if (Math.abs(deltaY) < MIN_DISTANCE && Math.abs(deltaX) > MIN_DISTANCE){
				            	 if (x2 > x1){
				                    System.out.println("Left To Right"); 
				                    if(count!=0){
				                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
				                    	count--;
				                    }
				                    	String prevBlockType = Media.getMBBlockType();                   	
				                    	String prevImageID="";                    	
				                    	if (Media.getMBBlockType().contains("VIDEO"))
				                    		prevImageID= Media.getMBVideoURL();
				                    	else
				                    		prevImageID = String.valueOf(Media.getMBImageID());
				                    	Media = mediaBlockArray[count];
				                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
				                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
				                		
				                		if(AppController.DeviceHeight>700)
						                	((ImageView)view.findViewWithTag(prevBlockType+"_"+prevImageID)).setImageResource(Media.getMBImageID());	
						                else {
						                	final String ImageID = prevImageID;
						                	mActivity.runOnUiThread(new Runnable() {
						    	                @Override
						    	                public void run() {
						    	                	new MediaBlockAsyncImageSetter((ImageView)view.findViewWithTag(prevBlockType+"_"+ImageID),Media.getMBImageID()).execute();
						    	                }
						    	            });
						                }
				                		
				                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
				                		
				                		if (Media.getMBBlockType().contains("VIDEO"))
				                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+ Media.getMBVideoURL());
				                		else
				                			view.findViewWithTag(prevBlockType+"_"+prevImageID).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));			                		
				                }
				            else{
				                    System.out.println("Right to left");
				                    if(count<MaxCount-1) 
				                    	{
				                    	mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);
				                    	count++;
				                    	}
				                    	String prevBlockType = Media.getMBBlockType();
				                    	String prevImageID="";
				                    	if (Media.getMBBlockType().contains("VIDEO"))
				                    		prevImageID= Media.getMBVideoURL();
				                    	else
				                    		prevImageID = String.valueOf(Media.getMBImageID());
				                    	Media = mediaBlockArray[count];
				                		((TextView)view.findViewWithTag("Title"+position)).setText(Media.getMBTitle());
				                		((TextView)view.findViewWithTag("Desc"+position)).setText(Media.getMBDescription());
				                		if(AppController.DeviceHeight>700)
				                			((ImageView)((LinearLayout) view).getChildAt(0)).setImageResource(Media.getMBImageID());
				                		else {
				                			mActivity.runOnUiThread(new Runnable() {
				        		                @Override
				        		                public void run() {
				        		                	new MediaBlockAsyncImageSetter((ImageView)((LinearLayout) view).getChildAt(0),Media.getMBImageID()).execute();
				        		                }
				        		            });
				                		}
				                		mImageViewDots[count].setBackgroundResource(R.drawable.pagecontrol_currentimg_andriod);
				                		if (Media.getMBBlockType().contains("VIDEO"))
				                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+Media.getMBVideoURL());
				                		else
				                			((LinearLayout) view).getChildAt(0).setTag(Media.getMBBlockType()+"_"+String.valueOf(Media.getMBImageID()));
				            }
				        	 
				            	 }
				                pageCount[0] = count;
				                break;
				        }
			    	}
			    		// Runs whether or not the page has several blocks, and records x1 as well
			    		// as y1 so a release can tell a tap from a sideways drag.
			    		switch(event.getAction())
			            {
			            case MotionEvent.ACTION_DOWN: 
			            	 y1 = event.getY();
			            	 x1 = event.getX();
			            	 System.out.println("Y1"+y1);
			                break;
			            case MotionEvent.ACTION_UP:
			            case MotionEvent.ACTION_CANCEL:
			            	 y2 = event.getY();
			            	 x2 = event.getX();
			            	 System.out.println("Y2"+y2);
			            	 float deltaY = y2 - y1;
			            	 System.out.println("DeltaY"+deltaY);
			            	 // On release, vertical travel of 100px or less opens the player,
			            	 // unless the finger also moved more than 20px sideways, as a swipe
			            	 // that changes the block does.
			            	 if (Math.abs(deltaY) > Y_MIN_DISTANCE){
			            		 // Over 100px of upward travel takes neither branch, so a 150px
			            		 // drag up neither leaves nor opens the player.
			            		 if (y2 > y1 && AppController.CurrentView==0)
			            		 {
			     
			            			 if (mContext instanceof MediaBlock)
					 		            {
					 		            	((MediaBlock)mContext).ChangeActivity();
					 		            }
			            			 
			            		 }		            		 
				            }
				            else if (Math.abs(x2 - x1) <= MIN_DISTANCE) {
				            	// With deltaY 10 and deltaX 5 the player opens on the current tag;
				            	// with deltaX 40 it does not, whether or not a block step
				            	// happened.
				            	String BlockInfo=v.getTag().toString();
						    	Intent intent = new Intent(mContext, MediaPlayerActivity.class);
						    	intent.putExtra("BlockInfo",BlockInfo);
							    mContext.startActivity(intent);
				            }
				            break;
			            }  
			            }
						return true;
				}
			});
		// Touches are handled by the listener above; this starts MediaPlayerActivity for a click
		// made without a touch, using the same tag as BlockInfo.
		imageViewPicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String BlockInfo=v.getTag().toString();
		    	Intent intent = new Intent(mContext, MediaPlayerActivity.class);
		    	intent.putExtra("BlockInfo",BlockInfo);
			    mContext.startActivity(intent);
			}
		});
	
	    // The layout added to the container is also the key handed to ViewPager, matched by
	    // isViewFromObject and removed by destroyItem.
	    return linear;
	}

	
	/**
	 * Rebuilds the dot row: clears DotsLinearLayout, then fills mImageViewDots, which the caller
	 * must already have sized to the block count, with one empty dot per block. Both fields must
	 * point at the current page before the call.
	 */
	public void initDots() {
		DotsLinearLayout.removeAllViews();
		for (int i = 0; i < mImageViewDots.length; i++) {
			ImageView dot = new ImageView(mContext);
			dot.setBackgroundResource(R.drawable.pagecontrol_emptyimg_andriod);// initial
																				// background
			dot.setLayoutParams(new ActionBar.LayoutParams(20, 20));
			mImageViewDots[i] = dot;
			DotsLinearLayout.addView(dot);
			// Read back after addView, which may replace the params with the layout's own type;
			// the cast holds because ActionBar.LayoutParams and LinearLayout.LayoutParams both
			// extend MarginLayoutParams. Left and top margins of 20px space the dots, and
			// setLayoutParams applies them.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
			params.setMargins(20, 20, 0, 0);
			dot.setLayoutParams(params);
		}
	}
	
}

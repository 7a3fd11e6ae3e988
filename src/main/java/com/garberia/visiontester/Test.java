/*
 * Runs one eye-chart session. An image of the current size is shown, and the user flings in one of
 * four directions, each matched to one of four drawables. The answer either moves the test to the
 * next size or starts a retest at the same size, and a result string is finally sent to Result.
 * State lives in these fields while the activity runs and is kept in the Config application
 * object: initAllMsg loads it in onCreate and setAllMes saves it after every image. onFling turns
 * a swipe into a drawable id, setImageSize grades it against NowDirection, and showImage draws the
 * next random image.
 */
package com.garberia.visiontester;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Test extends Activity implements GestureDetector.OnGestureListener{
	/**
	 * Gets every touch on llWellcome through DoEvent and calls back into this activity, where
	 * onFling is the only callback that does any work.
	 */
	private GestureDetector mGestureDetector;
	
//////////////////////////布局声明/////////////////////////////////////////////
	/**整个布局**/
	LinearLayout llWellcome;//整个布局
	LinearLayout llWellcome1;//整个布局1
	/**
	 * Shows the chart symbol as its background drawable, sized to ImageSize by ImageSize pixels in
	 * showImage.
	 */
	ImageView iv;//小图
	Button btnResult;//按钮
	
	/**文字**/
	TextView tvTitle1;//文字
	TextView tvTitle2;//文字
	
	/**手机分辨率**/
	int screenWidth;
	int screenHeight;
	
	int width = 480;
	int height = 800;
/////////////////////////全局变量/////////////////////////////////////////////	
	/**用于统计答对次数**/
	int strNum = 0;
	
	/**用于储存小数视力**/
	double decimalAcuity;
	
	/**用于储存显示在屏幕上的小数视力**/
	String strDecimalAcuity="0.05-";
	
	/**用于储存5分制视力**/
	double fiveAcuity;
	
	/**用于储存显示在屏幕上的5分制视力**/
	String strFiveAcuity="3.7-";
	
	/**储存当前图片指向**/
	int NowDirection = R.drawable.a1;
	
	/**用于储存用户上一次选择指向**/
	int userDirection;

	/**所有图片大小**/
	int[] AllImageSize = new int[15];
	
	/**所有图片大小**/
	double[] AllImageScale = {33,26,21,16.5,13,10.5,8.0,6.5,5.0,4.0,3.5,2.5,2.0,1.5,1.3};
	
	/**所有图片对应的小数视力**/
	double[] AllDecimalAcuit = {0.05,0.06,0.08,0.10,0.12,
			0.15,0.2,0.25,0.3,0.4,
			0.5,0.6,0.8,1.0,1.2,
			1.5,2.0};
	
	/**所有图片对应的5分制视力**/
	double[] AllFiveAcuity={3.7,3.8,3.9,4.0,4.1,
			4.2,4.3,4.4,4.5,4.6,
			4.7,4.8,4.9,5.0,5.1,
			5.2,5.3};

	/**用于标记当前视力检查图片**/
	int ImageSizeNum = 0;
	
	/**用于标记当前图片宽高**/
	int ImageSize = AllImageSize[0];
	
	/**判断级别：0为正常级别1为高精确度级别**/
	Integer levelNum = 0;
	
	/**判断上一次结果**/
	Integer loopResult = 0;
	
	/**停止循环次数**/
	int loopNum = 0;
	
	/**
	 * Application object shared with VisionTester; it holds the test state between activities, and
	 * showImage also reads the direction it last saved so the same image is not drawn twice in a
	 * row.
	 */
	Config config;
/////////////////////////监听器声明/////////////////////////////////////////////	
	View.OnClickListener onClickListener1;
	View.OnClickListener onClickListener2;
	View.OnTouchListener onTouchListener1;
//////////////////////////////////////////////////////////////////////////////	
	
    /**
     * 当活动第一次被创建的时候会回调这个方法.
     * 一般在这里做一些初始化的动作,比如UI组件实例化,事件监听器注册等
     */
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
  
         super.onCreate(savedInstanceState);  
         setContentView(R.layout.test); 

         llWellcome = (LinearLayout) this.findViewById(R.id.wellcome);
         llWellcome1 = (LinearLayout) this.findViewById(R.id.wellcome1);
         // The layout must be long-clickable. onDown returns false, so the gesture detector does
         // not claim ACTION_DOWN, and only a clickable view accepts it in its own onTouchEvent and
         // goes on receiving the move and up events that make a fling.
         llWellcome.setLongClickable(true);
         
         iv=(ImageView)this.findViewById(R.id.ive);    		 
         btnResult = (Button)this.findViewById(R.id.btnResult);		

         tvTitle1 = (TextView)this.findViewById(R.id.showMessage2);
         tvTitle2 = (TextView)this.findViewById(R.id.showMessage4);
         
         config = ((Config)getApplicationContext());
         
         //实例化监听器
         prepareListeners();

         //按钮注册监听器
         btnResult.setOnTouchListener(onTouchListener1);
 	     btnResult.setOnClickListener(onClickListener1);
 	     
 	     // These labels show level 0 only until showImage redraws them from the level restored out
 	     // of Config.
 	     tvTitle1.setText(String.valueOf(AllDecimalAcuit[0]));
 	     tvTitle2.setText(String.valueOf(AllFiveAcuity[0]));
 	     
 	     //实例化手势监听对象
         mGestureDetector = new GestureDetector(this);
         
         /**根据手机分辨率调整操作提示的显示位置**/
         WindowManager wm = getWindowManager();
         Display disp = wm.getDefaultDisplay();
         screenWidth = disp.getWidth();//手机屏幕宽
         screenHeight = disp.getHeight();//手机屏幕高
         
         // Places the hint toast by exact screen size. For example, 320x480 puts it 128 px from
         // the top, and any size not listed falls back to 227 px.
         if((screenWidth==240)&&(screenHeight==320)){	     
	         Toast toast = Toast.makeText(this, R.string.show_oper, Toast.LENGTH_LONG);
		     toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 87);
		     toast.show();
         }else if((screenWidth==320)&&(screenHeight==480)){
        	 Toast toast = Toast.makeText(this, R.string.show_oper, Toast.LENGTH_LONG);
        	 toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 128);
        	 toast.show();
         }else if((screenWidth==480)&&(screenHeight==854)){
        	 Toast toast = Toast.makeText(this, R.string.show_oper, Toast.LENGTH_LONG);
        	 toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 250);
        	 toast.show();
         }else{
        	 Toast toast = Toast.makeText(this, R.string.show_oper, Toast.LENGTH_LONG);
        	 toast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 227);
        	 toast.show();
         }
         
         // initAllMsg must run before showImage, because the field ImageSize starts as
         // AllImageSize[0] of a fresh zeroed array, that is 0, and the real sizes only arrive from
         // Config.
         initAllMsg();
         
         DoEvent();
         
         showImage();
    }  

	/**
	 * Copies the whole saved test state from Config into the fields, including the pixel sizes
	 * that VisionTester computed.
	 */
	public void initAllMsg(){
		strNum = ((Config)getApplicationContext()).getStrNum();
		decimalAcuity = ((Config)getApplicationContext()).getDecimalAcuity();
		strDecimalAcuity = ((Config)getApplicationContext()).getStrDecimalAcuity();
		fiveAcuity = ((Config)getApplicationContext()).getFiveAcuity();
		strFiveAcuity = ((Config)getApplicationContext()).getStrFiveAcuity();
		NowDirection = ((Config)getApplicationContext()).getNowDirection();
		ImageSizeNum = ((Config)getApplicationContext()).getImageSizeNum();
		ImageSize = ((Config)getApplicationContext()).getImageSize();
		levelNum = ((Config)getApplicationContext()).getLevelNum();
		loopResult = ((Config)getApplicationContext()).getLoopResult();
		loopNum = ((Config)getApplicationContext()).getLoopNum();
		AllImageSize = ((Config)getApplicationContext()).getAllImageSize();		
	}
    
	/**
	 * Saves every state field to Config except AllImageSize, which this activity only reads;
	 * Integer fields such as levelNum are unboxed on the way in.
	 */
	public void setAllMes(int NewStrNum,double NewDecimalAcuity,String NewStrDecimalAcuity,double NewFiveAcuity,
			String NewstrFiveAcuity,int  NewNowDirection,int NewUserDirection,int NewImageSizeNum,int NewImageSize,
			int NewLevelNum,int NewLoopResult,int NewLoopNum
			){
		((Config)getApplicationContext()).setStrNum(NewStrNum);
		((Config)getApplicationContext()).setDecimalAcuity(NewDecimalAcuity);
		((Config)getApplicationContext()).setStrDecimalAcuity(NewStrDecimalAcuity);
		((Config)getApplicationContext()).setFiveAcuity(NewFiveAcuity);
		((Config)getApplicationContext()).setStrFiveAcuity(NewstrFiveAcuity);
		((Config)getApplicationContext()).setNowDirection(NewNowDirection);
		((Config)getApplicationContext()).setUserDirection(NewUserDirection);
		((Config)getApplicationContext()).setImageSizeNum(NewImageSizeNum);
		((Config)getApplicationContext()).setImageSize(NewImageSize);
		((Config)getApplicationContext()).setLevelNum(NewLevelNum);
		((Config)getApplicationContext()).setLoopResult(NewLoopResult);
		((Config)getApplicationContext()).setLoopNum(NewLoopNum);
	}
    
    /*实例化监听器*/
    public void prepareListeners(){
    	//实例化监听器
    	onTouchListener1 = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps the pressed and normal backgrounds. Returning false leaves the event
				// unconsumed, so the button's own click handling still runs and fires
				// onClickListener1.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.clickbtnresult);
				}	
				if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.btnresult);
				}	
				return false;
			}
		};

    	// Ends the test early and builds the result from how far the user got.
    	onClickListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no miss at this size yet, the user has passed only the size before it. For
				// example, ImageSizeNum 3 gives "0.08+" and "3.9+", while at size 0 the result is
				// "0.05-".
				if(loopResult==0){
					if(ImageSizeNum==0){
						strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum])+"-";
						strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum])+"-";
					}else{
						strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum-1])+"+";
						strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum-1])+"+";
					}
				}else{
					// During a retest, three or more extra right answers count as a pass at this
					// size ("+"); fewer count as "-".
					if(strNum>=3){
						strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum])+"+";
						strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum])+"+";
					}else{
						strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum])+"-";
						strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum])+"-";
					}
				}
				ToResult(strDecimalAcuity,strFiveAcuity);
			}
		};
		
    	// Redraws the current image and labels without grading an answer.
    	onClickListener2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImage();
			}
		};
		
    }
    
    /*跳转到测试结果页面*/
    public void ToResult(String strDecimalAcuity2,String strFiveAcuity2){
    	
    	// Result reads the two strings under keys "a" (decimal acuity) and "b" (five-point
    	// acuity).
    	Bundle bundle = new Bundle();
		bundle.putString("a", strDecimalAcuity2);
		bundle.putString("b", strFiveAcuity2);
		Intent intent = new Intent(this,Result.class);
		intent.putExtras(bundle);
		this.startActivity(intent);
		// Finishing removes this screen, so going back from Result returns to the activity that
		// started the test.
		finish();
    }
    
    /*实现手势识别*/
    public void DoEvent(){
        // Sends every touch on the whole layout to the gesture detector, which turns it into
        // onFling calls.
        llWellcome.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event); 
			}
		});
    }
    
    public void showImage(){
    		// ImageSize is in pixels, taken from AllImageSize[ImageSizeNum] as VisionTester
    		// computed it for this screen.
    		iv.setLayoutParams(new LinearLayout.LayoutParams(ImageSize,ImageSize));
            // A nonzero NowDirection is an image that is already chosen, such as one restored from
            // Config, and is shown again; onFling clears it to 0 before each call so a new one is
            // drawn.
            if(NowDirection!=0){
            	iv.setBackgroundResource(NowDirection);
            }else{
            	// The value is 0..99. 0-24 gives a1, 25-49 gives a2, 51-74 gives a3, and the
            	// remaining values give a4. A draw equal to the direction last shown, which Config
            	// still holds, rolls again by recursion.
            	int randomNum =(int)(Math.random()*100);
            	
            	// The new image fades in (the animation set last is the one that runs), only after the
            	// first image, that is above level 0 or during a retest at level 0.
            	if(ImageSizeNum>0){
            		llWellcome1.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                	llWellcome1.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            	}else{
            		if(ImageSizeNum==0&&loopNum>0){
                		llWellcome1.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                    	llWellcome1.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            		}
            	}
            	
            	if(randomNum>=0 && randomNum<=24){
            		// The check uses Config's value rather than the field. onFling has already set
            		// the field to 0, while Config still holds the image shown before this answer.
            		if(config.getNowDirection()==R.drawable.a1){
            			showImage();
            		}else{
            			iv.setBackgroundResource(R.drawable.a1);
                		NowDirection = R.drawable.a1;
            		}
            		
            	}else if(randomNum>24 && randomNum<=49){
            		if(config.getNowDirection()==R.drawable.a2){
            			showImage();
            		}else{
            			iv.setBackgroundResource(R.drawable.a2);
                		NowDirection = R.drawable.a2;
            		}
            		
            	}else if(randomNum>50 && randomNum<=74){
            		if(config.getNowDirection()==R.drawable.a3){
            			showImage();
            		}else{
            			iv.setBackgroundResource(R.drawable.a3);
                		NowDirection = R.drawable.a3;
            		}
            		
                }else{
                	if(config.getNowDirection()==R.drawable.a4){
                		showImage();
            		}else{
            			iv.setBackgroundResource(R.drawable.a4);
                		NowDirection = R.drawable.a4;
            		}
                	
                }
            }
            
            // Labels follow ImageSizeNum. It stops at AllImageSize.length - 1 = 14, so the highest
            // label reached is 1.5 / 5.2.
            tvTitle1.setText(String.valueOf(AllDecimalAcuit[ImageSizeNum]));
	 	    tvTitle2.setText(String.valueOf(AllFiveAcuity[ImageSizeNum]));
	 	    
    	    // Saves the new image and the graded state right away, so Config always holds what is
    	    // on screen.
    	    setAllMes(strNum,decimalAcuity,strDecimalAcuity,fiveAcuity,strFiveAcuity,
        			NowDirection,userDirection,ImageSizeNum,
        			ImageSize,levelNum,loopResult,loopNum);
    }

    /**
     * Marks a pass at the given size, e.g. setAddDecimalAcuity(5) gives "0.15+" and "4.2+".
     */
    public void setAddDecimalAcuity(int imagesizenum){
    	strDecimalAcuity = String.valueOf(AllDecimalAcuit[imagesizenum])+"+";
    	strFiveAcuity = String.valueOf(AllFiveAcuity[imagesizenum])+"+";
    }
    
    /**
     * Same as setAddDecimalAcuity but with a "-" suffix, e.g. index 0 gives "0.05-" and "3.7-".
     */
    public void setMinDecimalAcuity(int imagesizenum){
    	strDecimalAcuity = String.valueOf(AllDecimalAcuit[imagesizenum])+"-";
    	strFiveAcuity = String.valueOf(AllFiveAcuity[imagesizenum])+"-";
    }
    
    
    /*设置文字大小*/
    public void setImageSize(){
    	//loopResult==0表示第一次循环
    	if(loopResult==0){
    		//第一次循环时正确
    		if(NowDirection == userDirection){
    			// A right answer on the first try advances one size, for as long as a smaller size
    			// remains at index 14 or below.
    			if((ImageSizeNum!=AllImageSize.length-1)){
	    			ImageSizeNum++;
	    			ImageSize = AllImageSize[ImageSizeNum];
	    			// Leaving a size clears the retest counters, so the next size starts fresh on
	    			// its first try.
	    			loopNum = 0;
	    			loopResult=0;
	    			tvTitle1.setText(String.valueOf(AllDecimalAcuit[ImageSizeNum]));
	    	 	    tvTitle2.setText(String.valueOf(AllFiveAcuity[ImageSizeNum]));
	    	 	    setMinDecimalAcuity(ImageSizeNum);
    			}else{
    				// A right answer at the last size ends the test with that level and no suffix,
    				// e.g. "1.5" and "5.2".
    				strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum]);
    				strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum]);
    				ToResult(strDecimalAcuity,strFiveAcuity);
    			}
    		}else{
    			// The first miss at a size starts the retest: loopResult becomes 1 and loopNum 1.
    			// Answers 2 to 4 raise loopNum to 4, and the fifth answer at this size settles the
    			// result.
    			if(loopNum<4){
	    			loopResult=1;
	    			loopNum++;
    			}
    		}
    		//第一次循环不正确
    	}else{
    		if(NowDirection == userDirection){
    			// This is the fifth answer, and it is right. strNum counts right answers among
    			// answers 2 to 4 only, so strNum >= 2 means at least 3 of the 4 retest answers
    			// were right.
    			if(loopNum>=4){
    				if(strNum>=2){//答案是加，查两次
    					setAddDecimalAcuity(ImageSizeNum);
	    				ToResult(strDecimalAcuity,strFiveAcuity);
    				}else{
    					setMinDecimalAcuity(ImageSizeNum);
	    				ToResult(strDecimalAcuity,strFiveAcuity);
    				}
    			}else{
    				if(loopNum<4){
    					// Answers 2 to 4 add to strNum when right, and the pending result string
    					// is updated as each one comes in.
    					strNum++;
    					loopResult = 1;
    					loopNum++;
    					if(strNum>=3){//答案是加，查三次
    						setAddDecimalAcuity(ImageSizeNum);
    					}else{
    						setMinDecimalAcuity(ImageSizeNum);
    					}
    				}
    			}
    		}else{
    			// This is the fifth answer, and it is wrong. strNum >= 3 again means 3 of 4 right,
    			// 1 or 2 gives "-" at this size, and 0 drops to the size before it.
    			if(loopNum>=4){
    				if(strNum>=3){
    					setAddDecimalAcuity(ImageSizeNum);
    					ToResult(strDecimalAcuity,strFiveAcuity);
    				}else if((strNum>0)&&(strNum<3)){
    					setMinDecimalAcuity(ImageSizeNum);
    					ToResult(strDecimalAcuity,strFiveAcuity);
    				}else if(ImageSizeNum==0){
    					strDecimalAcuity = String.valueOf(AllDecimalAcuit[ImageSizeNum]);
	    	 			strFiveAcuity = String.valueOf(AllFiveAcuity[ImageSizeNum]);
	    				ToResult(strDecimalAcuity,strFiveAcuity);
    				}else{
    					// With no retest right, the user is credited with passing the previous
    					// size, e.g. ImageSizeNum 4 gives "0.10+".
    					setAddDecimalAcuity(ImageSizeNum-1);
    					ToResult(strDecimalAcuity,strFiveAcuity);
    				}
    			}else{
    				if(loopNum<4){
    					loopResult=1;
    					loopNum++;
    					// A wrong answer here leaves strNum as it is; only the pending string is
    					// refreshed.
    					if(strNum>=2){
    						setAddDecimalAcuity(ImageSizeNum);//左右分别查两次，答案是加查两次
    					}else{
    						setMinDecimalAcuity(ImageSizeNum);
    					}
    				}
    			}
    		}
    	}
    }
    
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here is why llWellcome has to be long-clickable to keep receiving the
		// rest of the gesture.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// A swipe counts only if it moves more than 100 px along its axis, its speed on that axis
		// is above 70, and it is faster than on the other axis. Diagonal or slow moves are
		// ignored.
		float mathX = Math.abs(velocityX);
		float mathY = Math.abs(velocityY);
		
		if(e1.getX() - e2.getX() > 100 && mathX > 70&&mathX > mathY)
        {  
			// A right-to-left fling stands for a3, left-to-right for a4, upward for a1 and
			// downward for a2.
			userDirection = R.drawable.a3;
			setImageSize();
			// Clearing NowDirection after grading makes showImage pick a new random image rather
			// than redraw the old one.
			NowDirection = 0;
			if(ImageSizeNum<AllImageSize.length){
               showImage();
			}
          }
		 else if(e2.getX() - e1.getX() > 100 && mathX > 70&&mathX > mathY)
	        {   
			 userDirection = R.drawable.a4;
			 setImageSize();
			 NowDirection = 0;
			 if(ImageSizeNum<AllImageSize.length){
                showImage();
			 }
	        }
		 else if(e1.getY() - e2.getY() > 100 && mathY > 70&&mathY > mathX)
	        {   
			 userDirection = R.drawable.a1;
			 setImageSize();
			 NowDirection = 0;
			 if(ImageSizeNum<AllImageSize.length){
                showImage();
			 }
	        }
		 else if(e2.getY() - e1.getY() > 100 && mathY > 70&&mathY > mathX)
	        {   
			 userDirection = R.drawable.a2;
			 setImageSize();
		 	 NowDirection = 0;
			 if(ImageSizeNum<AllImageSize.length){
                showImage();	
			 }
	        }
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}

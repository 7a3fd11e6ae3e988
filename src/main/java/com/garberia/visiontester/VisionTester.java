/*
 * Start screen. Its two image buttons open the test and the Info screen, and each swaps its
 * background while pressed. On creation it measures the display in pixels and, assuming a 3.2-inch
 * diagonal (3.5 when the width is 480), turns each chart scale into a pixel size. Pressing start
 * writes a fresh test state, including those sizes, into the Config application object, which Test
 * then reads.
 */
package com.garberia.visiontester;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.admogo.AdMogoTargeting;

public class VisionTester extends Activity {
	 /*初始化屏幕显示位置*/
	int where_x=0;
    int where_y=100;
    
    //默认屏幕对角线尺寸（英寸）
    double diagonal =3.2;
	LinearLayout wellcomeLayout;
		
	ImageButton btnBegin;
	ImageButton btnAbout;
	
	int width;
	int height;
	
	Config config;
	
	/**
	 * Pixel sizes, one per AllImageScale entry, filled by CalImageSize and handed to Test through
	 * Config.
	 */
	int[] AllImageSize = new int[15];
	
	/**所有图片大小**/
	double[] AllImageScale = {33,26,21,16.5,13,10.5,8.0,6.5,5.0,4.0,3.5,2.5,2.0,1.5,1.3};
	
	
/////////////////////////////////////////////监听器///////////////////////////////////////////////
	View.OnClickListener onClickListener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				// Resets the test to size 0 with no image chosen (direction 0), no retest, and the
				// lowest result strings, so each start begins a new session.
				setAllMes(0,"0.05-","3.7-",0,0,AllImageSize[0],0,0,0,AllImageSize);
				Intent intent = new Intent(VisionTester.this,Test.class);
				startActivity(intent);
		}
	};

	View.OnClickListener onClickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				Intent intent = new Intent(VisionTester.this,Info.class);
				startActivity(intent);
		}
	};
	
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setBackgroundResource(R.drawable.clickbtnresult);
			}	
			if(event.getAction() == MotionEvent.ACTION_UP){
				v.setBackgroundResource(R.drawable.btnresult);
			}	
			return false;
		}
	};

	View.OnTouchListener onTouchListener1 = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setBackgroundResource(R.drawable.clickabout);
			}	
			if(event.getAction() == MotionEvent.ACTION_UP){
				v.setBackgroundResource(R.drawable.about);
			}	
			return false;
		}
	};
/////////////////////////////////////////////监听器///////////////////////////////////////////////
	
    /**
     * 当活动第一次被创建的时候会回调这个方法.
     * 一般在这里做一些初始化的动作,比如UI组件实例化,事件监听器注册等
     */
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
         super.onCreate(savedInstanceState);  
         setContentView(R.layout.main); 
         
     	// Turns off the ad library's test mode.
     	AdMogoTargeting.setTestMode(false);
        
         config = ((Config)getApplicationContext());
        
         btnBegin = (ImageButton)this.findViewById(R.id.btnBegin);
         btnAbout = (ImageButton)this.findViewById(R.id.btnAbout);
         btnBegin.setOnClickListener(onClickListener1);
         btnBegin.setOnTouchListener(onTouchListener);
         btnAbout.setOnTouchListener(onTouchListener1);
         btnAbout.setOnClickListener(onClickListener2);
        
         /**布局自适应各分辨率**/
         /**1.首先获取手机的分辨率**/
         DisplayMetrics dm = new DisplayMetrics();  
         // Raw pixel sizes of the default display, which feed the diagonal in CalImageSize.
         getWindowManager().getDefaultDisplay().getMetrics(dm);  

         width = dm.widthPixels; 
         height = dm.heightPixels; 
         
         /**2.根据屏幕宽度确定对角线英寸数**/ 
         if(width==480){
        	 // Only a 480 px width changes the assumed diagonal; every other screen keeps 3.2
        	 // inches.
        	 diagonal = 3.5;
         }
         
         /**3.得到比例尺进而获得小图片的宽高**/
         CalImageSize();
	}
	
	/**
	 * Converts each chart size to pixels as scale * 0.035 cm * (diagonal pixels / diagonal cm).
	 * For 480x800 at 3.5 inches: sqrt(480² + 800²) ≈ 932.95 px over 8.89 cm ≈ 104.94 px/cm, so 33
	 * becomes round(1.155 * 104.94) = 121 px and 1.3 becomes round(0.0455 * 104.94) = 5 px.
	 */
	public void CalImageSize(){
		//算出手机对角线的长度
		 double diagonal_px = Math.sqrt((width*width)+(height*height));
		 //算出手机对角线的厘米长度
		 double diagonal_cm = diagonal*2.54;
		 //得到手机对角线像素点和手机实际长度的比列尺
		 double diagonal_pxTocm = diagonal_px/diagonal_cm;
		 //1.获取视力检测标志的大小，得到比例尺
		 double scaleToCM = 0.035;

		 //2.根据比例尺求出图片在 height高、宽手机的屏幕上的大小，即此手机对应的图片大小
		 for(int m = 0; m <AllImageScale.length; m++){
			 //使用四舍五入得到图片大小
			 AllImageSize[m] =(int) Math.round(AllImageScale[m]*scaleToCM*diagonal_pxTocm);
		 }
	}
	
    /**
     * Writes the start-of-test state into Config, including the freshly computed AllImageSize that
     * Test loads in initAllMsg.
     */
    public void setAllMes(int NewStrNum,String NewStrDecimalAcuity,String NewstrFiveAcuity,
			int  NewNowDirection,int NewImageSizeNum,int NewImageSize,
			int NewLevelNum,int NewLoopResult,int NewLoopNum,int[] NewAllImageSize
			){
		((Config)getApplicationContext()).setStrNum(NewStrNum);
		((Config)getApplicationContext()).setStrDecimalAcuity(NewStrDecimalAcuity);
		((Config)getApplicationContext()).setStrFiveAcuity(NewstrFiveAcuity);
		((Config)getApplicationContext()).setNowDirection(NewNowDirection);
		((Config)getApplicationContext()).setImageSizeNum(NewImageSizeNum);
		((Config)getApplicationContext()).setImageSize(NewImageSize);
		((Config)getApplicationContext()).setLevelNum(NewLevelNum);
		((Config)getApplicationContext()).setLoopResult(NewLoopResult);
		((Config)getApplicationContext()).setLoopNum(NewLoopNum);
		((Config)getApplicationContext()).setAllImageSize(NewAllImageSize);
	}
}

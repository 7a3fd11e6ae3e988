/*
 * Shows the two result strings passed in the starting intent and lets the user restart the test.
 * The restart button first resets the shared Config state through setAllMes, then opens Test and
 * closes this screen.
 */
package com.garberia.visiontester;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Result extends Activity {

    TextView tva;

    TextView tvb;

    Button btnAgain;

    Config config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        // The cast works only because Config is the application class, so every activity gets this
        // single shared instance.
        config = (Config) getApplicationContext();
        // The starting intent must carry extras with keys "a" and "b", or bundle is null.
        Bundle bundle = this.getIntent( ).getExtras( );

        String a = bundle.getString("a");
        // 记录屏幕数值型显示
        String b = bundle.getString("b");
        // 记录五分法分数显示

        tva = (TextView) findViewById(R.id.tvresulta);
        tvb = (TextView) findViewById(R.id.tvresultb);
        btnAgain = (Button) findViewById(R.id.btnagain);
        btnAgain.setOnTouchListener(onTouchListener);
        btnAgain.setOnClickListener(onClickListener1);

        tva.setText(a);
        tvb.setText(b);
    }

    View.OnClickListener onClickListener1 = new View.OnClickListener( ) {

        @Override
        public void onClick(View v) {
            // Restores the starting values: the same strings Config starts with, index and
            // counters at 0, and a size copied from the current first slot of AllImageSize.
            // userDirection and the numeric acuity fields keep their old values.
            setAllMes(0, "0.05-", "3.7-", 0, 0, config.AllImageSize[0], 0, 0,
                    0);
            Intent intent = new Intent(Result.this, Test.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back in Test does not
            // return to the old result.
            Result.this.finish( );
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener( ) {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction( ) == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.clickbtnresult);

            }
            if (event.getAction( ) == MotionEvent.ACTION_UP) {

                v.setBackgroundResource(R.drawable.btnresult);
            }
            // Returning false leaves the event unconsumed, so the button still gets its click and
            // the click listener runs.
            return false;
        }
    };

    public void setAllMes(int NewStrNum, String NewStrDecimalAcuity,
            String NewstrFiveAcuity, int NewNowDirection, int NewImageSizeNum,
            int NewImageSize, int NewLevelNum, int NewLoopResult, int NewLoopNum) {
        // Passes each argument straight to the matching Config setter, in parameter order, with no
        // range checks.
        config.setStrNum(NewStrNum);
        config.setStrDecimalAcuity(NewStrDecimalAcuity);
        config.setStrFiveAcuity(NewstrFiveAcuity);
        config.setNowDirection(NewNowDirection);
        config.setImageSizeNum(NewImageSizeNum);
        config.setImageSize(NewImageSize);
        config.setLevelNum(NewLevelNum);
        config.setLoopResult(NewLoopResult);
        config.setLoopNum(NewLoopNum);

    }

}

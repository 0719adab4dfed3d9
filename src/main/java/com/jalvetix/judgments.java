package com.jalvetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen view showing the "rainfall" extra as centred white text; a positive "handed" delay
 * in ms makes it close itself with RESULT_OK.
 */
public class judgments extends Activity
{
    SharedPreferences wealthy;
    Bundle apprentice;
    String rice,congo;
    long ticker;
    CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        apprentice=getIntent().getExtras();
        // Without extras nothing is shown and no timer starts, so the screen stays until closed.
        if(apprentice==null)
        {
            ticker=0;
            congo = "";
        }
        else
        {
            ticker=apprentice.getLong("handed");
            congo=apprentice.getString("rainfall");
        }
        wealthy=getSharedPreferences("hacks", Context.MODE_PRIVATE);
        rice=wealthy.getString("healing","");
        SharedPreferences.Editor gears;
        gears = wealthy.edit();
        // Copies the "israelis" value into "bright"; revenues.onResume treats that exact value as
        // a reason to keep its screen.
        gears.putString("bright", wealthy.getString("israelis", ""));
        gears.apply();

        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout passage=new RelativeLayout(this);
        TextView taking=new TextView(this);
        RelativeLayout.LayoutParams keen = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passage.setLayoutParams(keen);
        taking.setText(congo);
        taking.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        taking.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams pyrotechnics = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pyrotechnics.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        passage.addView(taking, pyrotechnics);
        setContentView(passage);
        if(ticker>0)
        {
            // single-shot timer: returns an OK result once the delay has elapsed
            timer=new CountDownTimer(ticker, ticker)
            {
                public void onTick(long millisUntilFinished)
                {
                }
                public void onFinish()
                {
                    Intent baxter = new Intent();
                    // The extra's key is the stored "healing" string and its value is empty, so a
                    // receiver can only test for the key.
                    baxter.putExtra(rice, "");
                    setResult(RESULT_OK, baxter);
                    finish();
                }

            }.start();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(timer!=null)
            timer.cancel();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}

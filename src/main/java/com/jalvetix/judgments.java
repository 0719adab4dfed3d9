/*
 * Full-screen activity that shows the "rainfall" extra as centred white text. When the "handed"
 * extra is a positive delay in milliseconds, it finishes with RESULT_OK after that delay. The
 * result carries one extra whose key is the "healing" preference. On creation it copies the
 * "israelis" preference into "bright", the value revenues.onResume accepts for staying open.
 */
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

public class judgments extends Activity
{
    SharedPreferences prefs;
    Bundle extras;
    String resultKey,text;
    long delay;
    CountDownTimer timer;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        extras=getIntent().getExtras();
        // Without extras there is no delay, so no timer starts and the text is empty.
        if(extras==null)
        {
            delay=0;
            text = "";
        }
        else
        {
            // getLong returns 0 when "handed" is missing, which also skips the timer.
            delay=extras.getLong("handed");
            text=extras.getString("rainfall");
        }
        prefs=getSharedPreferences("hacks", Context.MODE_PRIVATE);
        resultKey=prefs.getString("healing","");
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        editor.putString("bright", prefs.getString("israelis", ""));
        editor.apply();

        // requestWindowFeature has to run before setContentView, which comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout=new RelativeLayout(this);
        TextView textView=new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, textParams);
        setContentView(layout);
        // With no positive delay nothing closes the screen from here; it stays until the user or
        // the system ends it.
        if(delay>0)
        {
            // single-shot timer: returns an OK result once the delay has elapsed
            timer=new CountDownTimer(delay, delay)
            {
                public void onTick(long millisUntilFinished)
                {
                }
                public void onFinish()
                {
                    Intent result = new Intent();
                    // The extra's value is always empty; its key is the "healing" preference read
                    // in onCreate.
                    result.putExtra(resultKey, "");
                    setResult(RESULT_OK, result);
                    finish();
                }

            }.start();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // timer stays null when no delay was given; cancelling stops onFinish from calling
        // setResult and finish on a destroyed activity.
        if(timer!=null)
            timer.cancel();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}

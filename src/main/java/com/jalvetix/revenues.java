package com.jalvetix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen with two labelled buttons and a close button; every label comes from the "hacks"
 * preferences, and "bright" is reset to the "assessing" value on create, resume and destroy.
 */
public class revenues extends Activity
{
    private InterstitialAd thou;
    long persistent;
    SharedPreferences wealthy;
    SharedPreferences.Editor gears;
    String loft,coverage,fracture,kanhaiya,delays;
    devadas k;
    String coll,actor;
    String chooses,champions;
    String odor,fischer;
    int weigh;
    long stable,efforts,untitled;
    long baja,project,suggested,swamp;
    Button aggressive,parijat;
    String strange,tions;
    String witty;
    String allocate,revolving,darling,seamless,scotland,patriotic,political,kuwait,photosmart,imposing;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Counts resumes of this instance; onResume does its work only from the second one on.
        persistent=0;
        k=new devadas();
        wealthy=getSharedPreferences("hacks",Context.MODE_PRIVATE);
        loft=wealthy.getString("assessing","");
        photosmart=wealthy.getString("filler","");
        delays=wealthy.getString("malhar","");
        kuwait=wealthy.getString("israelis","");
        actor=wealthy.getString("anyways","");
        kanhaiya=wealthy.getString("underlined","");
        scotland=wealthy.getString("potatoes","");
        strange=wealthy.getString("conclude","");
        tions=wealthy.getString("vantage","");
        chooses=wealthy.getString("nero","");
        champions="";
        odor=wealthy.getString("colonies","");
        revolving=wealthy.getString("primitive","");
        darling=wealthy.getString("counsel","");
        seamless=wealthy.getString("parsing","");
        patriotic=wealthy.getString("olympia","");
        fischer=wealthy.getString("chaired","");
        witty=wealthy.getString("shaktidhar","");
        coverage=wealthy.getString("shivlal","");
        fracture=wealthy.getString("sahdev","");
        political=wealthy.getString("hritish","");
        coll=wealthy.getString("cons","");
        allocate=wealthy.getString("burnt","");
        imposing=wealthy.getString("sudden","");
        // "urgent", or "burnt" when absent, must hold a decimal int, or onCreate throws; the value
        // is later used as Intent flags.
        weigh=Integer.parseInt(wealthy.getString("urgent",allocate));
        gears=wealthy.edit();
        gears.putString("bright",loft);
        gears.apply();

        Gson brig1=new Gson();
        String bright=wealthy.getString("alkaline","");
        // This local shadows the field k; the everything31 and everything32 checks below read this
        // parsed copy.
        devadas k=brig1.fromJson(bright,devadas.class);
        SharedPreferences default_hidden=wealthy;

        // Read once here; untitled mirrors "notion" and stable mirrors "ekanga".
        efforts=default_hidden.getLong("inorganic",0);
        baja=default_hidden.getLong("coward",0);
        project=default_hidden.getLong("immune",0);
        suggested=default_hidden.getLong("exchanged",0);
        swamp=default_hidden.getLong("plated",0);
        stable=default_hidden.getLong("ekanga",0);
        untitled=default_hidden.getLong("notion",0);
        setContentView(R.layout.negro);
        aggressive=findViewById(R.id.anbumadi);
        aggressive.setText(wealthy.getString("jihan",""));
        parijat=findViewById(R.id.unhappy);
        parijat.setText(wealthy.getString("screenshot",""));
        aggressive.setOnClickListener(new raghuram(this));
        parijat.setOnClickListener(new umbrella(this));
        Button aida=findViewById(R.id.view);
        RatingBar rice=findViewById(R.id.thou);
        rice.setVisibility(View.GONE);
        aida.setOnClickListener(new fulton(this));
        // inquire needs a non-null string; a missing everything31 becomes blank and parses to all
        // zeros.
        if(k.everything31==null)
            k.everything31="";
        spirit.init(this);
        inquire moon=new inquire(k.everything31);
        boolean chanceTaken = false;
        // All four must hold: both spirit counts under the configured limits, "ekanga" below 1,
        // and "adapt" set.
        if (spirit.shownCount(this,photosmart)<moon.maxShown&&spirit.clickedCount(this,photosmart)<moon.maxClicked&&wealthy.getLong("ekanga",0)<1&&wealthy.getBoolean("adapt",false))
        {
            if(spirit.takeChance(this,photosmart,moon.offset,moon.interval,moon.maxRound))
                chanceTaken=true;
        }
        // The "inakanta" text wins once scotland's count is non-zero, the gate above passed,
        // "ekanga" is at least 1, or the single-button layout has been shown five times.
        if((spirit.shownCount(this,scotland)!=0||chanceTaken||stable>=1||untitled>=5))
        {
            ((TextView)findViewById(R.id.rinse)).setText(wealthy.getString("inakanta",""));
        }
        else
        {
            ((TextView)findViewById(R.id.rinse)).setText(wealthy.getString("govt",""));
            rice.setVisibility(View.VISIBLE);

            Gson brig=new Gson();
            String hawk12=wealthy.getString("alkaline","");
            devadas k22=brig.fromJson(hawk12,devadas.class);
            if(k22.everything32==null)
                k22.everything32="";
            inquire mystuff=new inquire(k22.everything32);
            // Single button when (adapt is off or scotland's count is 0) and efforts+baja exceeds
            // factory and lineage equals "sudden", or when project+suggested exceeds 15 with
            // efforts+baja above 1, e.g. 10+6 and 1+1.
            if(((!wealthy.getBoolean("adapt",false)||spirit.shownCount(this,scotland)==0)
                    &&efforts+baja>k22.factory&&k22.lineage.equals(imposing))
                    ||(project+suggested>15&&efforts+baja>1))
            {
                // leave a single centred button
                parijat.setVisibility(View.GONE);
                RelativeLayout.LayoutParams units=(RelativeLayout.LayoutParams)aggressive.getLayoutParams();
                // Value 0 removes the right alignment and TRUE centres the button, so the
                // remaining one sits in the middle.
                units.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                units.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                aggressive.setLayoutParams(units);
                gears=wealthy.edit();
                // Each single-button display adds one to "notion"; from five on, the branch above
                // chooses the "inakanta" text instead.
                gears.putLong("notion",wealthy.getLong("notion",0)+1);
                gears.apply();
                wealthy=getSharedPreferences("hacks",Context.MODE_PRIVATE);
                untitled=untitled+1;
            }
        }
        ((TextView)findViewById(R.id.myth)).setText(wealthy.getString("pratik",""));
        ((TextView)findViewById(R.id.diffs)).setText(wealthy.getString("pitcairn",""));
        // True only if takeChance accepted inside the first gate.
        if(chanceTaken)
        {
            spirit.setKeyword(moon.keyword);
            spirit.readyNew(moon.adUnitId,revenues.this, moon.delay,photosmart);
        }
        if(k.everything32==null)
            k.everything32="";
        // Second gate: same test, but on everything32 and the delays value.
        moon=new inquire(k.everything32);
        if (spirit.shownCount(this,delays)<moon.maxShown&&spirit.clickedCount(this,delays)<moon.maxClicked&&wealthy.getLong("ekanga",0)<1&&wealthy.getBoolean("adapt",false))
        {
            spirit.setKeyword(moon.keyword);
            spirit.loadWaiting(moon.adUnitId,revenues.this, delays);
        }
    }
    /**
     * Opens coverage+poof in an activity of package chooses; if none resolves, opens fracture+poof
     * with any handler, which throws ActivityNotFoundException when nothing handles it.
     */
    public void miracle(Context a,String poof)
    {
        boolean found = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(coverage+poof));
        final PackageManager packageManager = a.getPackageManager();
        final List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
        // prefer the configured handler package, otherwise fall back to the generic link
        for (ResolveInfo info : resInfos)
        {
            if (!info.activityInfo.applicationInfo.packageName.equals(chooses)) continue;

            final ActivityInfo activity = info.activityInfo;
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);
            a.startActivity(intent);
            found = true;
            break;
        }
        if (!found)
        {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fracture+poof)));
        }
    }
    @Override
    protected void onDestroy()
    {
        gears=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
        gears.putString("bright",loft);
        gears.apply();
        super.onDestroy();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The body runs only from the second resume, after returning from another screen.
        persistent=persistent+1;
        long value=persistent;
        boolean start=true;
        boolean st=false;
        if(value>1)
        {

        if(start)
        {
            // Keep the screen when "bright" equals the "israelis" or "assessing" value; when it
            // equals "anyways", keep it only if spirit.shownKey equals photosmart. Otherwise
            // finish.
            if(!getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(kuwait))
            {
                if (getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(actor))
                {
                    if(!spirit.shownKey.equals(photosmart))
                    {
                        spirit.shownKey.equals(delays);
                        st=false;
                    }
                    else st=true;
                }
                else
                {
                    if (!getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(loft))
                        st=false;
                    else st=true;
                }
            }
            else st=true;
            start=st;
        }

        if(start)
        {
            Gson brig1=new Gson();
            String bright=wealthy.getString("alkaline","");
            devadas k20=brig1.fromJson(bright,devadas.class);
            if(k20.everything32==null)
                k20.everything32="";
            inquire mystuff=new inquire(k20.everything32);
            if (spirit.shownCount(this,delays)<mystuff.maxShown&&spirit.clickedCount(this,delays)<mystuff.maxClicked&&wealthy.getLong("ekanga",0)<1&&wealthy.getBoolean("adapt",false))
            {

                // When isWaitingLoaded is true, the calls run after dropWaiting and only while
                // spirit.waitingKey differs from delays; otherwise they run directly.
                if (spirit.isWaitingLoaded(this))
                {
                    if(!spirit.waitingKey.equals(delays))
                    {
                        spirit.dropWaiting(this);
                        spirit.setKeyword(mystuff.keyword);
                        spirit.loadWaiting(mystuff.adUnitId, revenues.this, delays);
                    }
                }
                else
                {
                    spirit.setKeyword(mystuff.keyword);
                    spirit.loadWaiting(mystuff.adUnitId, revenues.this, delays);
                }
            }
        }
        // "bright" is reset to "assessing" on both paths, so the next check starts from that
        // value.
        if(!start)
        {
            gears=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
            gears.putString("bright",loft);
            gears.apply();
            finish();
        }
        else
        {
            gears=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
            gears.putString("bright",loft);
            gears.apply();
        }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result goes to spirit.onActivityResult; super is not called.
        spirit.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * These fields initialise when the listener is built in onCreate, so the JSON is read once,
     * not per click.
     */
    class raghuram implements View.OnClickListener
    {
        Gson brig = new Gson();
        String bright = wealthy.getString("alkaline", "");
        devadas k22 = brig.fromJson(bright, devadas.class);
        final revenues roth;
        raghuram(revenues o)
        {
            roth = o;
        }

        @Override
        public void onClick(View view)
        {
            // Same test as the text choice in onCreate minus the gate flag; while false, a click
            // calls miracle for this package and counts one "ekanga".
            if (!(spirit.shownCount(roth,scotland)!=0||
                    roth.stable>=1||roth.untitled>=5))
            {
                try
                {
                    miracle(roth,roth.getPackageName());
                    gears = roth.wealthy.edit();
                    // At 1 or more, every gate needing "ekanga" below 1 stays closed.
                    gears.putLong("ekanga", 1 + roth.wealthy.getLong("ekanga", 0));
                    gears.apply();
                    wealthy = getSharedPreferences("hacks", Context.MODE_PRIVATE);
                    roth.stable = roth.stable + 1;
                }
                catch (ActivityNotFoundException anfe)
                {
                    roth.finish();
                }
            }
            else
            {
                // && binds tighter than ||: (even efforts+baja and historical equals "conclude")
                // or historical equals "vantage"; with efforts 2 and baja 1 only the "vantage"
                // match counts.
                if (((roth.efforts + roth.baja) % 2 == 0 &&k22.historical.toLowerCase().equals(strange)||k22.historical.toLowerCase().equals(tions)))
                {
                    Intent bookie = new Intent(Intent.ACTION_VIEW, Uri.parse(political + roth.wealthy.getString("applicant", "")));
                    // weigh is the int parsed from "urgent" or "burnt".
                    bookie.addFlags(weigh);
                    try
                    {
                        // Set before leaving, so onResume compares "bright" against the
                        // "underlined" value on return.
                        getSharedPreferences("hacks", Context.MODE_PRIVATE).edit().putString("bright",kanhaiya).apply();
                        roth.startActivity(bookie);
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        roth.finish();
                    }
                }
                else
                    roth.startActivity(new Intent(roth, framework.class));
            }
        }
    }
    /**
     * Finishes the screen unless the everything32 gate passes, takeChance accepts and
     * isWaitingLoaded is true; then readyWaiting runs and the screen stays.
     */
    class umbrella implements View.OnClickListener
    {
        final revenues hand;
        umbrella(revenues o)
        {
            hand=o;
        }
        @Override
        public void onClick(View v)
        {
            Gson brig = new Gson();
            String bright = wealthy.getString("alkaline", "");
            devadas k22 = brig.fromJson(bright, devadas.class);
            if (k22.everything32 == null)
                k22.everything32 = "";
            inquire moon = new inquire(k22.everything32);
            if (spirit.shownCount(hand, delays) < moon.maxShown && spirit.clickedCount(hand, delays) < moon.maxClicked && wealthy.getLong("ekanga", 0) < 1 && wealthy.getBoolean("adapt", false))
            {
                if (!spirit.takeChance(hand, delays, moon.offset, moon.interval, moon.maxRound))
                    hand.finish();
                else if (spirit.isWaitingLoaded(hand))
                {
                    spirit.readyWaiting(hand, moon.delay, delays);
                }
                else
                    hand.finish();
            }
            else
                hand.finish();
        }
    }
    class fulton implements View.OnClickListener
    {
        final revenues hand;
        fulton(revenues o)
        {
            hand=o;
        }
        @Override
        public void onClick(View v)
        {
            hand.finish();
        }
    }
}

/*
 * Screen with a rating bar and two buttons whose texts, links and counters come from the "hacks"
 * preferences; on each visit it decides which prompt and layout to show and whether to prepare ads
 * through spirit. The "alkaline" JSON is parsed with Gson into devadas, and its everything31 and
 * everything32 strings become inquire rules capping shown and clicked counts for the
 * thanksPlacement and secondPlacement keys. The "bright" preference works as a marker: onCreate,
 * onDestroy and onResume reset it to assessingValue, and the rate button sets underlinedValue
 * before leaving for a link. From the second onResume on, the screen finishes when "bright" holds
 * a value not accepted there. The inner click listeners reach the activity's fields and counters
 * through owner.
 */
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

public class revenues extends Activity
{
    private InterstitialAd thou;
    /**
     * Counts onResume calls since onCreate; everything in onResume beyond the count is skipped on
     * the first call.
     */
    long resumeCount;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * These strings are copies of "hacks" preferences taken once in onCreate, so later changes
     * made elsewhere are not seen until the activity is created again.
     */
    String assessingValue,storeLink,webLink,underlinedValue,secondPlacement;
    devadas config;
    String consValue,anyWaysValue;
    String storePackage,champions;
    String coloniesValue,fileExtension;
    /**
     * Intent flags added to the link opened by raghuram, parsed in onCreate from "urgent" with the
     * "burnt" string as fallback.
     */
    int linkFlags;
    /**
     * rateCount and singleButtonCount are bumped alongside their preferences so that a later click
     * in the same visit sees the new value without rereading.
     */
    long rateCount,setCount,singleButtonCount;
    long saveCount,totalSetCount,totalSaveCount,launchCount;
    Button rateButton,secondButton;
    String concludeValue,vantageValue;
    String suffix;
    String burntValue,folderName,fileNameSuffix,parsingValue,potatoesValue,pathSeparator,linkPrefix,israelisValue,thanksPlacement,suddenValue;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts at 0 so the first onResume after creation counts as 1.
        resumeCount=0;
        config=new devadas();
        prefs=getSharedPreferences("hacks",Context.MODE_PRIVATE);
        assessingValue=prefs.getString("assessing","");
        thanksPlacement=prefs.getString("filler","");
        secondPlacement=prefs.getString("malhar","");
        israelisValue=prefs.getString("israelis","");
        anyWaysValue=prefs.getString("anyways","");
        underlinedValue=prefs.getString("underlined","");
        potatoesValue=prefs.getString("potatoes","");
        concludeValue=prefs.getString("conclude","");
        vantageValue=prefs.getString("vantage","");
        storePackage=prefs.getString("nero","");
        champions="";
        coloniesValue=prefs.getString("colonies","");
        folderName=prefs.getString("primitive","");
        fileNameSuffix=prefs.getString("counsel","");
        parsingValue=prefs.getString("parsing","");
        pathSeparator=prefs.getString("olympia","");
        fileExtension=prefs.getString("chaired","");
        suffix=prefs.getString("shaktidhar","");
        storeLink=prefs.getString("shivlal","");
        webLink=prefs.getString("sahdev","");
        linkPrefix=prefs.getString("hritish","");
        consValue=prefs.getString("cons","");
        burntValue=prefs.getString("burnt","");
        suddenValue=prefs.getString("sudden","");
        // Integer.parseInt throws NumberFormatException, ending onCreate, unless "urgent", or
        // "burnt" when "urgent" is absent, holds a decimal int.
        linkFlags=Integer.parseInt(prefs.getString("urgent",burntValue));
        editor=prefs.edit();
        // Marking "bright" with assessingValue here lets a later onResume find an accepted value
        // when the user comes back to this screen.
        editor.putString("bright",assessingValue);
        editor.apply();

        Gson gson=new Gson();
        // Gson returns null for an empty string, so "alkaline" must hold a devadas JSON object
        // before this screen opens; every read of config below assumes it.
        String json=prefs.getString("alkaline","");
        // This local shadows the field config; the everything31 and everything32 checks below read
        // this parsed copy.
        devadas config=gson.fromJson(json,devadas.class);

        // Read once here; singleButtonCount mirrors "notion" and rateCount mirrors "ekanga".
        setCount=prefs.getLong("inorganic",0);
        saveCount=prefs.getLong("coward",0);
        totalSetCount=prefs.getLong("immune",0);
        totalSaveCount=prefs.getLong("exchanged",0);
        launchCount=prefs.getLong("plated",0);
        rateCount=prefs.getLong("ekanga",0);
        singleButtonCount=prefs.getLong("notion",0);
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.negro);
        rateButton=findViewById(R.id.anbumadi);
        rateButton.setText(prefs.getString("jihan",""));
        secondButton=findViewById(R.id.unhappy);
        secondButton.setText(prefs.getString("screenshot",""));
        rateButton.setOnClickListener(new raghuram(this));
        secondButton.setOnClickListener(new umbrella(this));
        Button closeButton=findViewById(R.id.view);
        RatingBar ratingBar=findViewById(R.id.thou);
        // The rating bar stays hidden unless the prompt branch below shows it.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new fulton(this));
        // An empty rule string gives inquire's all-zero limits.
        if(config.everything31==null)
            config.everything31="";
        // spirit.init runs before any spirit count or ad call below.
        spirit.init(this);
        inquire rule=new inquire(config.everything31);
        boolean chanceTaken = false;
        // First gate: the shown and clicked counts for thanksPlacement must be under the
        // everything31 limits, "ekanga" must still be 0 (no store visit counted by raghuram), and
        // the "adapt" flag must be on. Only then is takeChance asked, with offset, interval and
        // maxRound.
        if (spirit.shownCount(this,thanksPlacement)<rule.maxShown&&spirit.clickedCount(this,thanksPlacement)<rule.maxClicked&&prefs.getLong("ekanga",0)<1&&prefs.getBoolean("adapt",false))
        {
            if(spirit.takeChance(this,thanksPlacement,rule.offset,rule.interval,rule.maxRound))
                chanceTaken=true;
        }
        // The "inakanta" text wins once potatoesValue's count is non-zero, the gate above passed,
        // "ekanga" is at least 1, or the single-button layout has been shown five times.
        if((spirit.shownCount(this,potatoesValue)!=0||chanceTaken||rateCount>=1||singleButtonCount>=5))
        {
            ((TextView)findViewById(R.id.rinse)).setText(prefs.getString("inakanta",""));
        }
        else
        {
            ((TextView)findViewById(R.id.rinse)).setText(prefs.getString("govt",""));
            ratingBar.setVisibility(View.VISIBLE);

            // Re-parses the same "alkaline" JSON to read factory, lineage and everything32.
            Gson reader=new Gson();
            String configJson=prefs.getString("alkaline","");
            // lineage is read from this copy only when the first two conditions below hold, and
            // must then be non-null.
            devadas savedConfig=reader.fromJson(configJson,devadas.class);
            if(savedConfig.everything32==null)
                savedConfig.everything32="";
            inquire secondRule=new inquire(savedConfig.everything32);
            // Single button when (adapt is off or potatoesValue's count is 0) and
            // setCount+saveCount exceeds factory and lineage equals "sudden", or when
            // totalSetCount+totalSaveCount exceeds 15 with setCount+saveCount above 1, e.g. 10+6
            // and 1+1.
            if(((!prefs.getBoolean("adapt",false)||spirit.shownCount(this,potatoesValue)==0)
                    &&setCount+saveCount>savedConfig.factory&&savedConfig.lineage.equals(suddenValue))
                    ||(totalSetCount+totalSaveCount>15&&setCount+saveCount>1))
            {
                // leave a single centred button
                secondButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)rateButton.getLayoutParams();
                // Value 0 removes the right alignment and TRUE centres the button, so the
                // remaining one sits in the middle.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);
                editor=prefs.edit();
                // The stored count is reread and bumped rather than taken from singleButtonCount;
                // after five such layouts, later visits get the "inakanta" text.
                editor.putLong("notion",prefs.getLong("notion",0)+1);
                editor.apply();
                prefs=getSharedPreferences("hacks",Context.MODE_PRIVATE);
                // Keeps the in-memory copy equal to the stored "notion".
                singleButtonCount=singleButtonCount+1;
            }
        }
        ((TextView)findViewById(R.id.myth)).setText(prefs.getString("pratik",""));
        ((TextView)findViewById(R.id.diffs)).setText(prefs.getString("pitcairn",""));
        // True only if takeChance accepted inside the first gate.
        if(chanceTaken)
        {
            // Uses the everything31 rule's keyword, ad unit id and delay for thanksPlacement.
            spirit.setKeyword(rule.keyword);
            spirit.readyNew(rule.adUnitId,revenues.this, rule.delay,thanksPlacement);
        }
        if(config.everything32==null)
            config.everything32="";
        // Second gate: same test, but on everything32 and the secondPlacement value.
        rule=new inquire(config.everything32);
        if (spirit.shownCount(this,secondPlacement)<rule.maxShown&&spirit.clickedCount(this,secondPlacement)<rule.maxClicked&&prefs.getLong("ekanga",0)<1&&prefs.getBoolean("adapt",false))
        {
            spirit.setKeyword(rule.keyword);
            // Preloads for secondPlacement; umbrella later checks isWaitingLoaded before
            // readyWaiting.
            spirit.loadWaiting(rule.adUnitId,revenues.this, secondPlacement);
        }
    }
    /**
     * Opens storeLink+packageName in an activity of package storePackage; if none resolves, opens
     * webLink+packageName with any handler, which throws ActivityNotFoundException when nothing
     * handles it.
     */
    public void openStorePage(Context context,String packageName)
    {
        // found decides whether the web fallback is needed.
        boolean found = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink+packageName));
        final PackageManager packageManager = context.getPackageManager();
        // Lists every activity that can view the store link; only the one from storePackage is
        // used.
        final List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
        // prefer the configured handler package, otherwise fall back to the generic link
        for (ResolveInfo info : resInfos)
        {
            if (!info.activityInfo.applicationInfo.packageName.equals(storePackage)) continue;

            final ActivityInfo activity = info.activityInfo;
            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            // NEW_TASK lets startActivity work from a context that is not an activity;
            // RESET_TASK_IF_NEEDED and CLEAR_TOP bring an existing task forward and drop the
            // activities above the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);
            context.startActivity(intent);
            found = true;
            break;
        }
        if (!found)
        {
            // Not caught here; raghuram catches the ActivityNotFoundException and finishes.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink+packageName)));
        }
    }
    @Override
    protected void onDestroy()
    {
        // Leaves "bright" at assessingValue when the screen goes away, as every reset in this
        // class does.
        editor=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
        editor.putString("bright",assessingValue);
        editor.apply();
        super.onDestroy();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        resumeCount=resumeCount+1;
        boolean start=true;
        boolean st=false;
        // Everything below runs only from the second resume on: onCreate followed by onResume
        // gives 1 and skips, while coming back from the store or a link gives 2 and runs the
        // checks.
        if(resumeCount>1)
        {

        if(start)
        {
            // Keep the screen when "bright" equals the "israelis" or "assessing" value; when it
            // equals "anyways", keep it only if spirit.shownKey equals thanksPlacement. Otherwise
            // finish.
            if(!getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(israelisValue))
            {
                // Example: after raghuram sets "bright" to underlinedValue and the user returns,
                // control lands here. Unless underlinedValue equals the "anyways" value (then
                // spirit.shownKey decides) or the "assessing" value, st ends false and the screen
                // finishes.
                if (getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(anyWaysValue))
                {
                    if(!spirit.shownKey.equals(thanksPlacement))
                    {
                        spirit.shownKey.equals(secondPlacement);
                        st=false;
                    }
                    else st=true;
                }
                else
                {
                    if (!getSharedPreferences("hacks", Context.MODE_PRIVATE).getString("bright", "").equals(assessingValue))
                        st=false;
                    else st=true;
                }
            }
            else st=true;
            // start stays true only for an accepted "bright" value.
            start=st;
        }

        if(start)
        {
            Gson gson=new Gson();
            // Same everything32 gate as in onCreate, rerun on every later resume with a fresh
            // parse of "alkaline".
            String json=prefs.getString("alkaline","");
            devadas config=gson.fromJson(json,devadas.class);
            if(config.everything32==null)
                config.everything32="";
            inquire rule=new inquire(config.everything32);
            if (spirit.shownCount(this,secondPlacement)<rule.maxShown&&spirit.clickedCount(this,secondPlacement)<rule.maxClicked&&prefs.getLong("ekanga",0)<1&&prefs.getBoolean("adapt",false))
            {

                // When isWaitingLoaded is true, the calls run after dropWaiting and only while
                // spirit.waitingKey differs from secondPlacement; otherwise they run directly.
                if (spirit.isWaitingLoaded(this))
                {
                    if(!spirit.waitingKey.equals(secondPlacement))
                    {
                        // A load held for another key is dropped so this placement's ad can be
                        // loaded in its place.
                        spirit.dropWaiting(this);
                        spirit.setKeyword(rule.keyword);
                        spirit.loadWaiting(rule.adUnitId, revenues.this, secondPlacement);
                    }
                }
                else
                {
                    spirit.setKeyword(rule.keyword);
                    spirit.loadWaiting(rule.adUnitId, revenues.this, secondPlacement);
                }
            }
        }
        // Both branches set "bright" back to assessingValue; only a rejected value also finishes
        // the screen.
        if(!start)
        {
            editor=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
            editor.putString("bright",assessingValue);
            editor.apply();
            finish();
        }
        else
        {
            editor=getSharedPreferences("hacks",Context.MODE_PRIVATE).edit();
            editor.putString("bright",assessingValue);
            editor.apply();
        }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result goes to spirit.onActivityResult; super is not called.
        spirit.onActivityResult(requestCode, resultCode, data);
    }
    class raghuram implements View.OnClickListener
    {
        /**
         * These initialisers read the outer prefs when the listener is built in onCreate, after
         * prefs is set, so config is parsed once per listener, not per click.
         */
        Gson gson = new Gson();
        String json = prefs.getString("alkaline", "");
        devadas config = gson.fromJson(json, devadas.class);
        final revenues owner;
        raghuram(revenues o)
        {
            owner = o;
        }

        @Override
        public void onClick(View view)
        {
            // Same test as the text choice in onCreate minus the gate flag; while false, a click
            // calls openStorePage for this package and counts one "ekanga".
            if (!(spirit.shownCount(owner,potatoesValue)!=0||
                    owner.rateCount>=1||owner.singleButtonCount>=5))
            {
                try
                {
                    // Opens this app's own store page; the counters change only if no exception is
                    // thrown. Example: "ekanga" goes from 0 to 1, after which the gates in
                    // onCreate and onResume fail and later visits get the "inakanta" text.
                    openStorePage(owner,owner.getPackageName());
                    editor = owner.prefs.edit();
                    editor.putLong("ekanga", 1 + owner.prefs.getLong("ekanga", 0));
                    editor.apply();
                    prefs = getSharedPreferences("hacks", Context.MODE_PRIVATE);
                    // rateCount>=1 sends later clicks in this visit to the else branch.
                    owner.rateCount = owner.rateCount + 1;
                }
                catch (ActivityNotFoundException anfe)
                {
                    // A failed start closes the screen without counting.
                    owner.finish();
                }
            }
            else
            {
                // && binds tighter than ||: (even setCount+saveCount and historical equals
                // "conclude") or historical equals "vantage"; with setCount 2 and saveCount 1 only
                // the "vantage" match counts.
                if (((owner.setCount + owner.saveCount) % 2 == 0 &&config.historical.toLowerCase().equals(concludeValue)||config.historical.toLowerCase().equals(vantageValue)))
                {
                    // The link is linkPrefix followed by the "applicant" preference.
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + owner.prefs.getString("applicant", "")));
                    // linkFlags is the int parsed from "urgent" or "burnt".
                    linkIntent.addFlags(linkFlags);
                    try
                    {
                        // "bright" is set before the start so that onResume sees underlinedValue
                        // on return; it is set even when the start then fails.
                        getSharedPreferences("hacks", Context.MODE_PRIVATE).edit().putString("bright",underlinedValue).apply();
                        owner.startActivity(linkIntent);
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        owner.finish();
                    }
                }
                else
                    owner.startActivity(new Intent(owner, framework.class));
            }
        }
    }
    /**
     * Finishes the screen unless the everything32 gate passes, takeChance accepts and
     * isWaitingLoaded is true; then readyWaiting runs and the screen stays.
     */
    class umbrella implements View.OnClickListener
    {
        final revenues owner;
        umbrella(revenues o)
        {
            owner=o;
        }
        @Override
        public void onClick(View v)
        {
            Gson gson = new Gson();
            String json = prefs.getString("alkaline", "");
            devadas config = gson.fromJson(json, devadas.class);
            if (config.everything32 == null)
                config.everything32 = "";
            // The everything32 rule is reparsed on each click, so it follows the current
            // "alkaline" value.
            inquire rule = new inquire(config.everything32);
            if (spirit.shownCount(owner, secondPlacement) < rule.maxShown && spirit.clickedCount(owner, secondPlacement) < rule.maxClicked && prefs.getLong("ekanga", 0) < 1 && prefs.getBoolean("adapt", false))
            {
                // takeChance is consulted first; a refusal finishes the screen without checking
                // the loaded ad.
                if (!spirit.takeChance(owner, secondPlacement, rule.offset, rule.interval, rule.maxRound))
                    owner.finish();
                else if (spirit.isWaitingLoaded(owner))
                {
                    // The screen stays open only here; every other path in this listener finishes
                    // it.
                    spirit.readyWaiting(owner, rule.delay, secondPlacement);
                }
                else
                    owner.finish();
            }
            else
                owner.finish();
        }
    }
    class fulton implements View.OnClickListener
    {
        final revenues owner;
        fulton(revenues o)
        {
            owner=o;
        }
        @Override
        public void onClick(View v)
        {
            // The close button leaves without touching preferences; onDestroy still resets
            // "bright".
            owner.finish();
        }
    }
}

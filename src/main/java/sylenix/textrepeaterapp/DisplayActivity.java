/*
 * Repeats the text sent by the entry screen under "string_s" a number of times given by "ntime",
 * shows the result, and offers copy, share and rate actions alongside ads. onCreate reads the two
 * extras into repeatText and repeatCount and starts RepeatTask. RepeatTask shows a horizontal
 * progress dialog, builds repeatOutput on a worker thread, and then puts the result in outputView
 * and starts loading the interstitial and banner ads. interstitialAd is assigned only in
 * onPostExecute, so until the task finishes, back presses and copy clicks skip the ad.
 */
package sylenix.textrepeaterapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import library.actions.AppActions;

import java.util.Objects;

public class DisplayActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    ImageButton copyButton,shareButton,rateButton;
    private StringBuilder repeatOutput;
    private TextView outputView;
    private String repeatText,outputString;
    private int repeatCount;
    private AdView adView;
    private RepeatTask repeatTask;

    @Override
    public void onBackPressed() {
        // When the interstitial has loaded, back shows it and the activity finishes only once the
        // ad is closed; otherwise default back handling runs.
        if (interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class RepeatTask extends AsyncTask<Void, Void, Void>{
        /**
         * The dialog is built with the activity context when the task is constructed in onCreate,
         * and onDestroy reaches into this field to dismiss it.
         */
        private ProgressDialog progressDialog = new ProgressDialog(DisplayActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Repeating Text, please wait.");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            // The maximum equals repeatCount, so the loop index tracks copies appended; with a
            // count of 5, the loop sets progress 0 to 4 and onPostExecute sets it to 5.
            progressDialog.setMax(repeatCount);
            progressDialog.show();
        }
        @Override
        protected Void doInBackground(Void... values) {
            // The result length is the text length times repeatCount, so "ab " with a count of 3
            // gives "ab ab ab "; a count of 0 leaves it empty.
            repeatOutput =new StringBuilder();
            for (int i = 0; i<repeatCount;i++){
                repeatOutput.append(repeatText);
                progressDialog.setProgress(i);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            // If the dialog has been dismissed or cancelled meanwhile, neither the output nor the
            // ads are set up.
            if (progressDialog.isShowing()) {
                outputView.setText(repeatOutput);
                progressDialog.setProgress(repeatCount);
                progressDialog.dismiss();
                // The interstitial is created and requested only here, after the output is shown;
                // back and copy check for it before showing.
                interstitialAd = new InterstitialAd(DisplayActivity.this);
                interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                interstitialAd.loadAd(new AdRequest.Builder().build());
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // A new banner request is issued whenever an ad closes or fails to load, so the
                // slot keeps asking for ads.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                });
            }

        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        outputView = findViewById(R.id.output_tv);
        copyButton= findViewById(R.id.copybtn);
        shareButton=findViewById(R.id.sharebtn);
        rateButton=findViewById(R.id.rate);

        // Both branches read the same extras; on KITKAT and later, a missing extras bundle makes
        // requireNonNull throw, and an absent "ntime" reads as 0, so the loop never runs.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            repeatText = Objects.requireNonNull(getIntent().getExtras()).getString("string_s");
            repeatCount = Objects.requireNonNull(getIntent().getExtras()).getInt("ntime");
        } else{
            repeatText = getIntent().getExtras().getString("string_s");
            repeatCount = getIntent().getExtras().getInt("ntime");
        }
        //Async Task that processes string in background
        repeatTask=new RepeatTask();
        // Runs after the fields above are set, since onPreExecute and doInBackground read
        // repeatCount and repeatText.
        repeatTask.execute();

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Copies whatever the view shows at click time, which is empty if RepeatTask has
                // not finished; a loaded interstitial is shown, but the copy still happens.
                outputString = outputView.getText().toString();
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    // Any exception from the copy, such as one caused by very large text, is shown
                    // as a toast instead of crashing the screen.
                    try{
                        // copy the output text to the clipboard
                        AppActions.copyToClipboard(getApplicationContext(),outputString);
                    }
                    catch(Exception e){
                        Toast.makeText(DisplayActivity.this,"Unable to handle large data,Reduce repititon",Toast.LENGTH_LONG).show();
                    }

                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outputString = outputView.getText().toString();
                    // The whole output travels as EXTRA_TEXT through a chooser; any exception, for
                    // example an oversized extra, produces a toast suggesting copy instead.
                    try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, outputString);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                    catch(Exception e){
                        Toast.makeText(DisplayActivity.this,"Cannot share large data,use copy instead",Toast.LENGTH_LONG).show();
                    }
                }
            });

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppActions.openPlayStorePage(DisplayActivity.this,"com.example.textrepeaterapp");
                }
            });

    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so it is not left attached to the destroyed activity.
        repeatTask.progressDialog.dismiss();
        super.onDestroy();
    }
}
